/*
 * Subclasses pass their AnalyticsEventReporter to the constructor and inherit every log method.
 * Each log method forwards its arguments to the reporter unchanged and adds no checks. The notify
 * methods are empty hooks that a subclass may override.
 */
package com.talvavia.dysdk.plugins;

import com.talvavia.dysdk.common.AnalyticsEventReporter;
import com.talvavia.dysdk.common.Currency;

/**
 * The game's marker events, each handed to the platform's reporter method of the same meaning.
 */
public abstract class ReporterPlugin {

    /**
     * Must not be null, since every log method calls it without a check.
     */
    private final AnalyticsEventReporter reporter;

    protected ReporterPlugin(AnalyticsEventReporter reporter) {
        this.reporter = reporter;
    }

    public void logInitLoadCompleted() {
        reporter.initLoadCompleted();
    }

    public void logEnterGame() {
        reporter.enterGame();
    }

    public void logStartTutorial() {
        reporter.startTutorial();
    }

    /**
     * Currency and amount pass through as given, and the amount stays a float here.
     */
    public void logMakePayOrder(Currency currency, float amount) {
        reporter.makePayOrder(currency, amount);
    }

    public void logFirstTotalPay(Currency currency, float amount) {
        reporter.firstTotalPay(currency, amount);
    }

    public void logBuyZhiZunCard(Currency currency, float amount) {
        reporter.buyZhiZunCard(currency, amount);
    }

    public void logKeepLogin2() {
        reporter.keepLogin2();
    }

    public void logKeepLogin3() {
        reporter.keepLogin3();
    }

    public void logKeepLogin7() {
        reporter.keepLogin7();
    }

    public void logEnterOrCreateGonghui() {
        reporter.enterOrCreateGonghui();
    }

    public void logSpecial1() {
        reporter.special1();
    }

    /**
     * The platforms have no event for these app and game states.
     */
    public void notifyPause() {
    }

    public void notifyResume() {
    }

    public void notifyDestroy() {
    }

    public void notifyGameStart() {
    }

    public void notifyGameEnd() {
    }
}

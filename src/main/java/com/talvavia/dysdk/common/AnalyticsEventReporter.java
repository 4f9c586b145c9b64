/*
 * Declares the game milestones an analytics implementation reports, from finished loading through
 * payments, login streaks and guild entry. The payment events carry a currency and an amount.
 */
package com.talvavia.dysdk.common;

/**
 * The game events that every analytics platform reports.
 */
public interface AnalyticsEventReporter {

    void initLoadCompleted();

    void enterGame();

    void startTutorial();

    void makePayOrder(Currency currency, float money);

    void firstTotalPay(Currency currency, float money);

    void buyZhiZunCard(Currency currency, float money);

    void keepLogin2();

    void keepLogin3();

    void keepLogin7();

    void enterOrCreateGonghui();

    void special1();
}

/*
 * Turns each lifecycle, revenue and game event into one info line under the EventPlugin tag. The
 * line is the event name followed by its arguments, joined by spaces, and nothing is sent anywhere
 * else.
 */
package com.talvavia.dysdk.plugins.event;

import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.common.utils.LogHelper;

/**
 * Writes each event to the SDK's trace.
 */
public class EventPlugin {

    private static final String TAG = "EventPlugin";

    /**
     * Every public method goes through here, so changing the tag or log level changes them all.
     */
    private void trace(String event) {
        LogHelper.i(TAG, event);
    }

    public void notifyPause() {
        trace("pause");
    }

    public void notifyResume() {
        trace("resume");
    }

    public void notifyDestroy() {
        trace("destroy");
    }

    public void notifyGameStart() {
        trace("gameStart");
    }

    public void notifyGameEnd() {
        trace("gameEnd");
    }

    public void trackRevenue(Currency currency, double value) {
        // The value comes before the currency; for example, 4.99 writes "revenue 4.99 " followed
        // by the currency's getValue text.
        trace("revenue " + value + " " + currency.getValue());
    }

    public void trackAmount(double value, Currency currency) {
        trace("amount " + value + " " + currency.getValue());
    }

    public void trackSpend(double value, Currency currency) {
        trace("spend " + value + " " + currency.getValue());
    }

    /**
     * Takes no arguments, unlike the AppsFlyer and Facebook plugins, so the tutorial's id, name
     * and outcome are not traced.
     */
    public void logCompletedTutorial() {
        trace("completedTutorial");
    }

    public void logAchievedLevel(String level) {
        trace("achievedLevel " + level);
    }

    public void logSpentCredits(String itemId, String itemName, String itemType, double value) {
        trace("spentCredits " + itemId + " " + itemName + " " + itemType + " " + value);
    }

    public void logUnlockedAchievement(String achievementName) {
        trace("unlockedAchievement " + achievementName);
    }

    public void logViewedContent(String contentId, String contentType, String contentName, Currency currency, double value) {
        trace("viewedContent " + contentId + " " + contentType + " " + contentName + " " + value + " " + currency.getValue());
    }

    public void logPassNum(int num) {
        trace("passNum " + num);
    }
}

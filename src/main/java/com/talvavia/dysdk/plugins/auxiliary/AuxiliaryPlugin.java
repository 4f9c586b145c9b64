/*
 * Wraps one AppsFlyer instance, set up and started in the constructor, and turns each game event
 * into a logEvent call with a fixed event name and a map of values. Plain events send an empty
 * map. Paid events add currency and price through logPrice. The rest build their own maps with
 * keys such as content, contentId and num. logRole reads the role kept by SdkManager at call time.
 * Revenue and amount both end as the same purchase event, and the notify methods are empty.
 */
package com.talvavia.dysdk.plugins.auxiliary;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.entity.RoleData;
import com.talvavia.dysdk.helper.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the game's events to AppsFlyer, under the names the Firebase reporter uses, with the dev
 * key of the SHUNBDY_AF_DEV_KEY meta-data.
 */
public class AuxiliaryPlugin {

    private final Application application;
    /**
     * Kept from init so every log goes through the same configured instance.
     */
    private final AppsFlyerLib appsFlyer;

    public AuxiliaryPlugin(Application application) {
        this.application = application;
        // The dev key comes from the app's meta-data and is empty when the app sets none. No
        // conversion listener is passed.
        appsFlyer = AppsFlyerLib.getInstance().init(AppInfoUtil.getAfDevKey(application), null, application);
        // Started at once, so the plugin can log as soon as it is built.
        appsFlyer.start(application);
    }

    private void log(String eventName, Map<String, Object> values) {
        appsFlyer.logEvent(application, eventName, values);
    }

    private void log(String eventName) {
        // An empty map rather than null, so every event carries a values map.
        log(eventName, new HashMap<String, Object>());
    }

    /**
     * Takes a double, so the float amounts of the pay events widen here; for example, 0.99f
     * becomes 0.9900000095367432.
     */
    private void logPrice(String eventName, Currency currency, double price) {
        Map<String, Object> values = new HashMap<>();
        // The currency goes in as its getValue text, not as the enum itself.
        values.put("currency", currency.getValue());
        values.put("price", price);
        log(eventName, values);
    }

    public void logInitLoadCompleted() {
        log("Loading_completed");
    }

    public void logEnterGame() {
        log("Lead");
    }

    public void logStartTutorial() {
        log("StartTutorial");
    }

    public void logFirstTotalPay(Currency currency, float amount) {
        logPrice("PremiumProduct", currency, amount);
    }

    public void logBuyZhiZunCard(Currency currency, float amount) {
        logPrice("CustomizeProduct", currency, amount);
    }

    public void logKeepLogin2() {
        log("next_day_login");
    }

    public void logKeepLogin3() {
        log("days_login_3");
    }

    public void logKeepLogin7() {
        log("days_login_7");
    }

    public void logEnterOrCreateGonghui() {
        log("Contact");
    }

    public void logSpecial1() {
        log("Search");
    }

    public void logCompletedTutorial(String tutorialId, String tutorialName, boolean success) {
        Map<String, Object> values = new HashMap<>();
        values.put("content", tutorialName);
        values.put("contentId", tutorialId);
        // Success is sent as 1 or 0, not as a boolean.
        values.put("success", success ? 1 : 0);
        log("tutorial_complete", values);
    }

    public void logAchievedLevel(String level) {
        Map<String, Object> values = new HashMap<>();
        values.put("level", level);
        log("level_up", values);
    }

    public void logSpentCredits(String itemId, String itemName, String itemType, double value) {
        Map<String, Object> values = new HashMap<>();
        values.put("content", itemName);
        values.put("contentId", itemId);
        values.put("content_type", itemType);
        // The spent value goes under num, the same key logPassNum uses for its count.
        values.put("num", value);
        log("spend_virtual_currency", values);
    }

    public void logUnlockedAchievement(String achievementName) {
        Map<String, Object> values = new HashMap<>();
        values.put("description", achievementName);
        log("unlock_achievement", values);
    }

    public void logViewedContent(String contentId, String contentType, String contentName, Currency currency, double value) {
        Map<String, Object> values = new HashMap<>();
        values.put("content_type", contentType);
        values.put("content", contentName);
        values.put("contentId", contentId);
        values.put("currency", currency.getValue());
        values.put("price", value);
        log("select_content", values);
    }

    public void logPassNum(int num) {
        Map<String, Object> values = new HashMap<>();
        values.put("num", num);
        log("pass_num", values);
    }

    /**
     * The role of the last uploadRoleInfo; nothing before one.
     */
    public void logRole() {
        RoleData roleData = SdkManager.getInstance().getRoleData();
        if (roleData == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // Copies the four role keys as strings, so a field never set arrives as a null value.
        values.putAll(roleData.toParamsMap());
        log("role", values);
    }

    public void trackRevenue(Currency currency, double value) {
        logPrice("ecommerce_purchase", currency, value);
    }

    /**
     * Same event and values as trackRevenue; only the parameter order differs.
     */
    public void trackAmount(double value, Currency currency) {
        logPrice("ecommerce_purchase", currency, value);
    }

    /**
     * AppsFlyer tracks the app's sessions itself.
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

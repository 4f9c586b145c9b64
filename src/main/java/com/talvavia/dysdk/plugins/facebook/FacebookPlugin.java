/*
 * Builds one FacebookSdk2 for the application and hands it to ReporterPlugin as the reporter. The
 * inherited log methods and this class's own calls therefore share that object. The init and login
 * marker methods pass fixed Constants event names. The login callback manager is kept by
 * setLoginCallback, so the three-argument onActivityResult can route the login result to it.
 * Share, deferred app links and the extra game events forward to the sdk, reordering arguments
 * where its methods expect a different order.
 */
package com.talvavia.dysdk.plugins.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;
import com.talvavia.dysdk.Constants;
import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.facebook.FacebookSdk2;
import com.talvavia.dysdk.plugins.ReporterPlugin;

/**
 * The SDK's use of Facebook: events, login, share and the deferred app link, through FacebookSdk2.
 */
public class FacebookPlugin extends ReporterPlugin {

    private final Application application;
    private final FacebookSdk2 sdk;
    /**
     * Registered with the login callback; LoginActivity's results go through it.
     */
    private Object loginCallbackManager;

    public FacebookPlugin(Application application) {
        // The private constructor lets one new FacebookSdk2 be passed to super and also kept in
        // sdk, since nothing can run before the super call.
        this(application, new FacebookSdk2(application));
    }

    private FacebookPlugin(Application application, FacebookSdk2 sdk) {
        super(sdk);
        this.application = application;
        this.sdk = sdk;
    }

    /**
     * Uses its own Application argument rather than the one kept at construction.
     */
    public void init(Application application) {
        sdk.activateApp(application);
    }

    public void onInitStart() {
        sdk.begainInit(Constants.EVENT_INIT_BEGIN);
    }

    public void onInitSuccess() {
        sdk.initSuccess(Constants.EVENT_INIT_SUCCESS);
    }

    public void onLoginStart() {
        sdk.begainLogin(Constants.EVENT_LOGIN_BEGIN);
    }

    public void onLoginSuccess() {
        sdk.uploadLogin("login");
    }

    /**
     * target gets onSuccess(userId, token), onCancel() or onError(msg) by reflection.
     */
    public void setLoginCallback(Activity activity, Object target) {
        // Replaces the kept manager with the one the sdk returns. Until this runs the kept manager
        // is null, so call this before login(activity) and the three-argument onActivityResult.
        loginCallbackManager = sdk.getCallbackManager();
        sdk.registerLoginCallback(loginCallbackManager, target);
    }

    public void login(Activity activity) {
        sdk.toFBLogin(activity);
    }

    public void logout() {
        sdk.logOut();
    }

    public Object getCallbackManager() {
        // Returns the sdk's manager directly and leaves the one kept for login unchanged.
        return sdk.getCallbackManager();
    }

    public void onActivityResult(Object callbackManager, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(callbackManager, requestCode, resultCode, data);
    }

    /**
     * For the login started by login(activity).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(loginCallbackManager, requestCode, resultCode, data);
    }

    /**
     * The listener is the share's reflection target.
     */
    public void share(Activity activity, Object callbackManager, String url, ShunbDySdkListener.ShareListener listener,
                      String cannotShowMessage) {
        sdk.shareLink(activity, callbackManager, url, listener, cannotShowMessage);
    }

    public void fetchDeferredAppLinkData(Activity activity, Object target) {
        sdk.fetchDeferredAppLinkData(activity, target);
    }

    public void flushEvents() {
        // Builds a new AppEventsLogger on each call and flushes the queued events through it.
        AppEventsLogger.newLogger(application).flush();
    }

    public void logCompletedTutorial(String tutorialId, String tutorialName, boolean success) {
        // The sdk takes the name before the id, the reverse of this method's order;
        // logSpentCredits swaps them the same way.
        sdk.uploadCompletedTutorial(tutorialName, tutorialId, success);
    }

    public void logAchievedLevel(String level) {
        sdk.uploadAchievedLevel(level);
    }

    public void logSpentCredits(String itemId, String itemName, String itemType, double value) {
        sdk.uploadSpentCredits(itemName, itemId, itemType, value);
    }

    public void logUnlockedAchievement(String achievementName) {
        sdk.uploadUnlockedAchievement(achievementName);
    }

    /**
     * The content's id, type and name, as the game gives them to uploadViewedContent.
     */
    public void logViewedContent(String contentId, String contentType, String contentName, Currency currency, double value) {
        // Reordered to type, name, id, with the currency passed as its getValue text.
        sdk.uploadViewedContent(contentType, contentName, contentId, currency.getValue(), value);
    }

    public void logPassNum(int num) {
        sdk.uploadPassNum(num);
    }

    public void trackRevenue(Currency currency, double value) {
        // The sdk takes the value before the currency text, and trackAmount sends the same upload.
        sdk.uploadPurchase(value, currency.getValue());
    }

    public void trackAmount(double value, Currency currency) {
        sdk.uploadPurchase(value, currency.getValue());
    }
}

package com.talvavia.dysdk.plugins.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvavia.dysdk.Constants;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.google.GoogleSdk2;
import com.talvavia.dysdk.helper.AppInfoUtil;
import com.talvavia.dysdk.plugins.ReporterPlugin;

/**
 * The SDK's use of Google: Firebase events, the advertising id and sign-in, through GoogleSdk2.
 */
public class GooglePlugin extends ReporterPlugin {

    private final GoogleSdk2 sdk;
    private String advertId = "";

    public GooglePlugin(Application application) {
        this(new GoogleSdk2(application));
    }

    private GooglePlugin(GoogleSdk2 sdk) {
        super(sdk);
        this.sdk = sdk;
    }

    public boolean hasAdvertId() {
        return advertId != null && !advertId.trim().isEmpty();
    }

    /**
     * The id is kept for hasAdvertId, then handed to callback.
     */
    public void fetchAdvertId(Application application, final CallBack callback) {
        sdk.getAdvertId(application, new CallBack() {
            @Override
            public void onGetAdvertId(String adid) {
                advertId = adid;
                callback.onGetAdvertId(adid);
            }
        });
    }

    /**
     * The result comes to the activity's onActivityResult under requestCode; pass it to getIdToken.
     */
    public void login(Activity activity, int requestCode) {
        sdk.showGoogleLogin(activity, requestCode, AppInfoUtil.getGoogleClientId(activity));
    }

    /**
     * "" when sign-in failed or was cancelled.
     */
    public String getIdToken(Activity activity, Intent data) {
        return sdk.getIdToken(activity, data);
    }

    /**
     * The signed-in account's id: a sign-in that gave an id token made its account the signed-in one.
     */
    public String getSignedInId(Activity activity) {
        return GoogleSignIn.getLastSignedInAccount(activity).getId();
    }

    public void logout(Activity activity) {
        sdk.logoutGoogle(activity);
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
        sdk.uploadLogin();
    }

    public void logCompletedTutorial(String tutorialId, String tutorialName, boolean success) {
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
        sdk.uploadViewedContent(contentType, contentName, contentId, currency.getValue(), value);
    }

    public void logPassNum(int num) {
        sdk.uploadPassNum(num);
    }

    public void trackRevenue(Currency currency, double value) {
        sdk.uploadPurchase(value, currency.getValue());
    }

    public void trackAmount(double value, Currency currency) {
        sdk.uploadPurchase(value, currency.getValue());
    }
}

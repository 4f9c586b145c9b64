/*
 * Plays one scripted session of the example game under Robolectric. It first points the app's
 * meta-data at the backend from SdkTestSupport. It then starts ExampleGameActivity and drives, in
 * order, login, role upload, events, cafe, payment, the gift and share screens, logout, a second
 * login and the exit dialog. Each SDK screen is built from the intent the game activity last
 * started. Answers from other apps are fed back through receiveResult. Progress is checked by
 * idling until a condition holds, mostly a line with the callback's prefix in
 * ExampleGameActivity.printed.
 */
package com.talvavia.dysdk.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvavia.dysdk.SdkTestSupport;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.Share3Activity;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.ui.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example: the backend stand-in on loopback, the app's meta-data pointing at it, and
 * ExampleGameActivity under Robolectric, with the player's taps made through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The meta-data has to be in place before the activity is built, because its onCreate
        // calls initSdk, which reads the backend URL, cpId and appId from it.
        SdkTestSupport.setMetaData(application, "SHUNBDY_API_URL", SdkTestSupport.backend().getBaseUrl());
        SdkTestSupport.setMetaData(application, "SHUNBDY_CP_ID", SdkTestSupport.CP_ID);
        SdkTestSupport.setMetaData(application, "SHUNBDY_APP_ID", SdkTestSupport.BILLING_APP_ID);
        ExampleGameActivity.print("backend stand-in at " + SdkTestSupport.backend().getBaseUrl());

        // setup() runs onCreate, so init is sent here; the next line idles until the init answer
        // has set a successful result (isSeccuss is the API's own spelling).
        final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        SdkTestSupport.idleUntil(() -> ShunbDySdk.getInstance().getInitResult().isSeccuss());

        // No saved session yet: the player picks Facebook and signs in.
        game.login();
        // open consumes the intent that showLoginDialog started from the game, so it must follow
        // game.login().
        LoginActivity login = open(game, LoginActivity.class);
        login.findViewById(id(login, "shunbdy_sdk_user_login_way_btn_facebook")).performClick();
        // The Facebook button starts an activity for result; answering its intent with RESULT_OK
        // and a user id and token acts as the player signing in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "player1").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        // The script waits for login before uploading the role, because BusinessApi.uploadRoleInfo
        // adds the session token from the current login result.
        waitForOutput("login: ");

        game.uploadRole();
        waitForOutput("uploadRole: ");
        game.fireEvents();
        game.openCafe();
        // getNextStartedActivity takes the intent that showCafeUI started; its data string is the
        // page it opens.
        ExampleGameActivity.print("cafe opened: " + shadowOf(game).getNextStartedActivity().getDataString());

        // The store sells gem_60 and the player pays for it.
        BillingStore.addProduct("gem_60", BillingClient.SkuType.INAPP, "$0.99", "USD");
        // The product price here ($0.99 USD) matches the amount and currency that pay() sends.
        BillingStore.approveNextPurchase();
        game.pay();
        waitForOutput("pay: ");

        game.openShareDialog();
        ShareActivity gifts = open(game, ShareActivity.class);
        final TextView remark = gifts.findViewById(id(gifts, "shunbdy_sdk_share_1_tview_remark"));
        // The remark is filled in after the activity is created, so the text is read only once it
        // is non-empty.
        SdkTestSupport.idleUntil(() -> remark.getText().length() > 0);
        ExampleGameActivity.print("share dialog, first gift: " + remark.getText());
        gifts.finish();

        // The player posts the game's link on Facebook.
        game.shareOnFacebook();
        Share3Activity facebook = open(game, Share3Activity.class);
        // The share dialog is started for result from the game activity, so the script watches the
        // game's queue until an intent with ShareDialog.REQUEST_CODE appears. peek leaves it there
        // for the get call that follows.
        SdkTestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null
                && shadowOf(game).peekNextStartedActivityForResult().requestCode == ShareDialog.REQUEST_CODE);
        Intent dialog = shadowOf(game).getNextStartedActivityForResult().intent;
        // The post id comes back through Share3Activity's result, as a finished post would.
        shadowOf(facebook).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));

        game.shareOnLine();
        Share3Activity line = open(game, Share3Activity.class);
        // Two reports are expected, the Facebook post and this one, so waiting for size 2 means
        // both reached the backend.
        SdkTestSupport.idleUntil(() -> SdkTestSupport.backend().getShareReports().size() == 2);
        ExampleGameActivity.print("LINE got: " + shadowOf(line).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        ExampleGameActivity.print("shares reported: " + SdkTestSupport.backend().getShareReports());

        // The player logs out from the user center page, whose button calls the page's bridge.
        game.openUserCenter();
        UserActivity user = open(game, UserActivity.class);
        WebView page = user.findViewById(id(user, "shunbdy_sdk_user_webview_center"));
        ExampleGameActivity.print("user center: " + shadowOf(page).getLastLoadedUrl());
        // "dysdk" is the name the user center page's JavaScript bridge is registered under; its
        // logout method is called by reflection, as the page's button would call it.
        Object bridge = shadowOf(page).getJavascriptInterface("dysdk");
        Method logout = bridge.getClass().getMethod("logout");
        // setAccessible lets invoke go through even when the bridge's class is not public.
        logout.setAccessible(true);
        logout.invoke(bridge);
        waitForOutput("logout: ");

        // Logout cleared the saved session: the player signs in again, with Google this time.
        game.login();
        login = open(game, LoginActivity.class);
        login.findViewById(id(login, "shunbdy_sdk_user_login_way_btn_google")).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "g-1").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        // This waits on isLogin rather than on printed output, because printed still holds the
        // "login: " line from the first sign-in and waitForOutput would return at once.
        SdkTestSupport.idleUntil(() -> ShunbDySdk.getInstance().isLogin());

        // The player asks to leave, then chooses to keep playing.
        game.exit();
        // The exit dialog is shown by LoginActivity as well.
        LoginActivity exit = open(game, LoginActivity.class);
        exit.findViewById(id(exit, "shunbdy_sdk_user_exit_btn_continue_game")).performClick();
        waitForOutput("exit: ");
    }

    /**
     * Builds and sets up the next activity the game started, consuming that intent, so successive
     * calls each get a different one.
     */
    private static <T extends Activity> T open(Activity game, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Matches any line printed since the start, not only new ones, so a prefix that already
     * appeared returns immediately.
     */
    private static void waitForOutput(String prefix) throws Exception {
        SdkTestSupport.idleUntil(() -> {
            for (String line : ExampleGameActivity.printed) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        });
    }
}

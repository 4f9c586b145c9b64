/*
 * Drives the SDK's login, exit and logout screens under Robolectric. Each test starts the SDK
 * activity the game launched, taps its buttons by resource name, answers the sign-in screens it
 * opens with prepared result intents, and checks what reaches the listeners. All three listeners
 * feed the one heard list, so results can be read in the order they came. Tests that talk to the
 * backend wait on that list before reading it.
 */
package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.UserActivity;
import com.talvavia.dysdk.ui.dialog.NaverWebLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talvavia.dysdk.SdkTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application application;
    private Activity game;
    /**
     * Shared by the login, exit and logout listeners. awaitLogin removes from its front, so each
     * call takes the next unread result.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // freshSdk returns the application, which is used below to look up view ids and to open
        // the data store.
        application = SdkTestSupport.freshSdk();
        game = SdkTestSupport.startGame();
        SdkManager.getInstance().setLoginListener(heard::add);
        SdkManager.getInstance().setExitListener(heard::add);
        SdkManager.getInstance().setLogoutListener(heard::add);
    }

    /** Builds the SDK activity the game started last. */
    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity consumes the game's queued intent, so each call opens the next
        // launch. setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private LoginActivity showLogin(boolean autoLogin) {
        ShunbDySdk.getInstance().showLoginDialog(game, autoLogin);
        return open(LoginActivity.class);
    }

    private void click(Activity activity, String id) {
        // Ids are looked up by name at run time, so a view renamed in the layout fails here rather
        // than at compile time.
        activity.findViewById(application.getResources().getIdentifier(id, "id", application.getPackageName())).performClick();
    }

    /** Taps a way and answers its sign-in screen with data. */
    private void signIn(LoginActivity login, String way, int resultCode, Intent data) {
        click(login, "shunbdy_sdk_user_login_way_btn_" + way);
        // The way's button launches a sign-in activity, and handing its intent back with the code
        // and data plays the user's answer on that screen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), resultCode, data);
    }

    private LoginResult awaitLogin() throws Exception {
        // The result may arrive only after a backend round trip, so the test idles until the list
        // has an entry rather than reading it at once.
        idleUntil(() -> !heard.isEmpty());
        return (LoginResult) heard.remove(0);
    }

    @Test
    public void eachWayAndAutoLoginReachTheListenerWithABackendToken() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        // The analytics recorders are cleared after init, so the counts below hold only what this
        // login logs.
        AppEventsLogger.reset();
        FirebaseAnalytics.reset();
        LoginActivity login = showLogin(true);
        click(login, "shunbdy_sdk_user_login_way_btn_facebook");
        // Facebook's own screen is still above the login screen when the answer comes
        Intent facebookScreen = shadowOf(login).getNextStartedActivity();
        Robolectric.buildActivity(Activity.class, new Intent(facebookScreen)).setup();
        shadowOf(login).receiveResult(facebookScreen, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb1").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        LoginResult facebook = awaitLogin();
        // A Facebook login closes the login screen and logs two Facebook events, and the second
        // Firebase event is named login.
        assertTrue(login.isFinishing());
        assertEquals(2, AppEventsLogger.getLoggedEvents().size());
        assertEquals("login", FirebaseAnalytics.getLoggedEvents().get(1).name);

        // Auto login is off for the later dialogs, so only the tapped way signs in.
        signIn(showLogin(false), "google", Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "g1").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        LoginResult google = awaitLogin();

        click(showLogin(false), "shunbdy_sdk_user_login_way_btn_naver");
        // Tapping Naver shows a dialog whose WebView loads the sign-in page, instead of starting
        // an activity.
        WebView webView = (WebView) ShadowDialog.getLatestDialog().findViewById(application.getResources()
                .getIdentifier("shunbdy_sdk_dialog_naver_web_login_webview", "id", application.getPackageName()));
        // The page's redirect is read by hand without following it, to get the callback URL the
        // WebView would be sent to next.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        // A failed certificate stops the page, whichever button the user taps
        List<String> sslAnswers = new ArrayList<>();
        // The error is raised on the callback URL itself, and the recording handler shows which of
        // proceed or cancel the client ends up calling.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                sslAnswers.add("proceed");
            }

            @Override
            public void cancel() {
                sslAnswers.add("cancel");
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, location));
        // Tapping the warning dialog's continue button still has to end in a single cancel and no
        // proceed.
        ShadowDialog.getLatestDialog().findViewById(application.getResources().getIdentifier(
                "shunbdy_sdk_dialog_verfify_cer_btn_continue", "id", application.getPackageName())).performClick();
        assertEquals(Arrays.asList("cancel"), sslAnswers);
        // Loading the callback URL is intercepted by the client, which returns true and goes on to
        // complete the Naver login.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location));
        LoginResult naver = awaitLogin();

        // The saved session is the naver one; auto login turns it into a new session of that user.
        showLogin(true);
        LoginResult auto = awaitLogin();
        // Every way yields a success with a 32-character backend token, whatever the provider's
        // own token was.
        for (LoginResult result : new LoginResult[]{facebook, google, naver, auto}) {
            assertTrue(result.isSeccuss());
            assertEquals(32, result.getToken().length());
        }
        // Auto login keeps the user but issues a fresh token, and Facebook and Google users with
        // different ids map to different SDK users.
        assertEquals(naver.getUserId(), auto.getUserId());
        assertFalse(naver.getToken().equals(auto.getToken()));
        assertFalse(facebook.getUserId().equals(google.getUserId()));
    }

    @Test
    public void loginBeforeInitFailsWithInitStatusText() {
        // Without init, the result is delivered synchronously: it is read straight from heard with
        // no idling, and no activity is started.
        ShunbDySdk.getInstance().showLoginDialog(game, false);

        LoginResult result = (LoginResult) heard.get(0);
        assertEquals(LoginResult.Status.FAIL, result.getStatus());
        assertEquals(InitResult.Status.UNINIT.desc(), result.getErrorMsg());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void secondLoginDialogDuringALoginOnlyToasts() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        signIn(showLogin(false), "facebook", Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb2").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        // After the sign-in answer the backend call is still pending, so the status reads ING.
        assertEquals(LoginResult.Status.ING, ShunbDySdk.getInstance().getLoginResult().getStatus());

        // A dialog requested in that state is refused with a toast and launches nothing, while the
        // pending login still completes.
        ShunbDySdk.getInstance().showLoginDialog(game, false);
        assertEquals("正在登录…", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(awaitLogin().isSeccuss());
    }

    @Test
    public void refusedTokenOrFailedSignInStaysOpenWithoutCallbackUntilBack() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        // A saved token the backend refuses makes auto login fail with the backend's message, and
        // the status stays NONE instead of FAIL.
        DataStoreFactory.create(application).saveToken("dead");
        LoginActivity login = showLogin(true);
        idleUntil(() -> "token无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginResult.Status.NONE, ShunbDySdk.getInstance().getLoginResult().getStatus());

        // Each failed sign-in only toasts. A Google cancel gives the generic failure text, a
        // Facebook cancel with no data gives the cancel text, and a Facebook error extra shows its
        // own message.
        signIn(login, "google", Activity.RESULT_CANCELED, new Intent()
                .putExtra(GoogleSignIn.EXTRA_STATUS_CODE, GoogleSignIn.SIGN_IN_CANCELLED));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        signIn(login, "facebook", Activity.RESULT_CANCELED, null);
        assertEquals("登录已取消", ShadowToast.getTextOfLatestToast());
        signIn(login, "facebook", Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "denied"));
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the listener hears nothing until the user backs out, which
        // then reports FAIL.
        assertFalse(login.isFinishing());
        assertTrue(heard.isEmpty());

        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(LoginResult.Status.FAIL, ((LoginResult) heard.get(0)).getStatus());
    }

    @Test
    public void exitQuitWithoutListenerDoesNothingAndContinueReachesListenerFailed() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        SdkTestSupport.loginDirectly(application, "exiter");
        // With no exit listener, quitting just closes the screen and leaves the SDK initialized.
        SdkManager.getInstance().setExitListener(null);
        ShunbDySdk.getInstance().showExitDialog(game);
        LoginActivity exit = open(LoginActivity.class);
        click(exit, "shunbdy_sdk_user_exit_btn_quit");
        assertTrue(exit.isFinishing());
        assertTrue(ShunbDySdk.getInstance().getInitResult().isSeccuss());

        SdkManager.getInstance().setExitListener(heard::add);
        ShunbDySdk.getInstance().showExitDialog(game);
        // Continue game reaches the listener as a failed exit whose message is continue.
        click(open(LoginActivity.class), "shunbdy_sdk_user_exit_btn_continue_game");
        ExitResult result = (ExitResult) heard.get(0);
        assertFalse(result.isSeccuss());
        assertEquals("continue", result.getErrorMsg());
    }

    @Test
    public void logoutReachesListenerAndIsIgnoredWhileDisabled() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        String token = SdkTestSupport.loginDirectly(application, "leaver").getToken();
        // The session's token is also saved to the data store, so the final check can see logout
        // clear it.
        DataStoreFactory.create(application).saveToken(token);
        // The false flag turns logout handling off, so the first bridge call below is ignored.
        SdkManager.getInstance().setLogoutListener(heard::add, false);
        SdkManager.getInstance().openUserCenter(game);
        UserActivity user = open(UserActivity.class);
        WebView webView = user.findViewById(application.getResources()
                .getIdentifier("shunbdy_sdk_user_webview_center", "id", application.getPackageName()));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("sdk/user?token=" + token));
        // The page's JavaScript bridge is registered under the name dysdk, and its logout method
        // is called by reflection as the page script would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("dysdk");
        Method logout = bridge.getClass().getMethod("logout");
        logout.setAccessible(true);

        logout.invoke(bridge);
        assertFalse(user.isFinishing());
        assertTrue(heard.isEmpty());

        // Registering again without the flag turns handling back on. The same call now closes the
        // user center, reports success, marks the login LOGOUT and empties the saved token.
        SdkManager.getInstance().setLogoutListener(heard::add);
        logout.invoke(bridge);
        assertTrue(user.isFinishing());
        assertTrue(((LogoutResult) heard.get(0)).isSeccuss());
        assertEquals(LoginResult.Status.LOGOUT, ShunbDySdk.getInstance().getLoginResult().getStatus());
        assertEquals("", DataStoreFactory.create(application).getToken());
    }
}

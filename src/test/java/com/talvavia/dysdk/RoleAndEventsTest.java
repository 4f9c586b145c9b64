/*
 * Robolectric tests for several SDK behaviours. They check that role upload and payment wait for
 * login and role data, that a deferred app link reaches the backend after login and role upload,
 * and that game events reach the Facebook, Firebase and AppsFlyer loggers only after init. They
 * also check that the cafe page opens only once init has supplied its URL. Each test starts from a
 * fresh SDK and a resumed game activity built in setUp, and asynchronous answers are awaited with
 * SdkTestSupport.idleUntil, which drives the main looper until a condition holds.
 */
package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.RoleData;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.dialog.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoleAndEventsTest {

    private Application application;
    private Activity game;
    /**
     * Each role-upload callback is stored as "success:msg" in arrival order, so a single toString
     * comparison checks both the outcomes and their order.
     */
    private final List<String> answers = new ArrayList<>();

    private final ShunbDySdkListener.UploadRoleDataListener listener = new ShunbDySdkListener.UploadRoleDataListener() {
        @Override
        public void onCallBack(boolean success, String msg) {
            answers.add(success + ":" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // freshSdk must run first because Robolectric keeps static state between tests: it swaps
        // in a new SdkManager and points the API meta-data at the backend.
        application = SdkTestSupport.freshSdk();
        game = SdkTestSupport.startGame();
        // The three loggers keep static event lists, so they are cleared here so that each test
        // sees only the events it triggers itself.
        AppEventsLogger.reset();
        FirebaseAnalytics.reset();
        AppsFlyerLib.reset();
    }

    @After
    public void tearDown() {
        // The deferred target URI is static and set by the deep-link test, so clearing it keeps it
        // out of later tests.
        AppLinkData.setDeferredTargetUri(null);
    }

    @Test
    public void roleUploadNeedsLoginAndRoleThenLetsPayPastItsRoleCheck() throws Exception {
        // After init but before login, the first upload must fail with the not-logged-in message;
        // after a direct login, a null role fails with "data is null". Both answers are asserted
        // without idling the looper.
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        RoleData role = new RoleData().setRoleId("r1").setRoleName("Hero").setServerId("s1").setServerName("S1");
        ShunbDySdk.getInstance().uploadRoleInfo(role, listener);
        SdkTestSupport.loginDirectly(application, "role-user");
        ShunbDySdk.getInstance().uploadRoleInfo(null, listener);
        assertEquals("[false:未登录, false:data is null]", answers.toString());

        // With a login but no uploaded role, pay is refused with a toast taken from the SDK's own
        // string resource, and a null pay listener is accepted.
        PayParams params = new PayParams().withProductId("gem_60").withAmount(0.99).withCurrency(Currency.USD);
        ShunbDySdk.getInstance().pay(game, params, null);
        assertEquals(application.getString(R.string.shunbdy_sdk_tips_not_upload_roledata), ShadowToast.getTextOfLatestToast());

        // This third answer lands at index 2, and uploadState "1" is what the test expects once a
        // role has been stored.
        ShunbDySdk.getInstance().uploadRoleInfo(role, listener);
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 3;
            }
        });
        assertEquals("true:ok", answers.get(2));
        assertEquals("1", SdkManager.getInstance().uploadState);
        // Past the role check the order is asked for; the backend knows no such product.
        final PayResult[] paid = new PayResult[1];
        // The same params object is reused with an unknown product id, so the expected error comes
        // from the backend rather than from the SDK's own checks.
        ShunbDySdk.getInstance().pay(game, params.withProductId("none"), new ShunbDySdkListener.PayListener() {
            @Override
            public void onPayCallBack(PayResult result) {
                paid[0] = result;
            }
        });
        // The pay dialog is already showing before the backend's answer arrives, and the error
        // message is then delivered to the listener.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paid[0] != null;
            }
        });
        assertEquals("商品不存在", paid[0].getErrorMsg());
    }

    @Test
    public void deferredLinkReachesBackendAfterLoginAndRoleUpload() throws Exception {
        // The game's screen calls init in its onCreate, then logs in through the login screen
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        // init runs between create and start/resume, the same order a game screen would use by
        // calling it in onCreate.
        SdkTestSupport.init(screen.get(), SdkTestSupport.APP_ID);
        screen.start().resume();
        // The login screen is built from the intent the game screen started, so it runs with the
        // SDK's own arguments.
        ShunbDySdk.getInstance().showLoginDialog(screen.get(), false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        // The Facebook button is looked up by resource name, and the Facebook login it starts is
        // answered with a user id and token as a successful result.
        login.get().findViewById(application.getResources().getIdentifier("shunbdy_sdk_user_login_way_btn_facebook",
                "id", application.getPackageName())).performClick();
        shadowOf(login.get()).receiveResult(shadowOf(login.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "link-user").putExtra(LoginManager.EXTRA_TOKEN, "fb-link"));
        SdkTestSupport.idleUntil(() -> ShunbDySdk.getInstance().isLogin());
        login.pause().stop().destroy();
        // The link is set only after login has finished, so it can reach the backend only through
        // the role upload that follows.
        AppLinkData.setDeferredTargetUri(Uri.parse("mygame://invite/ref-8812"));

        SdkTestSupport.uploadRole("r-link");
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SdkTestSupport.backend().getDeeplinks().contains("mygame://invite/ref-8812");
            }
        });
    }

    @Test
    public void eventsReachEachPlatformUnderTheirNames() throws Exception {
        // Before init, none of these calls logs anything to Facebook or Firebase.
        ShunbDySdk.getInstance().enterGame();
        SdkManager.getInstance().trackRevenue(Currency.USD, 4.99);
        ShunbDySdk.getInstance().uploadAchievedLevel("7");
        assertTrue(AppEventsLogger.getLoggedEvents().isEmpty());
        assertTrue(FirebaseAnalytics.getLoggedEvents().isEmpty());

        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        // Init itself logs begain_init as the first Firebase event, so the loggers are cleared
        // again before the calls under test.
        assertEquals("begain_init", FirebaseAnalytics.getLoggedEvents().get(0).name);
        AppEventsLogger.reset();
        FirebaseAnalytics.reset();
        // In this order, index 0 is Lead from enterGame, 1 is the level, 2 is the revenue, and the
        // last event is the tutorial.
        ShunbDySdk.getInstance().enterGame();
        ShunbDySdk.getInstance().uploadAchievedLevel("7");
        SdkManager.getInstance().trackRevenue(Currency.USD, 4.99);
        ShunbDySdk.getInstance().uploadCompletedTutorial("tut-9", "Dragon intro", false);

        List<AppEventsLogger.Event> facebook = AppEventsLogger.getLoggedEvents();
        assertEquals("Lead", facebook.get(0).name);
        assertEquals("7", facebook.get(1).params.getString("fb_level"));
        // BigDecimal.equals compares scale, so the amount must arrive as exactly 4.99 with two
        // decimals, not 4.990.
        assertEquals(new BigDecimal("4.99"), facebook.get(2).purchaseAmount);
        assertEquals("USD", facebook.get(2).currency.getCurrencyCode());
        assertEquals("tut-9", facebook.get(facebook.size() - 1).params.getString("fb_content_id"));
        assertEquals("Dragon intro", facebook.get(facebook.size() - 1).params.getString("fb_mobile_content_view"));
        List<FirebaseAnalytics.Event> firebase = FirebaseAnalytics.getLoggedEvents();
        assertEquals("Lead", firebase.get(0).name);
        assertEquals("level_up", firebase.get(1).name);
        assertEquals(4.99, firebase.get(2).params.getDouble("value"), 0);
        // Exactly one ecommerce_purchase2 event is expected among the Firebase events, even though
        // trackRevenue was also called before init.
        assertEquals(1, firebase.stream().filter(event -> "ecommerce_purchase2".equals(event.name)).count());
        assertEquals("tut-9", firebase.get(firebase.size() - 1).params.getString("contentId"));
        List<AppsFlyerLib.Event> appsFlyer = AppsFlyerLib.getLoggedEvents();
        assertEquals("Lead", appsFlyer.get(0).name);
        assertEquals("7", appsFlyer.get(1).values.get("level"));
        assertEquals(4.99, (Double) appsFlyer.get(2).values.get("price"), 0);
        assertEquals("Dragon intro", appsFlyer.get(appsFlyer.size() - 1).values.get("content"));
    }

    @Test
    public void cafeOpensTheUrlInitGave() throws Exception {
        // Before init there is no cafe URL, so nothing is started; after init for APP_ID, the URL
        // from the init answer opens as an ACTION_VIEW intent.
        ShunbDySdk.getInstance().showCafeUI(game);
        assertNull(shadowOf(game).getNextStartedActivity());

        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        ShunbDySdk.getInstance().showCafeUI(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://cafe.example/game2001", intent.getDataString());
    }
}

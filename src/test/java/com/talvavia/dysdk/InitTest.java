/*
 * Checks SDK initialization under Robolectric: success against a known game, the backend's failure
 * text for an unknown one, the exception for blank params, and the silent return of a second init.
 * It also checks that the advertising id takes the Android id's place and covers the crash handler
 * the SDK installs. Each test starts from a fresh SDK and a launched game activity, and most go
 * through SdkTestSupport.init against the test backend.
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        game = SdkTestSupport.startGame();
    }

    @Test
    public void initWithKnownGameSucceedsAndKeepsUrls() throws Exception {
        // A known app id initializes. The result keeps the cafe URL and a pay-app URL on the test
        // backend, and the SDK's stored init result agrees.
        InitResult result = SdkTestSupport.init(game, SdkTestSupport.APP_ID);

        assertEquals(InitResult.Status.SECCUSS, result.getStatus());
        assertEquals("https://cafe.example/game2001", result.getCafeUrl());
        assertTrue(result.getPayApkUrl().startsWith(SdkTestSupport.backend().getBaseUrl()));
        assertTrue(ShunbDySdk.getInstance().getInitResult().isSeccuss());
    }

    @Test
    public void unknownGameFailsWithBackendMessage() throws Exception {
        // An unknown app id fails with the backend's own message passed through unchanged.
        InitResult result = SdkTestSupport.init(game, "9999");

        assertEquals(InitResult.Status.FAIL, result.getStatus());
        assertEquals("游戏不存在", result.getErrorMsg());
    }

    @Test
    public void blankParamsThrowAndRecordFailure() {
        InitParams params = new InitParams();
        params.setCpId(SdkTestSupport.CP_ID);
        // A blank app id is rejected before any callback: initSdk throws a RuntimeException naming
        // appId, yet still records FAIL as the init result.
        params.setAppId(" ");
        try {
            ShunbDySdk.getInstance().initSdk(game, params, new ShunbDySdkListener.InitListener() {
                @Override
                public void onInitCallBack(InitResult result) {
                    fail("no callback expected");
                }
            });
            fail("expected RuntimeException");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("appId"));
        }
        assertEquals(InitResult.Status.FAIL, ShunbDySdk.getInstance().getInitResult().getStatus());
    }

    @Test
    public void secondInitAfterSuccessReturnsWithoutCallback() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        final boolean[] called = {false};
        InitParams params = new InitParams();
        params.setCpId(SdkTestSupport.CP_ID);
        params.setAppId(SdkTestSupport.APP_ID);
        // A second initSdk after a successful one must return without ever calling this listener.
        ShunbDySdk.getInstance().initSdk(game, params, new ShunbDySdkListener.InitListener() {
            @Override
            public void onInitCallBack(InitResult result) {
                called[0] = true;
            }
        });
        // Sleeping and then idling the main looper gives any background or posted callback the
        // chance to run, so a false flag means none was sent.
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(called[0]);
    }

    @Test
    public void advertisingIdReplacesAndroidId() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);

        // Once init has run, getAndroidId returns the value from AdvertisingIdClient rather than
        // the device's Android id.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(game).getId(), SdkManager.getInstance().getAndroidId());
    }

    @Test
    public void crashIsHandedOnAfterFlushingFacebookEvents() throws Exception {
        final Throwable[] handed = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed before init, so the handler the SDK sets during init
        // has it as the previous one to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed[0] = e;
            }
        });
        try {
            SdkTestSupport.init(game, SdkTestSupport.APP_ID);
            int flushes = AppEventsLogger.getFlushCount();
            RuntimeException crash = new RuntimeException("crash");
            // Calling the current default handler, which by now is the SDK's, has to flush
            // Facebook events once and hand the same throwable to the recording handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(crash, handed[0]);
            assertEquals(flushes + 1, AppEventsLogger.getFlushCount());
        } finally {
            // Restoring the original handler keeps the SDK's handler from outliving this test.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}

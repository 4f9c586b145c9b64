package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.talvavia.dysdk.backend.BackendStandIn;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.RoleData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one backend stand-in for the run, a fresh SDK for each test, the app's meta-data
 * pointed at the stand-in, and waiting on the main looper.
 */
public final class SdkTestSupport {

    public static final String CP_ID = "1001";
    /** Game with a cafe and a pay app. */
    public static final String APP_ID = "2001";
    /** Game without a pay app: payments go through in-app billing. */
    public static final String BILLING_APP_ID = "2002";

    private static BackendStandIn backend;

    private SdkTestSupport() {
    }

    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        return backend;
    }

    /**
     * A new SdkManager behind ShunbDySdk, new business and data singletons, and the meta-data
     * pointing at the stand-in. Robolectric keeps static state between tests, so each test calls
     * this first.
     */
    public static Application freshSdk() throws Exception {
        Constructor<SdkManager> constructor = SdkManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SdkManager manager = constructor.newInstance();
        Class<?> holder = Class.forName(SdkManager.class.getName() + "$SingletonHolder");
        holder.getField("instance").set(null, manager);
        setStatic(BusinessFactory.class, "instance", null);
        setStatic(DataStoreFactory.class, "instance", null);
        Object sdk = ShunbDySdk.getInstance();
        Field delegate = ShunbDySdk.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(sdk, manager);
        Application application = RuntimeEnvironment.getApplication();
        setMetaData(application, "SHUNBDY_API_URL", backend().getBaseUrl());
        return application;
    }

    public static void setMetaData(Application application, String key, String value) {
        Bundle metaData = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
        if (metaData == null) {
            metaData = new Bundle();
            shadowOf(application.getPackageManager())
                    .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        }
        metaData.putString(key, value);
    }

    private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The game's own activity, created and resumed.
     */
    public static Activity startGame() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inits the SDK for the game and waits for the listener.
     */
    public static InitResult init(Activity activity, String appId) throws Exception {
        final InitResult[] result = new InitResult[1];
        InitParams params = new InitParams();
        params.setCpId(CP_ID);
        params.setAppId(appId);
        ShunbDySdk.getInstance().initSdk(activity, params, new ShunbDySdkListener.InitListener() {
            @Override
            public void onInitCallBack(InitResult initResult) {
                result[0] = initResult;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /**
     * Signs a Facebook user in at the stand-in and stores the session as the SDK's login, without
     * the login screen.
     */
    public static LoginResult loginDirectly(Application application, String openId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "facebook");
        params.put("openid", openId);
        params.put("token", "fb-" + openId);
        final DataResult[] answer = new DataResult[1];
        BusinessFactory.create(application).login(params, new BusinessFactory.EventListener<DataResult>() {
            @Override
            public void onResponse(DataResult result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return SdkManager.getInstance().setLoginResult(new LoginResult().setSeccuss()
                .setToken(answer[0].getString("token")).setUserId(answer[0].getString("user_id")));
    }

    /**
     * Uploads a role and waits for the answer, so pay gets past its role check.
     */
    public static void uploadRole(String roleId) throws Exception {
        final boolean[] done = new boolean[1];
        ShunbDySdk.getInstance().uploadRoleInfo(new RoleData().setRoleId(roleId).setRoleName("Hero " + roleId)
                .setServerId("s1").setServerName("Server 1"), new ShunbDySdkListener.UploadRoleDataListener() {
            @Override
            public void onCallBack(boolean success, String msg) {
                assertTrue(msg, success);
                done[0] = true;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }
}

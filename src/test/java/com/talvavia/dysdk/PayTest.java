/*
 * Exercises each pay path under Robolectric, against a billing store the test controls and a
 * backend whose credit count per order the test can read. The paths are billing purchases with and
 * without a successful verify, purchases already owned in the store, the external pay app reached
 * through a bound service or its result broadcast, and downloading that app when it is missing.
 * Most tests build a logged-in session with a role first, then wait on the results list that the
 * shared listener fills.
 */
package com.talvavia.dysdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.BillingStore;
import com.qqy.pay.PayService;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.common.ui.activity.PermissionActivity;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.google.pay.PayHelper2;
import com.talvavia.dysdk.model.PurchaseVerifier;
import com.talvavia.dysdk.ui.dialog.ApkDownloadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Application app;
    private Activity game;
    /**
     * Filled in arrival order by the listener, and tests compare its size to count callbacks.
     */
    private final List<PayResult> results = new ArrayList<>();
    private final ShunbDySdkListener.PayListener listener = new ShunbDySdkListener.PayListener() {
        @Override
        public void onPayCallBack(PayResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.freshSdk();
        game = SdkTestSupport.startGame();
        BillingStore.reset();
        // Only gem_60 is offered by the store, so any other product id is unknown to it.
        BillingStore.addProduct("gem_60", "inapp", "$0.99", "USD");
    }

    private void start(String appId) throws Exception {
        SdkTestSupport.init(game, appId);
        SdkTestSupport.loginDirectly(app, "pay-user");
        SdkTestSupport.uploadRole("r1");
    }

    private void startPay(String productId, double amount) {
        ShunbDySdk.getInstance().pay(game, new PayParams().withProductId(productId).withAmount(amount)
                .withCurrency(Currency.USD).withExtra("x"), listener);
    }

    private PayResult pay(String productId, double amount) throws Exception {
        // The index taken before starting lets pay return this pay's own result even when earlier
        // ones are still in the list.
        final int before = results.size();
        startPay(productId, amount);
        SdkTestSupport.idleUntil(() -> results.size() > before);
        return results.get(before);
    }

    private String text(int resId) {
        return app.getString(resId);
    }

    @Test
    public void approvedPurchaseSucceedsAndIsCreditedOnce() throws Exception {
        start(SdkTestSupport.BILLING_APP_ID);
        // The store approves the next purchase, so this pay completes. Without the call it ends as
        // a cancel, as the next test shows.
        BillingStore.approveNextPurchase();
        assertEquals(PayResult.Status.SECCUSS, pay("gem_60", 0.99).getStatus());
        // PayHelper2 keeps the order id, the purchase's payload, in the activity's preferences
        String orderId = (String) game.getPreferences(0).getAll().values().iterator().next();
        // The backend credited that order exactly once, and no purchase is left waiting in the
        // data store for a later verify.
        assertEquals(1, SdkTestSupport.backend().getCreditCount(orderId));
        assertTrue(DataStoreFactory.create(app).getPurchases().isEmpty());
        assertEquals(1, results.size());
    }

    @Test
    public void unpaidIsCancelledAndProductUnknownToStoreFails() throws Exception {
        start(SdkTestSupport.BILLING_APP_ID);
        // No approval was queued, so the store reports the purchase unpaid and the pay ends
        // CANCEL.
        assertEquals(PayResult.Status.CANCEL, pay("gem_60", 0.99).getStatus());

        // gem_300 is not among the store's products, so the pay fails with the SDK's
        // unsupported-product string.
        PayResult result = pay("gem_300", 4.99);
        assertEquals(PayResult.Status.FAIL, result.getStatus());
        assertEquals(text(R.string.shunbdy_sdk_msg_pay3_buy_support_not_product), result.getErrorMsg());
    }

    @Test
    public void purchaseWhoseVerifyFailedIsVerifiedAgainThenLeavesTheStore() throws Exception {
        start(SdkTestSupport.BILLING_APP_ID);
        LoginResult live = SdkManager.getInstance().getLoginResult();
        BillingStore.approveNextPurchase();
        startPay("gem_60", 0.99);
        // The session dies after the order was sent, so the verify is refused
        SdkManager.getInstance().setLoginResult(live.clone().setToken("dead"));
        SdkTestSupport.idleUntil(() -> results.size() == 1);
        assertEquals("FAIL token无效", results.get(0).getStatus() + " " + results.get(0).getErrorMsg());
        // The unverified purchase stays in the data store with the order id as its developer
        // payload, and the backend has not credited it.
        String orderId = DataStoreFactory.create(app).getPurchases().get(0).get("developerPayload");
        assertEquals(0, SdkTestSupport.backend().getCreditCount(orderId));

        SdkManager.getInstance().setLoginResult(live);
        // Restoring the session and querying again retries the stored purchase. It leaves the data
        // store once the verify succeeds, and the order is credited once.
        SdkManager.getInstance().queryPurchases(game, null);
        SdkTestSupport.idleUntil(() -> DataStoreFactory.create(app).getPurchases().isEmpty());
        assertEquals(1, SdkTestSupport.backend().getCreditCount(orderId));
    }

    @Test
    public void storeOwnedPurchaseIsVerifiedOnce() throws Exception {
        start(SdkTestSupport.BILLING_APP_ID);
        // The order is created straight through the backend rather than through pay, so the store
        // will hold a purchase the SDK never started.
        Map<String, String> params = new HashMap<>();
        params.put("token", SdkManager.getInstance().getLoginResult().getToken());
        params.put("game_id", SdkTestSupport.BILLING_APP_ID);
        params.put("product_id", "gem_60");
        params.put("amount", "0.99");
        params.put("currency", "USD");
        final DataResult[] order = new DataResult[1];
        BusinessFactory.create(app).createOrder(params, new BusinessFactory.EventListener<DataResult>() {
            @Override
            public void onResponse(DataResult result) {
                order[0] = result;
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        SdkTestSupport.idleUntil(() -> order[0] != null);
        String orderId = order[0].getString("order_id");
        // The owned purchase carries that order id as its payload, which ties it to the backend
        // order.
        BillingStore.putOwnedPurchase(game, "gem_60", orderId);

        // Querying finds the owned purchase and keeps one PurchaseVerifier for it in
        // purchasedItems.
        SdkManager.getInstance().queryPurchases(game, new PayHelper2(game));
        SdkTestSupport.idleUntil(() -> SdkManager.getInstance().purchasedItems.size() == 1);
        PurchaseVerifier verifier = SdkManager.getInstance().purchasedItems.values().iterator().next();
        assertEquals(orderId, verifier.getPurchase().get("developerPayload"));
        // A second query must not verify the purchase again. After letting any work finish, the
        // map still holds the same verifier and the order is credited once.
        SdkManager.getInstance().queryPurchases(game, new PayHelper2(game));
        Thread.sleep(300);
        SdkTestSupport.idleUntil(() -> true);
        assertSame(verifier, SdkManager.getInstance().purchasedItems.values().iterator().next());
        assertEquals(1, SdkTestSupport.backend().getCreditCount(orderId));
    }

    @Test
    public void payAppResultsReachListenerOnce() throws Exception {
        start(SdkTestSupport.APP_ID);
        PackageInfo info = new PackageInfo();
        info.packageName = Constants.PAY_PACKAGE;
        // Installing the pay app's package and answering its bind intent with PayService's binder
        // lets the pay bind to that app's service.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.qqy.pay.aidl.IGooglePay").setPackage(Constants.PAY_PACKAGE),
                new ComponentName(Constants.PAY_PACKAGE, PayService.class.getName()),
                Robolectric.buildService(PayService.class).create().get().onBind(null));

        StringBuilder answers = new StringBuilder();
        // Each code is set before its pay: 0 reads back as SECCUSS, -1 as FAIL and -2 as CANCEL,
        // each keeping the extra x given in startPay.
        for (int code : new int[]{0, -1, -2}) {
            PayService.setNextCode(code);
            PayResult result = pay("gem_60", 0.99);
            answers.append(result.getStatus()).append(':').append(result.getExtra()).append(' ');
        }
        // The pay app's broadcast, heard by GooglePayReceiver after the callback, is dropped
        assertEquals("SECCUSS:x FAIL:x CANCEL:x ", answers.toString());
        assertEquals(3, results.size());
    }

    @Test
    public void payReceiverMapsCodes() throws Exception {
        // payListener is private, so it is set by reflection, and again before each broadcast so
        // every code finds a listener.
        Field field = SdkManager.class.getDeclaredField("payListener");
        field.setAccessible(true);
        StringBuilder answers = new StringBuilder();
        // Code 1 produces no result, shown as a dash. Codes 0, -1 and -2 map to SECCUSS, FAIL and
        // CANCEL, with msg becoming the error message and ext the extra.
        for (int code : new int[]{1, 0, -1, -2}) {
            field.set(SdkManager.getInstance(), listener);
            app.sendBroadcast(new Intent("com.qqy.pay_action_google_pay_result")
                    .putExtra("code", code).putExtra("msg", "m" + code).putExtra("ext", "e"));
            SdkTestSupport.idleUntil(() -> true);
            answers.append(results.isEmpty() ? "-" : results.remove(0)).append(' ');
        }
        assertEquals("- PayResult{status=SECCUSS, errorMsg='m0', extra='e'} "
                + "PayResult{status=FAIL, errorMsg='m-1', extra='e'} "
                + "PayResult{status=CANCEL, errorMsg='m-2', extra='e'} ", answers.toString());
    }

    @Test
    public void downloadDialogAsksStorageThenFetchesAndInstallsPayApp() throws Exception {
        start(SdkTestSupport.APP_ID);
        // With no pay app installed, paying under APP_ID shows the download dialog, which first
        // asks for storage permission through PermissionActivity.
        startPay("gem_60", 0.99);
        SdkTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ApkDownloadDialog);
        // Refused: the dialog tells why and closes
        Intent asked = shadowOf(game).getNextStartedActivityForResult().intent;
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        SdkTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未获得存储权限，请在设置中开启", ShadowToast.getTextOfLatestToast());

        Dialog refused = ShadowDialog.getLatestDialog();
        // With the permission granted, the second pay's dialog downloads at once and closes when
        // done. The check against refused makes the wait target the new dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startPay("gem_60", 0.99);
        SdkTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != refused
                && ShadowDialog.getLatestDialog() instanceof ApkDownloadDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The finished download is offered for install as a content URI from the SDK's file
        // provider.
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.talvavia.dysdk.fileprovider/qqy_sdk/qqypay.apk", install.getData().toString());
        // Kept in the app's own folder, which no other app writes
        assertEquals(4096, new File(game.getExternalFilesDir(null), "qqy_sdk/qqypay.apk").length());
        // Each pay ends cancelled: the game pays again once the pay app is installed
        assertEquals(2, results.size());
        assertEquals(PayResult.Status.CANCEL, results.get(0).getStatus());
        assertEquals(PayResult.Status.CANCEL, results.get(1).getStatus());
    }
}

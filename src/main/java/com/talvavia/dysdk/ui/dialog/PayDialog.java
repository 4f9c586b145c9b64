/*
 * One payment's state lives in the dialog: the billing helper and the pay app's service connection
 * are set only by the path that is taken, and finish releases whichever exists before dismissing
 * and reporting. The order request carries every PayParams field as a string. A billing purchase
 * is saved before it is verified and removed once the verifier accepts it; the revenue is tracked
 * then.
 */
package com.talvavia.dysdk.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.pay.aidl.IGooglePay;
import com.pay.aidl.IGooglePayCallBack;
import com.talvavia.dysdk.Constants;
import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.callback.PayCallback;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.google.pay.PayHelper2;
import com.talvavia.dysdk.model.PurchaseVerifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows "processing" while one payment runs: sdk/order first, then the pay app when it is
 * installed, else the pay app's download when init gave its url, else in-app billing. Every
 * outcome ends in SdkManager.finishPay, which lets the pay listener hear only the first.
 */
@ResInjectLayout(name = "shunbdysdk_activity_pay3")
public class PayDialog
        extends BaseDialog {

    private final Activity activity;
    private final PayParams payParams;
    /**
     * Set only on the billing path, so finish can close its service connection.
     */
    private PayHelper2 payHelper;
    /**
     * Non-null only while bound to the pay app; finish unbinds it and sets it back to null.
     */
    private ServiceConnection connection;

    public PayDialog(Activity activity, PayParams payParams) {
        super(activity);
        this.activity = activity;
        this.payParams = payParams;
        // Back cannot dismiss the dialog, so it closes only through finish, which reports a
        // result.
        setCancelable(false);
    }

    @Override
    public void show() {
        // Shown first so the processing layout is on screen while the order request runs.
        super.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", payParams.getToken());
        params.put("game_id", payParams.getAppId());
        params.put("product_id", payParams.getProductId());
        // String.valueOf of the double, for example 4.99 gives "4.99" and 5.0 gives "5.0".
        params.put("amount", String.valueOf(payParams.getAmount()));
        params.put("currency", payParams.getCurrency().getValue());
        params.put("extra", payParams.getExtra());
        params.put("role_id", payParams.getRoleId());
        params.put("role_name", payParams.getRoleName());
        params.put("server_id", payParams.getServerId());
        params.put("server_name", payParams.getServerName());
        params.put("upload_state", payParams.getUploadState());
        params.put("timestamp", payParams.getTimestamp());
        BusinessFactory.getInstance(activity).createOrder(params, new BusinessFactory.EventListener<DataResult>() {
            @Override
            public void onResponse(DataResult result) {
                if (result.isSuccess()) {
                    onOrderCreated(result.getString("order_id"));
                } else {
                    // A refused order goes through onError, so every order failure ends as a
                    // failed PayResult.
                    onError(result.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                finish(new PayResult().setFail().setErrorMsg(errorMsg));
            }
        });
    }

    private void onOrderCreated(String orderId) {
        log("order " + orderId);
        // Both plugins log the order with the amount cast to float.
        SdkManager.getInstance().getFacebookPlugin().logMakePayOrder(payParams.getCurrency(), (float) payParams.getAmount());
        SdkManager.getInstance().getGooglePlugin().logMakePayOrder(payParams.getCurrency(), (float) payParams.getAmount());
        String payApkUrl = SdkManager.getInstance().getInitResult().getPayApkUrl();
        // The installed pay app wins over the download, and billing is used only when neither
        // applies.
        if (isPayAppInstalled()) {
            payByApp(orderId);
        } else if (payApkUrl != null && !payApkUrl.trim().isEmpty()) {
            // 先下载安装支付应用, 安装后游戏再次发起支付
            finish(new PayResult().setCancel());
            // The game has already heard the cancel; the download dialog shows on the activity
            // after this dialog is gone.
            ApkDownloadDialog downloadDialog = new ApkDownloadDialog(activity);
            downloadDialog.setApkUrl(payApkUrl);
            downloadDialog.show();
        } else {
            payByBilling(orderId);
        }
    }

    private boolean isPayAppInstalled() {
        try {
            // Throws NameNotFoundException when the package is absent, which is the false case.
            activity.getPackageManager().getPackageInfo(Constants.PAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void payByApp(final String orderId) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // The pay info is a JSON text such as {"order_id":"A1","product_id":"P1"},
                    // sent with the user id, server id and extra.
                    JSONObject payInfo = new JSONObject().put("order_id", orderId)
                            .put("product_id", payParams.getProductId());
                    IGooglePay.Stub.asInterface(service).pay(SdkManager.getInstance().getLoginResult().getUserId(),
                            payParams.getServerId(), payParams.getExtra(), payInfo.toString(), payCallBack);
                } catch (RemoteException | JSONException e) {
                    // Both a remote call failure and a JSON failure end as a failed payment
                    // carrying the exception text.
                    finish(new PayResult().setFail().setErrorMsg(e.toString()));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.qqy.pay.aidl.IGooglePay").setPackage(Constants.PAY_PACKAGE);
        // Bound on the application context, the same context finish unbinds on; a false return
        // means no pay service was bound.
        if (!activity.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            finish(new PayResult().setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_pay3_fail_connect_pay_service")));
        }
    }

    /**
     * Hears the pay app; codes as GooglePayReceiver maps them: 0 success, -1 fail, -2 cancel,
     * 1 only says the pay started. It may come on a binder thread.
     */
    private final IGooglePayCallBack.Stub payCallBack = new IGooglePayCallBack.Stub() {
        @Override
        public void onPayResult(final int code, final String msg, final String ext) {
            // Moved to the UI thread because finish dismisses the dialog.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log(code + " " + msg + " " + ext);
                    // Any other code, such as 1, is only logged and the dialog stays up for a
                    // later call.
                    if (code == 0) {
                        finish(new PayResult().setSeccuss().setErrorMsg(msg).setExtra(ext));
                    } else if (code == -1) {
                        finish(new PayResult().setFail().setErrorMsg(msg).setExtra(ext));
                    } else if (code == -2) {
                        finish(new PayResult().setCancel().setErrorMsg(msg).setExtra(ext));
                    }
                }
            });
        }
    };

    private void payByBilling(String orderId) {
        // Kept in the field so finish can close its service connection.
        payHelper = new PayHelper2(activity);
        payHelper.toPay(payParams.getProductId(), GoogleItemType.ITEM_TYPE_INAPP, orderId, new PayCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Map<String, String> result) {
                // Kept until verified, so SdkManager.queryPurchases can verify it again later
                DataStoreFactory.create(activity.getApplication()).savePurchase(result);
                PurchaseVerifier verifier = new PurchaseVerifier(activity.getApplication(), result);
                verifier.setListener(new PurchaseVerifier.Listener() {
                    @Override
                    public void onVerified(PurchaseVerifier verifier) {
                        // Only a verified purchase is removed from the store and counted as
                        // revenue, with the currency and amount from the pay params.
                        DataStoreFactory.create(activity.getApplication()).removePurchase(verifier.getPurchase());
                        SdkManager.getInstance().trackRevenue(payParams.getCurrency(), payParams.getAmount());
                        finish(new PayResult().setSeccuss());
                    }

                    @Override
                    public void onFailed(PurchaseVerifier verifier, String message) {
                        // The saved purchase is not removed here.
                        finish(new PayResult().setFail().setErrorMsg(message));
                    }
                });
                verifier.run();
            }

            @Override
            public void onFailure(int code, String message) {
                finish(new PayResult().setFail().setErrorMsg(message));
            }

            @Override
            public void onCancel() {
                finish(new PayResult().setCancel());
            }
        });
    }

    /**
     * Releases the billing helper and the pay app binding, dismisses the dialog, then reports the
     * result to SdkManager.
     */
    private void finish(PayResult payResult) {
        if (payHelper != null) {
            payHelper.disPayServiceConnection();
        }
        if (connection != null) {
            activity.getApplicationContext().unbindService(connection);
            // Cleared so a later finish does not unbind the same connection again.
            connection = null;
        }
        dismiss();
        SdkManager.getInstance().finishPay(activity, payResult, false);
    }
}

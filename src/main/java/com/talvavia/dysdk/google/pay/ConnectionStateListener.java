package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Turns the client's setup and disconnect events into helper.connectStatus, then reports the new
 * status to the request waiting in helper.connectCallback.
 */
class ConnectionStateListener implements BillingClientStateListener {

    ConnectionStateListener(PayHelper2 helper) {
        this.helper = helper;
    }

    final PayHelper2 helper;

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        helper.log("onBillingSetupFinished code= " + responseCode + " msg= " + result.getDebugMessage());

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            helper.connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS;
        } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            // 设备不支持谷歌支付, connectPayService will not try again
            helper.connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_SUPPORT_NOT;
        } else {
            // Any other code leaves the status NOT, so the next request connects again.
            helper.connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_NOT;
        }
        notifyStatus();
    }

    @Override
    public void onBillingServiceDisconnected() {
        helper.log("onBillingServiceDisconnected");
        helper.connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_DISCONNECTED;
        notifyStatus();
    }

    private void notifyStatus() {
        if (null != helper.connectCallback) {
            helper.connectCallback.onResult(helper.connectStatus);
        }
    }
}

/*
 * Receives purchase updates from the billing client that PayHelper2 builds. On OK it consumes or
 * acknowledges the first purchase with the helper's stored payload, and PurchaseResultCallback
 * reports success. USER_CANCELED is reported as a cancel, and any other code as a failure with its
 * resource message.
 */
package com.talvavia.dysdk.google.pay;

import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

class PurchaseUpdateListener implements PurchasesUpdatedListener {

    PurchaseUpdateListener(PayHelper2 helper) {
        this.helper = helper;
    }

    final PayHelper2 helper;

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> list) {

        helper.log("code= " + result.getResponseCode() + " msg= " + result.getDebugMessage());


        if (list != null && list.size() > 0) {
            for (Purchase pc : list) {
                helper.log(pc.getOriginalJson());

            }
        }

        int responseCode = result.getResponseCode();


        if (responseCode == BillingClient.BillingResponseCode.OK) {

            // Only list.get(0) is handled; when one update carries several purchases, the rest are
            // logged above but not consumed here.
            helper.log(" buy ok " + list.get(0).getDeveloperPayload());

            // 付款成功，消费
            helper.consumePurchase(list.get(0), helper.payload, new PurchaseResultCallback(this));
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 付款取消
            helper.notifyCancel();
        } else {
            // Handle any other error codes.
            helper.notifyFailure(helper.getErrorMessage(responseCode));
        }


        // Logged on every branch, closing the log block that launchBuyFlow opens.
        helper.log("======================== toBuy end =========================");
    }

}

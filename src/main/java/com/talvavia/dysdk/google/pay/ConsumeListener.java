/*
 * Turns the billing client's consume answer into a ResultEntity whose data is the purchase given
 * at construction. The result is success for the OK code, and failed with the helper's message for
 * any other. It is then handed to the callback if one was set.
 */
package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.entity.ResultEntity;

/**
 * Receives the consume answer for one INAPP purchase. The result carries the purchase whether or
 * not the consume succeeded.
 */
class ConsumeListener implements ConsumeResponseListener {

    ConsumeListener(PayHelper2 helper, Purchase purchase, String developerPayload, ResultCallback<ResultEntity<Purchase>> callback) {
        this.helper = helper;
        this.purchase = purchase;
        this.developerPayload = developerPayload;
        this.callback = callback;
    }

    final PayHelper2 helper;
    final Purchase purchase;
    /**
     * Used only in the log line; the consume result does not include it.
     */
    final String developerPayload;
    final ResultCallback<ResultEntity<Purchase>> callback;

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        helper.log("consume code= " + result.getResponseCode() + " payload= " + developerPayload);

        ResultEntity<Purchase> resultEntity = new ResultEntity<>();
        resultEntity.setData(purchase);
        // Every code other than OK is a failure here, and helper.getErrorMessage picks the message
        // text from that code.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            resultEntity.success();
        } else {
            resultEntity.fail().setMessage(helper.getErrorMessage(result.getResponseCode()));
        }

        if (null != callback) {
            callback.onResult(resultEntity);
        }
    }
}

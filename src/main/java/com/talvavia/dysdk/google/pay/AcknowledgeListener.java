/*
 * Turns the acknowledge answer into a ResultEntity holding the purchase. The result is marked
 * success only for the OK code; any other code marks it failed, with the helper's message for that
 * code. The result then goes to the callback when one was given.
 */
package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.entity.ResultEntity;

/**
 * Receives the acknowledge answer for one SUBS purchase, in the same form as ConsumeListener.
 */
class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    AcknowledgeListener(PayHelper2 helper, Purchase purchase, ResultCallback<ResultEntity<Purchase>> callback) {
        this.helper = helper;
        this.purchase = purchase;
        this.callback = callback;
    }

    final PayHelper2 helper;
    final Purchase purchase;
    final ResultCallback<ResultEntity<Purchase>> callback;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // This is logged before the callback, so the code is on record even when no callback was
        // given.
        helper.log("acknowledge code= " + result.getResponseCode());

        ResultEntity<Purchase> resultEntity = new ResultEntity<>();
        resultEntity.setData(purchase);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            resultEntity.success();
        } else {
            // The message comes from helper.getErrorMessage for the raw code, so the callback sees
            // text rather than a number.
            resultEntity.fail().setMessage(helper.getErrorMessage(result.getResponseCode()));
        }

        if (null != callback) {
            callback.onResult(resultEntity);
        }
    }
}

/*
 * Converts a sku details answer into a ResultEntity holding a new list of SkuDetails. Each entry
 * is logged and copied as it goes into that list. The result then reaches the callback when one
 * was given.
 */
package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talvavia.dysdk.common.entity.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the sku details query. Each returned sku's type is recorded in helper.productTypes, which
 * consumePurchase later reads to choose between consume and acknowledge.
 */
class SkuDetailsListener implements SkuDetailsResponseListener {

    SkuDetailsListener(PayHelper2 helper, ResultCallback<ResultEntity<ArrayList<SkuDetails>>> callback) {
        this.helper = helper;
        this.callback = callback;
    }

    final PayHelper2 helper;
    final ResultCallback<ResultEntity<ArrayList<SkuDetails>>> callback;

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        ResultEntity<ArrayList<SkuDetails>> resultEntity = new ResultEntity<>();

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK answer without details still succeeds, with an empty list.
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            if (list != null) {
                for (SkuDetails skuDetails : list) {
                    helper.log(skuDetails.getSku() + " " + skuDetails.getType());
                    // A sku seen again overwrites its earlier type, while skus from earlier
                    // queries stay in the map.
                    helper.productTypes.put(skuDetails.getSku(), skuDetails.getType());
                    skuDetailsList.add(skuDetails);
                }
            }
            resultEntity.success().setData(skuDetailsList);
        } else {
            // On a failed query the data is left unset and productTypes is not touched.
            resultEntity.fail().setMessage(helper.getErrorMessage(result.getResponseCode()));
            helper.log(result.getResponseCode() + " " + resultEntity.getMessage());
        }

        if (null != callback) {
            callback.onResult(resultEntity);
        }
    }
}

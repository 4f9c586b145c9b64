/*
 * Handles the owned-purchase list for an upload. A failed query or an empty list goes to the
 * PurchaseCallback with a message and an empty list. Otherwise every returned purchase is handed
 * to consumePurchases, whose result goes to ConsumeResultCallback.
 */
package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.callback.PurchaseCallback;
import com.talvavia.dysdk.common.entity.ResultEntity;

import java.util.ArrayList;

class PurchasesQueryCallback implements ResultCallback<ResultEntity<ArrayList<Purchase>>> {

    PurchasesQueryCallback(PayHelper2 helper, PurchaseCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    final PayHelper2 helper;
    final PurchaseCallback callback;

    @Override
    public void onResult(ResultEntity<ArrayList<Purchase>> result) {
        if (!result.isSuccess()) {
            if (null != callback) {
                callback.onResult(result.getMessage(), new ArrayList<>());
            }
        } else {
            ArrayList<Purchase> purchases = result.getData();
            // A successful query with nothing owned reports "no data" rather than a plain empty
            // success.
            if (purchases.isEmpty()) {
                if (null != callback) {
                    callback.onResult("no data", new ArrayList<>());
                }
            } else {

                helper.consumePurchases(purchases, new ConsumeResultCallback(this, purchases));

            }
        }
    }
}

package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.entity.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of consumeNext: keeps the purchase in data when it was consumed, then goes on with the
 * rest of consumePurchases. After the last one finalCallback gets a success result carrying data.
 */
class ConsumeNextCallback implements ResultCallback<ResultEntity<Purchase>> {

    ConsumeNextCallback(PayHelper2 helper, ArrayList<Purchase> data, Purchase purchase, List<Purchase> consumePurchases,
                        int size, ResultCallback<ResultEntity<ArrayList<Purchase>>> finalCallback, ArrayList<String> checkProductIds) {
        this.helper = helper;
        this.data = data;
        this.purchase = purchase;
        this.consumePurchases = consumePurchases;
        this.size = size;
        this.finalCallback = finalCallback;
        this.checkProductIds = checkProductIds;
    }

    final PayHelper2 helper;
    final ArrayList<Purchase> data;
    final Purchase purchase;
    final List<Purchase> consumePurchases;
    final int size;
    final ResultCallback<ResultEntity<ArrayList<Purchase>>> finalCallback;
    final ArrayList<String> checkProductIds;

    @Override
    public void onResult(ResultEntity<Purchase> result) {
        // A failed consume is only logged, so one bad purchase does not stop the others.
        if (result.isSuccess()) {
            data.add(purchase);
        } else {
            helper.log("consume fail " + purchase.getOrderId() + " " + result.getMessage());
        }

        if (consumePurchases.size() > 0) {
            helper.consumeNext(size, consumePurchases, data, finalCallback, checkProductIds);
        } else {
            helper.log("======================== consumePurchase end " + data.size() + "/" + size + " =========================");
            if (null != finalCallback) {
                ResultEntity<ArrayList<Purchase>> resultEntity = new ResultEntity<>();
                resultEntity.success().setData(data);
                finalCallback.onResult(resultEntity);
            }
        }
    }
}

/*
 * Finishes a purchase after its consume or acknowledge step. It stores the helper's payload under
 * the order id, then reports the purchase's JSON and signature as success.
 */
package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.entity.ResultEntity;

class PurchaseResultCallback implements ResultCallback<ResultEntity<Purchase>> {

    PurchaseResultCallback(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    final PurchaseUpdateListener listener;

    @Override
    public void onResult(ResultEntity<Purchase> resultEntity) {
        Purchase data = resultEntity.getData();
        if (data != null) {
            // Saving the payload lets a later consumeNext find it by order id when the purchase
            // itself carries none.
            listener.helper.savePayload(data.getOrderId(), listener.helper.payload);
        }

        listener.helper.notifyPurchaseSuccess(data.getOriginalJson(), data.getSignature(), listener.helper.payload);

    }
}

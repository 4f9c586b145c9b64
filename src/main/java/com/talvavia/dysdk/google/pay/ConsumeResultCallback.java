package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.Purchase;
import com.talvavia.dysdk.common.entity.ResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ends uploadPurchases: whatever the consume outcome, every queried purchase goes to the
 * PurchaseCallback as a map with the keys notifyPurchaseSuccess uses, so the server can verify it.
 */
class ConsumeResultCallback implements ResultCallback<ResultEntity<ArrayList<Purchase>>> {

    ConsumeResultCallback(PurchasesQueryCallback queryCallback, ArrayList<Purchase> purchases) {
        this.queryCallback = queryCallback;
        this.purchases = purchases;
    }

    final PurchasesQueryCallback queryCallback;
    final ArrayList<Purchase> purchases;

    @Override
    public void onResult(ResultEntity<ArrayList<Purchase>> result) {
        if (null == queryCallback.callback) {
            return;
        }

        List<Map<String, String>> purchaseMaps = new ArrayList<>();
        for (Purchase purchase : purchases) {
            String payload = purchase.getDeveloperPayload();
            // Falls back to the payload saved under the order id, as consumeNext does.
            if (payload == null || payload.trim().isEmpty()) {
                payload = queryCallback.helper.getSavedPayload(purchase.getOrderId());
            }
            Map<String, String> purchaseMap = new HashMap<>();
            purchaseMap.put("purchaseData", purchase.getOriginalJson());
            purchaseMap.put("dataSignature", purchase.getSignature());
            purchaseMap.put("developerPayload", payload);
            purchaseMaps.add(purchaseMap);
        }

        queryCallback.callback.onResult(result.isSuccess() ? "success" : result.getMessage(), purchaseMaps);
    }
}

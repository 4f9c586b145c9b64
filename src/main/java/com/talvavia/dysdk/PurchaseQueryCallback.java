/*
 * Handles the purchase list that queryPurchases asks PurchaseQuery.uploadPurchases for. Each
 * non-null purchase map whose MapKeyBuilder key is not yet in the manager's purchasedItems gets a
 * new PurchaseVerifier with a QueriedPurchaseListener, which is then run.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.common.callback.PurchaseCallback;
import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.helper.MapKeyBuilder;
import com.talvavia.dysdk.model.PurchaseVerifier;

import java.util.List;
import java.util.Map;

class PurchaseQueryCallback implements PurchaseCallback {
    final SdkManager manager;

    PurchaseQueryCallback(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String message, List<Map<String, String>> purchases) {
        // An empty list does nothing; the message argument is not used.
        if (purchases.size() > 0) {
            LogHelper.e("onGetPurchase", "" + purchases.size());
            for (Map<String, String> purchaseMap : purchases) {
                if (purchaseMap == null) {
                    continue;
                }
                String key = MapKeyBuilder.buildKey(purchaseMap);
                // Keys already in purchasedItems are skipped; this class only reads the map and
                // never adds to it.
                if (!manager.purchasedItems.containsKey(key)) {
                    PurchaseVerifier verifier = new PurchaseVerifier(manager.application, purchaseMap);
                    verifier.setListener(new QueriedPurchaseListener(this));
                    // run() is called directly on whatever thread delivered this callback.
                    verifier.run();
                }
            }
        }
    }
}

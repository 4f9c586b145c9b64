/*
 * When a purchase kept in local storage is verified, it is stored in purchasedItems and removed
 * from that storage; a failed verification is only logged.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.model.PurchaseVerifier;

/**
 * A stored purchase, once verified, is marked in purchasedItems and leaves the local store.
 */
class StoredPurchaseListener implements PurchaseVerifier.Listener {

    StoredPurchaseListener(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    @Override
    public void onVerified(PurchaseVerifier verifier) {
        manager.purchasedItems.put(verifier.getKey(), verifier);
        // Removal happens only after verification, so a purchase that fails verification stays in
        // local storage.
        DataStoreFactory.create(manager.application).removePurchase(verifier.getPurchase());
    }

    @Override
    public void onFailed(PurchaseVerifier verifier, String message) {
        LogHelper.e(manager.tag, "stored purchase not verified: " + message);
    }
}

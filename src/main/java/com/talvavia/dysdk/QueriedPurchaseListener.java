/*
 * Handles verification results for purchases found by a store query. A verified one is stored in
 * the manager's purchasedItems, reached through the PurchaseQueryCallback that created this
 * listener; a failed one is only logged.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.model.PurchaseVerifier;

/**
 * A purchase the store still owns, once verified, is marked in purchasedItems.
 */
class QueriedPurchaseListener implements PurchaseVerifier.Listener {

    QueriedPurchaseListener(PurchaseQueryCallback callback) {
        this.callback = callback;
    }

    final PurchaseQueryCallback callback;

    @Override
    public void onVerified(PurchaseVerifier verifier) {
        // Entries are keyed by the verifier's key, so a second result with the same key replaces
        // the first.
        callback.manager.purchasedItems.put(verifier.getKey(), verifier);
    }

    @Override
    public void onFailed(PurchaseVerifier verifier, String message) {
        LogHelper.e(callback.manager.tag, "queried purchase not verified: " + message);
    }
}

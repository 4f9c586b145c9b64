package com.talvavia.dysdk.plugins.google;

import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.callback.PurchaseCallback;

/**
 * Hands the purchases the store still owns to the callback; PayHelper2 is this query.
 */
public interface PurchaseQuery {
    void uploadPurchases(GoogleItemType itemType, PurchaseCallback callback);
}

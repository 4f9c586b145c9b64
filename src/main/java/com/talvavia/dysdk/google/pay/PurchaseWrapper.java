package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.Purchase;

/**
 * A Purchase together with its SkuType ("inapp" or "subs"), which the purchase itself does not
 * carry. ProductCache needs a non-null type.
 */
public class PurchaseWrapper {

    public PurchaseWrapper(Purchase purchase, String type) {
        this.purchase = purchase;
        this.type = type;
    }

    final Purchase purchase;
    final String type;

    public String getProductId() {
        return purchase.getSku();
    }

    public String getType() {
        return type;
    }
}

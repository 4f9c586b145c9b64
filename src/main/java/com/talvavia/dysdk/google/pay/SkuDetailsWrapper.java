package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.SkuDetails;

/**
 * A SkuDetails as ProductCache keeps it, keyed by its sku.
 */
public class SkuDetailsWrapper {

    public SkuDetailsWrapper(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    final SkuDetails skuDetails;

    public String getProductId() {
        return skuDetails.getSku();
    }
}

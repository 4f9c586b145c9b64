package com.android.billingclient.api;

import java.util.List;

/**
 * Stands for the in-app billing library's listener of sku details queries.
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

package com.android.billingclient.api;

import java.util.List;

/**
 * Stands for the in-app billing library's listener of buy flow results.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

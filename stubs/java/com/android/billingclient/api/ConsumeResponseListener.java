package com.android.billingclient.api;

/**
 * Stands for the in-app billing library's listener of consume answers.
 */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

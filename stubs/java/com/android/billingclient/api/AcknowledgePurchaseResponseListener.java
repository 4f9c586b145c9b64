package com.android.billingclient.api;

/**
 * Stands for the in-app billing library's listener of acknowledge answers.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

package com.android.billingclient.api;

/**
 * Stands for the in-app billing library's connection listener.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

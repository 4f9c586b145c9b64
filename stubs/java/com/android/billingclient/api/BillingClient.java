package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.Collections;
import java.util.List;

/**
 * Stands for the in-app billing library's client. It talks to BillingStore, the process-wide
 * stand-in for the store app, and answers on the main looper as the library does. The buy intent is
 * asked for through the private field mService only, so a proxy put there sees every buy.
 */
public final class BillingClient {

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService = BillingStore.SERVICE;
    private int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Nothing is checked here, unlike the library, whose build throws IllegalArgumentException
         * when the context or listener is null or when enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Always connects with OK on the next main-looper turn and never calls
        // onBillingServiceDisconnected, unlike the library, which binds to the store's service and
        // can report a failure code.
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = CONNECTED;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /**
     * Later calls answer SERVICE_DISCONNECTED until startConnection.
     */
    public void endConnection() {
        state = DISCONNECTED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = connectedResult();
        final List<SkuDetails> list = state == CONNECTED ? BillingStore.querySkuDetails(params.skusList, params.skuType) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, list);
            }
        });
    }

    /**
     * The purchase's answer reaches the PurchasesUpdatedListener later; a failure to start the flow
     * reaches it as well as being returned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (state != CONNECTED) {
            return broadcastFailure(connectedResult());
        }
        SkuDetails skuDetails = params.skuDetails;
        final Bundle buyIntent;
        try {
            buyIntent = mService.getBuyIntent(3, activity.getPackageName(), skuDetails.getSku(), skuDetails.getType(), null);
        } catch (RemoteException e) {
            return broadcastFailure(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, e.toString()));
        }
        int responseCode = buyIntent.getInt("RESPONSE_CODE", BillingResponseCode.ERROR);
        if (responseCode != BillingResponseCode.OK) {
            return broadcastFailure(new BillingResult(responseCode, "the store cannot sell " + skuDetails.getSku()));
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                Purchase purchase = BillingStore.buy(buyIntent);
                if (purchase == null) {
                    purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                            "the player cancelled the purchase"), null);
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                            Collections.singletonList(purchase));
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(connectedResult(),
                state == CONNECTED ? BillingStore.queryPurchases(skuType) : null);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult result = state == CONNECTED
                ? new BillingResult(BillingStore.consume(params.purchaseToken), "") : connectedResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = state == CONNECTED
                ? new BillingResult(BillingStore.acknowledge(params.purchaseToken, params.developerPayload), "")
                : connectedResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /**
     * OK while connected, else SERVICE_DISCONNECTED.
     */
    private BillingResult connectedResult() {
        return state == CONNECTED ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "the billing service is not connected");
    }

    private BillingResult broadcastFailure(final BillingResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }
}

package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands for the store app behind the in-app billing library. There is one per process, shared by
 * every BillingClient. It sells only the products a test adds with addProduct. The player cancels
 * every purchase unless the test approved the next one with approveNextPurchase. Owned purchases
 * stay until they are consumed; putOwnedPurchase adds one directly. reset forgets everything.
 */
public final class BillingStore {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Products by sku.
     */
    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();

    /**
     * Owned purchases by purchase token.
     */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private static boolean approveNext;
    private static int orderCount;

    /**
     * The store's billing service, the default value of every client's mService. The buy intent it
     * returns carries the request; BillingClient hands it back to buy once the player answers.
     */
    static final IInAppBillingService SERVICE = new IInAppBillingService() {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return buyIntent(packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                                String type, String developerPayload) {
            return buyIntent(packageName, newSku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                              String developerPayload, Bundle extraParams) {
            return buyIntent(packageName, sku, type, developerPayload);
        }
    };

    private BillingStore() {
    }

    /**
     * @param type  BillingClient.SkuType.INAPP or SUBS
     * @param price the price as shown to the player, e.g. "$0.99"
     */
    public static synchronized void addProduct(String sku, String type, String price, String currency) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", type);
            json.put("price", price);
            json.put("price_currency_code", currency);
            PRODUCTS.put(sku, new SkuDetails(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The player pays the next purchase instead of cancelling it.
     */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    public static synchronized void reset() {
        PRODUCTS.clear();
        OWNED.clear();
        approveNext = false;
    }

    /**
     * Adds an owned, not yet acknowledged purchase of a product added before, as if an earlier buy
     * flow had been paid but never consumed.
     */
    public static synchronized Purchase putOwnedPurchase(Context context, String sku, String developerPayload) {
        if (!PRODUCTS.containsKey(sku)) {
            throw new IllegalArgumentException("unknown sku " + sku);
        }
        return newPurchase(context.getPackageName(), sku, developerPayload);
    }

    static synchronized List<SkuDetails> querySkuDetails(List<String> skus, String type) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails skuDetails = PRODUCTS.get(sku);
            if (skuDetails != null && skuDetails.getType().equals(type)) {
                list.add(skuDetails);
            }
        }
        return list;
    }

    private static synchronized Bundle buyIntent(String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        SkuDetails skuDetails = PRODUCTS.get(sku);
        if (skuDetails == null || !skuDetails.getType().equals(type)) {
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
        } else if (BillingClient.SkuType.INAPP.equals(type) && isOwned(sku)) {
            // An INAPP product can be bought again only after it was consumed.
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        } else {
            bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK);
            bundle.putString("packageName", packageName);
            bundle.putString("productId", sku);
            bundle.putString("developerPayload", developerPayload);
        }
        return bundle;
    }

    /**
     * The player's answer to a buy intent: null when cancelled, else the new owned purchase.
     */
    static synchronized Purchase buy(Bundle buyIntent) {
        if (!approveNext) {
            return null;
        }
        approveNext = false;
        return newPurchase(buyIntent.getString("packageName"), buyIntent.getString("productId"),
                buyIntent.getString("developerPayload"));
    }

    static synchronized List<Purchase> queryPurchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : OWNED.values()) {
            if (PRODUCTS.get(purchase.getSku()).getType().equals(type)) {
                list.add(purchase);
            }
        }
        return list;
    }

    static synchronized int consume(String purchaseToken) {
        return OWNED.remove(purchaseToken) == null
                ? BillingClient.BillingResponseCode.ITEM_NOT_OWNED : BillingClient.BillingResponseCode.OK;
    }

    /**
     * Marks the purchase acknowledged; a payload given here replaces the purchase's own.
     */
    static synchronized int acknowledge(String purchaseToken, String developerPayload) {
        Purchase purchase = OWNED.get(purchaseToken);
        if (purchase == null) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            json.put("acknowledged", true);
            if (developerPayload != null && !developerPayload.isEmpty()) {
                json.put("developerPayload", developerPayload);
            }
            OWNED.put(purchaseToken, signed(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return BillingClient.BillingResponseCode.OK;
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : OWNED.values()) {
            if (purchase.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase newPurchase(String packageName, String sku, String developerPayload) {
        orderCount++;
        byte[] token = new byte[24];
        RANDOM.nextBytes(token);
        String purchaseToken = Base64.encodeToString(token, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                    RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000), orderCount));
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", purchaseToken);
            // A null payload leaves the key out, and getDeveloperPayload gives "".
            json.put("developerPayload", developerPayload);
            json.put("acknowledged", false);
            Purchase purchase = signed(json);
            OWNED.put(purchaseToken, purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nothing checks a purchase's signature, so every purchase carries the same plain one.
     */
    private static Purchase signed(JSONObject json) throws JSONException {
        return new Purchase(json.toString(), "store-signature");
    }
}

/*
 * Keeps two in-memory maps keyed by product id, one of SKU detail wrappers and one of purchase
 * wrappers. Putting a wrapper replaces any earlier one with the same id, and lookups return null
 * for unknown ids.
 */
package com.talvavia.dysdk.google.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCache {

    Map<String, SkuDetailsWrapper> skuDetailsMap = new HashMap<>();
    Map<String, PurchaseWrapper> purchaseMap = new HashMap<>();

    public SkuDetailsWrapper getSkuDetails(String productId) {
        return skuDetailsMap.get(productId);
    }

    public PurchaseWrapper getPurchase(String productId) {
        return purchaseMap.get(productId);
    }

    public boolean hasPurchase(String productId) {
        return purchaseMap.containsKey(productId);
    }

    public boolean hasSkuDetails(String productId) {
        return skuDetailsMap.containsKey(productId);
    }

    public void removePurchase(String productId) {
        if (purchaseMap.containsKey(productId)) {
            purchaseMap.remove(productId);
        }

    }

    public List<String> getPurchaseIds() {

        // Returns a copy of the keys, so changing the returned list leaves the map unchanged.
        return new ArrayList<>(purchaseMap.keySet());
    }

    List<String> getPurchaseIdsByType(String type) {

        List<String> purchaseIds = new ArrayList<>();
        for (PurchaseWrapper item : purchaseMap.values()) {
            // Calls equals on the wrapper's type, so a wrapper whose type is null throws
            // NullPointerException.
            if (item.getType().equals(type)) {
                purchaseIds.add(item.getProductId());
            }
        }

        return purchaseIds;


    }


    public ArrayList<PurchaseWrapper> getPurchases() {

        // Returns a copy of the values; the map itself is not exposed through this list.
        return new ArrayList<>(purchaseMap.values());
    }


    public void putSkuDetails(SkuDetailsWrapper skuDetails) {
        skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
    }

    public void putPurchase(PurchaseWrapper purchase) {
        purchaseMap.put(purchase.getProductId(), purchase);
    }


    /**
     * Returns the live map, so changes made through it change the cache.
     */
    public Map<String, PurchaseWrapper> getPurchaseMap() {
        return purchaseMap;
    }
}

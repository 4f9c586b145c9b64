package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Stands for the store app's in-app billing service interface (AIDL), through which BillingClient
 * asks for a buy intent. Only the buy intent calls are declared; the developer payload is argument
 * index 4, or 5 when old skus are replaced.
 */
public interface IInAppBillingService {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                     String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload, Bundle extraParams) throws RemoteException;
}

/*
 * When run, sends one purchase map to the backend as a verify request. The map's keys are renamed
 * to the request's snake_case names and the login token is added. The answer goes to an optional
 * Listener as verified or failed, together with this verifier.
 */
package com.talvavia.dysdk.model;

import android.app.Application;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.helper.MapKeyBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies one purchase with the backend (sdk/verify). The purchase map carries PayHelper2's keys
 * purchaseData, dataSignature and developerPayload.
 */
public class PurchaseVerifier implements Runnable {

    private final Application application;
    private final Map<String, String> purchase;
    /**
     * Not final and set after construction. It must be set by the time the answer arrives,
     * otherwise that answer is reported to no one.
     */
    private Listener listener;

    public PurchaseVerifier(Application application, Map<String, String> purchase) {
        this.application = application;
        this.purchase = purchase;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Map<String, String> getPurchase() {
        return purchase;
    }

    /**
     * The entries are sorted first, so two verifiers for equal purchase maps give the same key
     * whatever order the maps were filled in.
     */
    public String getKey() {
        return MapKeyBuilder.buildKey(purchase);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // The token is read when run executes, not at construction, so a verifier built earlier
        // uses the token current at run time.
        params.put("token", SdkManager.getInstance().getLoginResult().getToken());
        params.put("purchase_data", purchase.get("purchaseData"));
        params.put("data_signature", purchase.get("dataSignature"));
        params.put("developer_payload", purchase.get("developerPayload"));
        BusinessFactory.create(application).verifyPurchase(params, new BusinessFactory.EventListener<DataResult>() {
            @Override
            public void onResponse(DataResult result) {
                if (result.isSuccess()) {
                    if (listener != null) {
                        listener.onVerified(PurchaseVerifier.this);
                    }
                } else {
                    // A failed answer is routed through onError. As a result, both a refusal from
                    // the server and a request error reach onFailed, the first with the answer's
                    // message.
                    onError(result.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (listener != null) {
                    listener.onFailed(PurchaseVerifier.this, errorMsg);
                }
            }
        });
    }

    public interface Listener {
        void onVerified(PurchaseVerifier verifier);

        void onFailed(PurchaseVerifier verifier, String message);
    }
}

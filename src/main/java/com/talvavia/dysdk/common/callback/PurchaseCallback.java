package com.talvavia.dysdk.common.callback;

import java.util.List;
import java.util.Map;

/**
 * Hears the owned purchases that were queried, each as a map with the keys purchaseData,
 * dataSignature and developerPayload.
 */
public interface PurchaseCallback {

    /**
     * @param message   结果信息
     * @param purchases 订单列表, never null
     */
    void onResult(String message, List<Map<String, String>> purchases);
}

package com.talvavia.dysdk.common.callback;

import java.util.Map;

/**
 * Hears one payment. At most one of onSuccess, onFailure and onCancel ends it.
 */
public interface PayCallback {

    /**
     * 支付界面打开之前调用
     */
    void onStart();

    /**
     * 支付成功
     *
     * @param result purchaseData, dataSignature and developerPayload
     */
    void onSuccess(Map<String, String> result);

    /**
     * 支付失败
     */
    void onFailure(int code, String message);

    /**
     * 用户取消支付
     */
    void onCancel();
}

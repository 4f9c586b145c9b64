/*
 * Continues an upload after the connection attempt. On SUCCESS it queries and consumes the owned
 * purchases of the item type; otherwise the PurchaseCallback, if any, gets the connection-failure
 * message and an empty list.
 */
package com.talvavia.dysdk.google.pay;

import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.callback.PurchaseCallback;

import java.util.ArrayList;

class UploadConnectCallback implements ResultCallback<ConnectStatus> {

    UploadConnectCallback(PayHelper2 helper, PurchaseCallback callback, GoogleItemType itemType) {
        this.helper = helper;
        this.callback = callback;
        this.itemType = itemType;
    }

    final PayHelper2 helper;
    final PurchaseCallback callback;
    final GoogleItemType itemType;

    @Override
    public void onResult(ConnectStatus status) {
        helper.log("_payServiceConnected " + status.name());

        // Any status other than SUCCESS, including CONNECTING or SUPPORT_NOT, takes the failure
        // branch.
        if (status == ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS) {
            helper.queryPurchasesForUpload(itemType, callback);

        } else {
            if (null != callback) {
                callback.onResult(helper.getStringResource("shunbdy_sdk_msg_pay3_fail_connect_pay_service"), new ArrayList<>());


            }
        }
    }
}

/*
 * Resumes a payment once the connection attempt reports. On SUCCESS it queries the product for the
 * stored item type; any other status goes to the pay callback as a connection failure.
 */
package com.talvavia.dysdk.google.pay;

import com.talvavia.dysdk.common.GoogleItemType;

class PayConnectCallback implements ResultCallback<ConnectStatus> {

    PayConnectCallback(PayHelper2 helper, GoogleItemType itemType) {
        this.helper = helper;
        this.itemType = itemType;
    }

    final PayHelper2 helper;
    final GoogleItemType itemType;

    @Override
    public void onResult(ConnectStatus status) {
        helper.log("_payServiceConnected "+status.name());

        if (status ==  ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS) {
            helper.queryProductsForPay(itemType);
        } else {
            helper.notifyFailure(helper.getStringResource("shunbdy_sdk_msg_pay3_fail_connect_pay_service"));

        }
    }
}

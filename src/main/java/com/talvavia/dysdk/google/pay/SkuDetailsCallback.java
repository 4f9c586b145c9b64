package com.talvavia.dysdk.google.pay;

import com.android.billingclient.api.SkuDetails;
import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.entity.ResultEntity;

import java.util.ArrayList;

/**
 * Resumes toPay once the product is looked up: the buy flow starts for the SkuDetails of
 * helper.productId, and a product the store does not know ends the payment with a failure.
 */
class SkuDetailsCallback implements ResultCallback<ResultEntity<ArrayList<SkuDetails>>> {

    SkuDetailsCallback(PayHelper2 helper, GoogleItemType itemType) {
        this.helper = helper;
        this.itemType = itemType;
    }

    final PayHelper2 helper;
    final GoogleItemType itemType;

    @Override
    public void onResult(ResultEntity<ArrayList<SkuDetails>> result) {
        if (!result.isSuccess()) {
            helper.notifyFailure(result.getMessage());
            return;
        }

        for (SkuDetails skuDetails : result.getData()) {
            if (skuDetails.getSku().equals(helper.productId)) {
                helper.launchBuyFlow(itemType, skuDetails);
                return;
            }
        }

        // 谷歌商店没有该商品
        helper.notifyFailure(helper.getStringResource("shunbdy_sdk_msg_pay3_buy_support_not_product"));
    }
}

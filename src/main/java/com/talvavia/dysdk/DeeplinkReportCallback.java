/*
 * Receives the backend's answer to the deeplink report and only logs it under the manager's tag:
 * info for an answer, error when none came.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.common.utils.LogHelper;

class DeeplinkReportCallback implements BusinessFactory.EventListener<DataResult> {

    DeeplinkReportCallback(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    @Override
    public void onResponse(DataResult result) {
        // An answer the backend marked as failed still arrives here and is logged at info level.
        LogHelper.i(manager.tag, "reportDeeplink " + result);
    }

    @Override
    public void onError(String errorMsg) {
        LogHelper.e(manager.tag, "reportDeeplink " + errorMsg);
    }
}

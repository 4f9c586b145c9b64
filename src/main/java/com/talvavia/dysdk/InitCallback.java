/*
 * Receives the sdk/init answer on the main thread and records the outcome in the manager's shared
 * initResult. It then reports that result to the game through the InitListener given to initSdk.
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.entity.InitResult;

/**
 * Ends initSdk with the backend's answer to sdk/init.
 */
class InitCallback implements BusinessFactory.EventListener<DataResult> {

    InitCallback(SdkManager manager, Activity activity, ShunbDySdkListener.InitListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    final SdkManager manager;
    final Activity activity;
    final ShunbDySdkListener.InitListener listener;

    @Override
    public void onResponse(DataResult result) {
        // An answer with failure status takes the same path as no answer at all, so the game sees
        // one failure shape either way.
        if (!result.isSuccess()) {
            onError(result.getMessage());
            return;
        }
        dismissLoading();
        // The error message is reset to empty so that text from an earlier failed init does not
        // linger in a successful result.
        manager.initResult.setStatus(InitResult.Status.SECCUSS).setErrorMsg("")
                .setCafeUrl(result.getString("cafe_url"))
                .setPayApkUrl(result.getString("pay_apk_url"));
        // The plugins are told only on success, and before the game's callback runs.
        manager.facebookPlugin.onInitSuccess();
        manager.googlePlugin.onInitSuccess();
        listener.onInitCallBack(manager.initResult.copy());
    }

    @Override
    public void onError(String errorMsg) {
        dismissLoading();
        manager.initResult.setFail().setErrorMsg(errorMsg);
        listener.onInitCallBack(manager.initResult.copy());
    }

    private void dismissLoading() {
        // loadingDialog may be null when init showed none, hence the guard.
        if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
    }
}

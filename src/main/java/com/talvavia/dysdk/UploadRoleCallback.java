/*
 * Receives the sdk/role answer. On success it stores upload_state in the manager. Either way it
 * passes the outcome to the game's listener.
 */
package com.talvavia.dysdk;

import android.widget.Toast;

import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;

/**
 * Keeps sdk/role's upload_state, which pay checks, and tells the game, or toasts without a
 * listener.
 */
class UploadRoleCallback implements BusinessFactory.EventListener<DataResult> {

    UploadRoleCallback(SdkManager manager, ShunbDySdkListener.UploadRoleDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    final SdkManager manager;
    final ShunbDySdkListener.UploadRoleDataListener listener;

    @Override
    public void onResponse(DataResult result) {
        if (result.isSuccess()) {
            // Only a successful answer replaces uploadState, so a failed upload leaves the earlier
            // value in place for pay to check.
            manager.uploadState = result.getString("upload_state");
        }
        // The backend's message is passed on for success as well as failure.
        tell(result.isSuccess(), result.getMessage());
    }

    @Override
    public void onError(String errorMsg) {
        tell(false, errorMsg);
    }

    private void tell(boolean success, String msg) {
        if (listener != null) {
            listener.onCallBack(success, msg);
        } else if (manager.application != null) {
            Toast.makeText(manager.application, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

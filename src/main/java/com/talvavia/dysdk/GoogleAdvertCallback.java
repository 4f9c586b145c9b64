/*
 * Takes the advertising id fetched during initSdk. A non-blank id, trimmed, replaces the manager's
 * androidId. It then resumes initialization by posting initAndStart to the main thread, using the
 * activity, params and listener captured at construction.
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.plugins.google.CallBack;

class GoogleAdvertCallback implements CallBack {
    GoogleAdvertCallback(SdkManager manager, Activity act, InitParams params, ShunbDySdkListener.InitListener listener) {
        this.manager = manager;
        this.params = params;
        this.activity = act;
        this.listener = listener;
    }

    final SdkManager manager;
    final Activity activity;
    final InitParams params;
    final ShunbDySdkListener.InitListener listener;

    @Override
    public void onGetAdvertId(String adid) {
        LogHelper.e(manager.tag, "google_advert_id====>>" + adid);
        // A null or blank id leaves the Settings value read in initSdk in place.
        manager.androidId = adid == null || adid.trim().isEmpty() ? manager.androidId : adid.trim();
        // Posted because initAndStart shows a dialog and must run on the main looper.
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.initAndStart(activity, params, listener);
            }
        });
    }
}

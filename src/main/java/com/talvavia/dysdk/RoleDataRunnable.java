package com.talvavia.dysdk;

import android.app.Activity;

/**
 * Posted after a role upload: fetches the deferred app link for the top activity, then reports it.
 * It is itself the target of the Facebook fetch, found by reflection.
 */
class RoleDataRunnable implements Runnable {

    RoleDataRunnable(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    @Override
    public void run() {
        if (manager.facebookPlugin == null || manager.activityStack.isEmpty()) {
            return;
        }
        Activity top = manager.activityStack.get(manager.activityStack.size() - 1);
        manager.facebookPlugin.fetchDeferredAppLinkData(top, this);
    }

    public void fetchDeferredAppLinkData_callBack(String link) {
        manager.deeplink = link;
        manager.reportDeeplink();
    }
}

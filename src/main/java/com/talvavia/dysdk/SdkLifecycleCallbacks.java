package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps activityStack in step with the app's activities and tells the plugins when the app pauses,
 * resumes, and loses its last activity. An activity created before init (the screen that called it)
 * joins when it resumes.
 */
class SdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    SdkLifecycleCallbacks(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!manager.activityStack.contains(activity)) {
            manager.activityStack.add(activity);
        }
        manager.notifyResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.notifyPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (manager.activityStack.remove(activity) && manager.activityStack.isEmpty()) {
            manager.notifyDestroy();
        }
    }
}

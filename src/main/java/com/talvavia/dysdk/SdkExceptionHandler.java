package com.talvavia.dysdk;

import android.os.Process;
import android.util.Log;

import com.talvavia.dysdk.common.utils.LogHelper;

/**
 * Installed when the app has no default handler: logs the crash, flushes the Facebook events and
 * ends the process as the default handler would.
 */
class SdkExceptionHandler implements Thread.UncaughtExceptionHandler {

    SdkExceptionHandler(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        record(manager, t, e);
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    static void record(SdkManager manager, Thread t, Throwable e) {
        LogHelper.e(manager.tag, "uncaught in " + t.getName() + "\n" + Log.getStackTraceString(e));
        manager.flushFacebookEvents();
    }
}

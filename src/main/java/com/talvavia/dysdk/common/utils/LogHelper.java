package com.talvavia.dysdk.common.utils;

import android.util.Log;

import com.talvavia.dysdk.Constants;

/**
 * The SDK's trace. Prints only while Constants.enabled is set, which EnvInitializer does for a
 * debuggable app.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void e(String tag, String msg) {
        if (Constants.enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Constants.enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

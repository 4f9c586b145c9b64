package com.talvavia.dysdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talvavia.dysdk.Constants;

/**
 * Turns the SDK's trace on for a debuggable app and off otherwise.
 */
public final class EnvInitializer {

    private EnvInitializer() {
    }

    public static void init(Context context) {
        Constants.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

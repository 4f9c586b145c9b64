/*
 * Tells whether this process, checked by its own pid and uid, holds a permission.
 * PermissionActivity uses it to skip asking when every permission is already granted.
 */
package com.talvavia.dysdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.talvavia.dysdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvavia.dysdk.Constants;

/**
 * Reads the SDK's settings from the app's meta-data.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getCpId(Context context) {
        return getMetaData(context, "SHUNBDY_CP_ID");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "SHUNBDY_APP_ID");
    }

    /**
     * The backend's base URL, ending in "/"; Constants.API_BASE_URL when the app sets none.
     */
    public static String getApiUrl(Context context) {
        String url = getMetaData(context, "SHUNBDY_API_URL");
        if (url.trim().isEmpty()) {
            return Constants.API_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The server client id Google sign-in asks an id token for.
     */
    public static String getGoogleClientId(Context context) {
        return getMetaData(context, "SHUNBDY_GOOGLE_CLIENT_ID");
    }

    public static String getAfDevKey(Context context) {
        return getMetaData(context, "SHUNBDY_AF_DEV_KEY");
    }

    public static String getUserAgentSuffix() {
        return "ShunbDySdk/" + Constants.SDK_VERSION_NAME;
    }

    /**
     * "" when the key is absent. A number given in the manifest comes back as its text.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google's AdvertisingIdClient: the device's advertising id is a random UUID made the
 * first time it is asked for and kept in SharedPreferences, so every later call gets the same id.
 */
public class AdvertisingIdClient {

    private static final String PREFS_NAME = "com.google.android.gms.ads.identifier";
    private static final String KEY_ID = "advertising_id";

    private final Context context;
    private Info info;

    public AdvertisingIdClient(Context context) {
        this.context = context;
    }

    /**
     * Reads (or makes and keeps) the id.
     */
    public void start() {
        info = new Info(loadOrCreateId(context));
    }

    /**
     * Throws IllegalStateException before start or after finish.
     */
    public Info getInfo() {
        if (info == null) {
            throw new IllegalStateException("AdvertisingIdClient is not started");
        }
        return info;
    }

    public void finish() {
        info = null;
    }

    public static Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient client = new AdvertisingIdClient(context);
        try {
            client.start();
            return client.getInfo();
        } finally {
            client.finish();
        }
    }

    private static synchronized String loadOrCreateId(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public static final class Info {

        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

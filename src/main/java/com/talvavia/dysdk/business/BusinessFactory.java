package com.talvavia.dysdk.business;

import android.app.Application;
import android.content.Context;

/**
 * Gives the one BusinessApi of the process.
 */
public final class BusinessFactory {

    private static BusinessApi instance;

    private BusinessFactory() {
    }

    public static synchronized BusinessApi create(Application application) {
        if (instance == null) {
            instance = new BusinessApi(application);
        }
        return instance;
    }

    public static BusinessApi getInstance(Context context) {
        return create((Application) context.getApplicationContext());
    }

    /**
     * Hears a request's answer on the main thread: onResponse for every answer the backend gave,
     * onError when none came.
     */
    public interface EventListener<T> {
        void onResponse(T result);

        void onError(String errorMsg);
    }
}

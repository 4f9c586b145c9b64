/*
 * Lazily creates one LocalDataStore for the process and returns that same object on later calls;
 * any later application argument is ignored.
 */
package com.talvavia.dysdk.data;

import android.app.Application;

import com.talvavia.dysdk.data.local.LocalDataStore;

/**
 * Gives the one LocalDataStore of the process.
 */
public final class DataStoreFactory {

    private static LocalDataStore instance;

    private DataStoreFactory() {
    }

    /**
     * synchronized so that two simultaneous first calls cannot build two stores.
     */
    public static synchronized LocalDataStore create(Application application) {
        if (instance == null) {
            instance = new LocalDataStore(application);
        }
        return instance;
    }
}

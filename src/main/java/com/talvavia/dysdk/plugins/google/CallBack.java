package com.talvavia.dysdk.plugins.google;

/**
 * Hears the advertising id; GoogleSdk2 calls onGetAdvertId by reflection.
 */
public interface CallBack {
    void onGetAdvertId(String adid);
}

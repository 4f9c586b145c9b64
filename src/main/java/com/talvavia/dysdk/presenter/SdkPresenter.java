package com.talvavia.dysdk.presenter;

/**
 * The share screens' requests to the backend; answers go to the SdkView.
 */
public interface SdkPresenter {
    void requestGiftPackages();

    void requestGiftData(String giftId, String extra);

    void requestShareInfo();

    void reportShare(String result);
}

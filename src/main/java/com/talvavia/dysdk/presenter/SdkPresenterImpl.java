package com.talvavia.dysdk.presenter;

import android.app.Activity;

import com.talvavia.dysdk.ui.view.SdkView;

/**
 * SKELETON: the share helper writes this class.
 */
public class SdkPresenterImpl implements SdkPresenter {

    public SdkPresenterImpl(Activity activity, SdkView view) {
    }

    @Override
    public void requestGiftPackages() {
    }

    @Override
    public void requestGiftData(String giftId, String extra) {
    }

    @Override
    public void requestShareInfo() {
    }

    @Override
    public void reportShare(String result) {
    }
}

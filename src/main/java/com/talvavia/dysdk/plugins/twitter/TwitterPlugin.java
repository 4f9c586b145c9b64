package com.talvavia.dysdk.plugins.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvavia.dysdk.ShunbDySdkListener;

/**
 * SKELETON: the share helper writes this class.
 */
public class TwitterPlugin {

    public String getAccessToken() {
        return null;
    }

    public void login(Activity activity, ShunbDySdkListener.ShareListener listener) {
    }

    public void share(Activity activity, String text, Uri image, ShunbDySdkListener.ShareListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Opens the cafe url from the init result in whatever app handles a view intent. When the url is
 * null or blank, it shows a short toast instead.
 */
package com.talvavia.dysdk.plugins.cafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talvavia.dysdk.SdkManager;

/**
 * Opens the game's cafe, whose url init kept.
 */
public class CafePlugin {

    public void showCafe(Activity activity) {
        String cafeUrl = SdkManager.getInstance().getInitResult().getCafeUrl();
        if (cafeUrl == null || cafeUrl.trim().isEmpty()) {
            Toast.makeText(activity, "暂无Cafe地址", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cafeUrl)));
    }
}

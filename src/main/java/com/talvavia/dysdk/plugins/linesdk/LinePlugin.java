package com.talvavia.dysdk.plugins.linesdk;

import android.app.Activity;
import android.content.Intent;

import com.talvavia.dysdk.BuildConfig;

/**
 * Sends text to the LINE app, which lets the user pick where it goes.
 */
public class LinePlugin {

    public void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(BuildConfig.LINE_PACKAGE_NAME);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }
}

package com.talvavia.dysdk.plugins.linesdk;

import android.app.Activity;

/**
 * SKELETON: the share helper writes this class.
 */
public class LinePlugin {

    public void share(Activity activity, String text) {
    }
}

/*
 * Logs each global layout pass of the Naver login dialog's view tree through the dialog's log, and
 * changes nothing else.
 */
package com.talvavia.dysdk.ui.dialog;

import android.view.ViewTreeObserver;

class GlobalLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final NaverWebLoginDialog dialog;

    GlobalLayoutListener(NaverWebLoginDialog naverWebLoginDialog) {
        dialog = naverWebLoginDialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.log("onGlobalLayout");
    }
}

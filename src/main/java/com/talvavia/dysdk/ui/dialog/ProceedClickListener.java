/*
 * Handles the SSL warning's proceed button by cancelling the pending SSL error handler, so the
 * WebView stops loading the page that raised the error.
 */
package com.talvavia.dysdk.ui.dialog;

import android.view.View;
import android.webkit.SslErrorHandler;

class ProceedClickListener
        implements View.OnClickListener {

    final NaverWebLoginDialog dialog;
    final SslErrorHandler handler;

    ProceedClickListener(NaverWebLoginDialog naverWebLoginDialog, SslErrorHandler sslErrorHandler) {
        dialog = naverWebLoginDialog;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(View view) {
        handler.cancel();
    }
}

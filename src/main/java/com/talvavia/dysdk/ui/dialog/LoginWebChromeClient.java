/*
 * Passes page-load progress from the login WebView to the dialog's progress bar and logs
 * JavaScript console messages through the dialog.
 */
package com.talvavia.dysdk.ui.dialog;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginWebChromeClient
        extends WebChromeClient {

    final NaverWebLoginDialog dialog;

    LoginWebChromeClient(NaverWebLoginDialog naverWebLoginDialog) {
        super();
        dialog = naverWebLoginDialog;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // The bar stays visible while loading and is hidden once progress reaches 100.
        dialog.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        dialog.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        dialog.log("onConsoleMessage " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}

/*
 * Watches the login WebView for a redirect to the custom token scheme. When it sees one, it passes
 * the token to the dialog's listener and closes the dialog. It also shows and hides the dialog's
 * progress bar as pages start and finish, logs load, HTTP and auth events, and sends SSL errors to
 * the dialog's warning prompt.
 */
package com.talvavia.dysdk.ui.dialog;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient
        extends WebViewClient {

    final NaverWebLoginDialog dialog;

    LoginWebViewClient(NaverWebLoginDialog naverWebLoginDialog) {
        super();
        dialog = naverWebLoginDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        dialog.log("shouldOverrideUrlLoading " + url);
        // The login page redirects to this scheme with the token as the next path segment
        if (url != null && url.startsWith("qqy://gdk/oauth/token/")) {
            url = url.substring("qqy://gdk/oauth/token/".length());
            String token = url.substring(0, url.indexOf("/"));
            if (dialog.tokenListener != null) {
                dialog.tokenListener.onTokenReceived(token);
            }
            // Returning true stops the WebView from trying to load the custom-scheme URL.
            dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // From API 21 the URL is read from the request for logging; this overload only logs and
        // keeps the default behaviour.
        String url = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? webResourceRequest.getUrl().toString() : webResourceRequest.toString();
        dialog.log("shouldOverrideUrlLoading1  " + url);
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        dialog.log("onPageStarted " + url);
        // Resets the bar at the start of each page so progress from the previous page does not
        // carry over.
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.progressBar.setProgress(0);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        dialog.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Builds a three-line message with the error code, description and failing URL, used only
        // for the log.
        String error = "错误代码:" + errorCode + "\n";
        error += "描述:" + description + "\n";
        error += "地址:" + failingUrl;
        dialog.log("onReceivedError0 " + error);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        dialog.log("onReceivedError1 " + webResourceError.toString());
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        dialog.log("onReceivedHttpError " + webResourceResponse.toString());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // super is not called, so what happens to the load depends only on the handler calls the
        // dialog's warning buttons make.
        dialog.log("onReceivedSslError " + sslError.toString());
        dialog.showSslWarning(sslErrorHandler);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // These callbacks keep the default handling and only add a log line.
        super.onReceivedClientCertRequest(webView, clientCertRequest);
        dialog.log("onReceivedClientCertRequest ");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        dialog.log("onReceivedHttpAuthRequest " + host);
    }
}

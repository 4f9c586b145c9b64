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
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        dialog.log("shouldOverrideUrlLoading " + s);
        // The login page redirects to this scheme with the token as the next path segment
        if (s != null && s.startsWith("qqy://gdk/oauth/token/")) {
            s = s.substring("qqy://gdk/oauth/token/".length());
            String token = s.substring(0, s.indexOf("/"));
            if (dialog.tokenListener != null) {
                dialog.tokenListener.onTokenReceived(token);
            }
            dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String s = Build.VERSION.SDK_INT > 20 ? webResourceRequest.getUrl().toString() : webResourceRequest.toString();
        dialog.log("shouldOverrideUrlLoading1  " + s);
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        dialog.log("onPageStarted " + s);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.progressBar.setProgress(0);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        dialog.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        String error = "错误代码:" + i + "\n";
        error += "描述:" + s + "\n";
        error += "地址:" + s1;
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
        dialog.log("onReceivedSslError " + sslError.toString());
        dialog.showSslWarning(sslErrorHandler);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        super.onReceivedClientCertRequest(webView, clientCertRequest);
        dialog.log("onReceivedClientCertRequest ");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
        dialog.log("onReceivedHttpAuthRequest " + s);
    }
}

/*
 * Shows a full-screen dialog that cannot be cancelled, with a WebView that loads the SDK login
 * page for the current game id. The WebView is set up in onCreate. show() then loads the URL;
 * because Dialog.show runs onCreate on its first call, the settings are in place before the load.
 * LoginWebViewClient and LoginWebChromeClient read progressBar and tokenListener directly and call
 * log, dismiss and showSslWarning. When the token redirect arrives, the token goes to
 * TokenListener and the dialog closes.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.annotation.ResInjectType;
import com.talvavia.dysdk.common.annotation.ResInjectView;
import com.talvavia.dysdk.helper.AppInfoUtil;

@ResInjectLayout(name = "shunbdysdk_dialog_naver_web_login")
public class NaverWebLoginDialog
        extends BaseDialog {

    @ResInjectView(name = "shunbdy_sdk_dialog_naver_web_login_webview", type = ResInjectType.VIEW)
    private WebView webView;
    @ResInjectView(name = "shunbdy_sdk_dialog_naver_web_login_pbar", type = ResInjectType.VIEW)
    ProgressBar progressBar;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    TokenListener tokenListener;
    private SslWarningDialog sslWarningDialog;

    public NaverWebLoginDialog(Context context) {
        super(context);
        // The clients are built in the constructor but only attached to the WebView in onCreate,
        // once the injected view exists.
        webViewClient = new LoginWebViewClient(this);
        webChromeClient = new LoginWebChromeClient(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        findViewByName("shunbdy_sdk_dialog_naver_web_login_btn_close").setOnClickListener(new CloseClickListener(this));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View dv = window.getDecorView();
        dv.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The window is sized to the full display in pixels, so the login page fills the screen.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        window.setAttributes(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debugging is turned off first and then back on only when the app is built
            // debuggable; the order matters, because the second call overrides the first.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = getContext().getApplicationInfo().flags;
            // Masking with FLAG_DEBUGGABLE leaves a nonzero value only when that bit is set in the
            // app's flags.
            flags &= ApplicationInfo.FLAG_DEBUGGABLE;
            if (flags != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Adds the SDK suffix to the existing user agent with a space between them; if the default
        // is null, the suffix alone is used.
        settings.setUserAgentString((settings.getUserAgentString() == null ? "" : settings.getUserAgentString() + " ") + AppInfoUtil.getUserAgentSuffix());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);

        webView.setDrawingCacheEnabled(false);
        webView.clearCache(false);
    }

    @Override
    public void show() {
        super.show();
        if (webView != null) {
            // Builds the URL as the API base plus "sdk/naver?gameid=<appId>&os=android", so the
            // base must end with a slash and the SDK init result must already exist.
            String naverLoginUrl = AppInfoUtil.getApiUrl(getContext()) + "sdk/naver?gameid=" + SdkManager.getInstance().getInitResult().getAppId() + "&os=android";
            webView.loadUrl(naverLoginUrl);
        }
    }

    /**
     * The listener is read when the token redirect arrives; if it is null, the token is dropped
     * but the dialog still closes.
     */
    public void setTokenListener(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    // Tells the user of the SSL error; the page is not loaded, whichever button is tapped
    void showSslWarning(SslErrorHandler sslErrorHandler) {
        // The warning dialog is created once and reused; each SSL error replaces both button
        // listeners so they act on the newest handler.
        if (sslWarningDialog == null) {
            sslWarningDialog = new SslWarningDialog(getContext());
        }
        sslWarningDialog.setOnProceedClickListener(new ProceedClickListener(this, sslErrorHandler))
                .setOnCancelClickListener(new CancelClickListener(this, sslErrorHandler));
        sslWarningDialog.show();
    }

    /**
     * Receives the token taken from the login redirect, just before the dialog closes.
     */
    public interface TokenListener {

        void onTokenReceived(String token);
    }
}

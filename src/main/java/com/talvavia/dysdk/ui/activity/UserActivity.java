/*
 * Shows the backend's sdk/user page, with the token from SdkManager's login result, in a WebView
 * that BaseActivity fills from the annotations. JsBridge, exposed to the page as "dysdk", carries
 * logout back: it signs out Facebook and Google, clears the saved token and finishes with a
 * successful LogoutResult.
 */
package com.talvavia.dysdk.ui.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.annotation.ResInjectType;
import com.talvavia.dysdk.common.annotation.ResInjectView;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.entity.LogoutResult;

/**
 * The user center page of the backend, for the current session. The page's logout button calls
 * window.dysdk.logout().
 */
@ResInjectLayout(value = "shunbdysdk_activity_user")
public class UserActivity extends BaseActivity {

    /**
     * Filled by BaseActivity.onCreate, so it is usable only after super.onCreate.
     */
    @ResInjectView(value = "shunbdy_sdk_user_webview_center", type = ResInjectType.VIEW)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JavaScript has to be on for the page to reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "dysdk");
        webView.loadUrl(BusinessFactory.getInstance(this)
                .getUrl("sdk/user?token=" + SdkManager.getInstance().getLoginResult().getToken()));
    }

    private class JsBridge {

        /**
         * Called on the page's thread; does nothing while the game has disabled logout.
         */
        @JavascriptInterface
        public void logout() {
            if (!SdkManager.getInstance().isLogoutEnabled()) {
                return;
            }
            // The plugin logouts and finishing the activity are moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().getFacebookPlugin().logout();
                    SdkManager.getInstance().getGooglePlugin().logout(UserActivity.this);
                    // With the token gone, the next LoginActivity shows the ways instead of trying
                    // a saved session.
                    DataStoreFactory.create(getApplication()).clearToken();
                    SdkManager.getInstance().finishLogout(UserActivity.this, new LogoutResult().setSeccuss());
                }
            });
        }
    }
}

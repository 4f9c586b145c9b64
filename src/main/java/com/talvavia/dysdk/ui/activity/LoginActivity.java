/*
 * Every login way ends in login(), which posts sdk/login through BusinessFactory with a platform
 * name, an open id and a token. The public onFacebookLogin, onFacebookLoginCancel and
 * onFacebookLoginError methods take Facebook's outcome, onActivityResult takes Google's under
 * GOOGLE_LOGIN_REQUEST_CODE, and the Naver dialog's token listener takes Naver's. A success
 * replaces SdkManager's login result, saves the backend token for the next saved-session try and
 * hands the activity to finishWithLogin. In exit mode the two buttons and back report an
 * ExitResult to SdkManager instead.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvavia.dysdk.Constants;
import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.dialog.NaverWebLoginDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Login and exit. With the "exitLogin" extra it asks whether to quit; otherwise it tries the saved
 * session when the "login" extra is set, and offers the Facebook, Google and Naver ways.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to GooglePlugin.login; onActivityResult treats only this code as Google's and sends
     * every other code to the Facebook plugin.
     */
    private static final int GOOGLE_LOGIN_REQUEST_CODE = 9001;

    /**
     * Set once in onCreate; it decides whether back reports an exit or a cancelled login.
     */
    private boolean exitLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside does not finish the activity, so it ends only through the buttons or
        // back, which report a result.
        setFinishOnTouchOutside(false);
        exitLogin = getIntent().getBooleanExtra(Constants.Events.EXIT_LOGIN_EVENT, false);
        if (exitLogin) {
            setContentView(getResId("shunbdysdk_layout_exit"));
            findViewById(getResId("shunbdy_sdk_user_exit_btn_quit")).setOnClickListener(this);
            findViewById(getResId("shunbdy_sdk_user_exit_btn_continue_game")).setOnClickListener(this);
            // Returning keeps exit mode from running the saved-session check or showing the login
            // ways.
            return;
        }
        // The token saved by the last successful login; UserActivity's logout clears it.
        String token = DataStoreFactory.create(getApplication()).getToken();
        // Without a saved session the ways show at once.
        if (getIntent().getBooleanExtra(Constants.Events.LOGIN_EVENT, false) && !token.trim().isEmpty()) {
            // The saved session goes to the backend as platform "token" with an empty open id; if
            // it is refused, onError shows the ways.
            login("token", "", token);
        } else {
            showWays();
        }
    }

    private void showWays() {
        // Also called after a refused saved session, replacing whatever layout was shown.
        setContentView(getResId("shunbdysdk_activity_user_login"));
        findViewById(getResId("shunbdy_sdk_user_login_way_btn_facebook")).setOnClickListener(this);
        findViewById(getResId("shunbdy_sdk_user_login_way_btn_google")).setOnClickListener(this);
        findViewById(getResId("shunbdy_sdk_user_login_way_btn_naver")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids are compared with resource ids looked up by name, so the buttons of both the exit
        // and the login layout land here.
        int id = view.getId();
        if (id == getResId("shunbdy_sdk_user_exit_btn_quit")) {
            SdkManager.getInstance().onExitResult(this, new ExitResult().setSeccuss());
        } else if (id == getResId("shunbdy_sdk_user_exit_btn_continue_game")) {
            // The same result back gives in exit mode.
            SdkManager.getInstance().onExitResult(this, new ExitResult().setFail().setErrorMsg("continue"));
        } else if (id == getResId("shunbdy_sdk_user_login_way_btn_facebook")) {
            SdkManager.getInstance().getFacebookPlugin().login(this);
        } else if (id == getResId("shunbdy_sdk_user_login_way_btn_google")) {
            // The sign-in result comes back to onActivityResult under this request code.
            SdkManager.getInstance().getGooglePlugin().login(this, GOOGLE_LOGIN_REQUEST_CODE);
        } else if (id == getResId("shunbdy_sdk_user_login_way_btn_naver")) {
            NaverWebLoginDialog dialog = new NaverWebLoginDialog(this);
            dialog.setTokenListener(new NaverWebLoginDialog.TokenListener() {
                @Override
                public void onTokenReceived(String token) {
                    // Naver gives only a token, so the open id is empty.
                    login("naver", "", token);
                }
            });
            dialog.show();
        }
    }

    /**
     * Facebook's answers reach FacebookLoginCallback through the plugin's callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GOOGLE_LOGIN_REQUEST_CODE) {
            SdkManager.getInstance().getFacebookPlugin().onActivityResult(requestCode, resultCode, data);
            return;
        }
        // GooglePlugin gives "" on a failed or cancelled sign-in; null is checked too.
        String idToken = SdkManager.getInstance().getGooglePlugin().getIdToken(this, data);
        if (idToken == null || idToken.trim().isEmpty()) {
            showToast(getResString("shunbdy_sdk_msg_fail_login"));
            return;
        }
        // The account that just signed in gives the open id, and its id token is the token.
        login("google", SdkManager.getInstance().getGooglePlugin().getSignedInId(this), idToken);
    }

    public void onFacebookLogin(String userId, String token) {
        login("facebook", userId, token);
    }

    public void onFacebookLoginCancel() {
        showToast(getResString("shunbdy_sdk_msg_fail_login_cancel"));
    }

    public void onFacebookLoginError(String msg) {
        showToast(msg);
    }

    @Override
    public void onBackPressed() {
        if (exitLogin) {
            SdkManager.getInstance().onExitResult(this, new ExitResult().setFail().setErrorMsg("continue"));
            return;
        }
        // Back in login mode marks the shared login result as failed with the cancel message
        // before the login callback is finished.
        SdkManager.getInstance().getLoginResult().setFail().setErrorMsg(getResString("shunbdy_sdk_msg_fail_login_cancel"));
        SdkManager.getInstance().finishLoginCallback(this, true);
    }

    /**
     * One sdk/login for every way. The status is ING while it runs and goes back to what it was
     * when the login is refused; a refused saved session shows the ways.
     */
    private void login(final String platform, String openId, String token) {
        // The shared result object, and its status saved so a refusal can put it back.
        final LoginResult current = SdkManager.getInstance().getLoginResult();
        final LoginResult.Status status = current.getStatus();
        current.setStatus(LoginResult.Status.ING);
        // Both plugins log the login start before the request goes out.
        SdkManager.getInstance().getFacebookPlugin().onLoginStart();
        SdkManager.getInstance().getGooglePlugin().onLoginStart();
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("openid", openId);
        params.put("token", token);
        BusinessFactory.getInstance(this).login(params, new BusinessFactory.EventListener<DataResult>() {
            @Override
            public void onResponse(DataResult result) {
                // An answer that is not a success takes the same path as a transport error, so the
                // status restore and the toast live in one place.
                if (!result.isSuccess()) {
                    onError(result.getMessage());
                    return;
                }
                // A new LoginResult replaces the shared one, so the saved status only matters on
                // refusal.
                SdkManager.getInstance().setLoginResult(new LoginResult().setSeccuss()
                        .setToken(result.getString("token")).setUserId(result.getString("user_id")));
                // This is the token a later launch with the "login" extra tries as the saved
                // session.
                DataStoreFactory.create(getApplication()).saveToken(result.getString("token"));
                SdkManager.getInstance().getFacebookPlugin().onLoginSuccess();
                SdkManager.getInstance().getGooglePlugin().onLoginSuccess();
                SdkManager.getInstance().finishWithLogin(LoginActivity.this);
            }

            @Override
            public void onError(String errorMsg) {
                // For example, a result that was failed before is set to ING, and after a refusal
                // it is failed again.
                current.setStatus(status);
                showToast(errorMsg);
                // Only a refused saved session needs the ways; the other ways were started from
                // the ways layout, which is still showing.
                if ("token".equals(platform)) {
                    showWays();
                }
            }
        });
    }
}

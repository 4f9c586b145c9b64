/*
 * Sets the public contract of the SDK: login state, init, login, pay, share and lifecycle calls,
 * plus the event uploads inherited from SdkExtensions. ShunbDySdk implements it by forwarding each
 * call to SdkManager.
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.RoleData;

/**
 * <p>Interface of ShunbDySdk.
 */
public interface IShunbDySdk extends SdkExtensions {
    /**
     * These are read-only queries, and for the two result getters ShunbDySdk returns the result of
     * clone() or copy().
     */
    boolean isLogin();

    LoginResult getLoginResult();

    InitResult getInitResult();

    void initSdk(Activity activity, ShunbDySdkListener.InitListener initListener);

    // use InitParams to init SDK
    void initSdk(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener initListener);

    /**
     * 登陆接口，调用后将弹出 SDK 的登陆界面。
     *
     * @param activity    弹窗上下文
     */
    void showLoginDialog(Activity activity, boolean autoLogin);

    void showExitDialog(Activity activity);

    void pay(Activity activity, PayParams payParams, ShunbDySdkListener.PayListener payListener);

    void showShareDialog(Activity activity);


    /**
     * 上报游戏角色数据。
     */
    void uploadRoleInfo(RoleData roleData, ShunbDySdkListener.UploadRoleDataListener listener);

    void onPause(Activity activity);

    void onResume(Activity activity);

    /**
     * ShunbDySdk passes listeners through to its delegate unchanged.
     */
    void setLoginListener(ShunbDySdkListener.LoginListener listener);

    /**
     * 设置用户登出监听器。
     * @param listener 监听器
     */
    void setLogoutListener(ShunbDySdkListener.LogoutListener listener);

    /**
     * The one-argument overload in ShunbDySdk calls this with logoutEnabled set to true.
     */
    void setLogoutListener(ShunbDySdkListener.LogoutListener listener, boolean logoutEnabled);

    void setExitListener(ShunbDySdkListener.ExitListener listener);

    /**
     * 展示 Cafe 界面。
     */
    void showCafeUI(Activity activity);

    /**
     * 打开twitter 分享游戏。
     */
    void twitterShare(Activity activity);

    /**
     * 打开line分享游戏。
     */
    void lineShare(Activity activity);

    /**
     * 打开facebook分享游戏。
     */
    void facebookShare(Activity activity, ShunbDySdkListener.ShareListener listener);
    
}

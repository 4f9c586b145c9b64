/*
 * Holds the callback interfaces a game implements. Each has one method that takes a result entity,
 * except sharing, which has success, cancel and error methods, and role upload, which takes a flag
 * and a message.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayResult;

/**
 * <p>ShunbDySdk 回调接口。
 */
public interface ShunbDySdkListener {

    interface InitListener {
        void onInitCallBack(InitResult result);
    }

    interface LoginListener {
        void onLoginCallBack(LoginResult result);
    }

    interface LogoutListener {
        void onLogoutCallBack(LogoutResult result);
    }

    interface ExitListener {
        void onExitCallBack(ExitResult result);
    }

    interface PayListener {
        void onPayCallBack(PayResult result);
    }

    /**
     * The share methods are also looked up by name through reflection, so they stay public.
     */
    interface ShareListener {
        void onSuccess(String result);

        void onCancel();

        void onError(String msg);
    }

    interface UploadRoleDataListener {
        /**
         * success is false both for a backend failure and for no answer; msg is then the backend's
         * message or the connection error text.
         */
        void onCallBack(boolean success, String msg);
    }
}

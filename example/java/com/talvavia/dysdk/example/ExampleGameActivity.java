/*
 * A host activity: onCreate starts SDK init and registers the login, logout and exit listeners,
 * and each package-private method calls one SDK feature for the script. Every callback is turned
 * into a line by print, which appends to the static printed list and writes to standard output.
 * The script polls that list to learn which callbacks have arrived. Nothing clears the list.
 */
package com.talvavia.dysdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.RoleData;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: a game screen that calls the SDK as a game would and prints every callback.
 * cpId, appId and the backend URL come from the app's meta-data.
 */
public class ExampleGameActivity extends Activity {

    /** Every line the game printed, so the player can wait for a callback. */
    static final List<String> printed = new ArrayList<>();

    /**
     * Each line starts with a prefix such as "login: " or "pay: ", which is what the script's
     * waitForOutput matches on.
     */
    static void print(String line) {
        printed.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener prints whatever InitResult InitCallback hands over, on success or failure
        // alike.
        ShunbDySdk.getInstance().initSdk(this, new ShunbDySdkListener.InitListener() {
            @Override
            public void onInitCallBack(InitResult result) {
                print("init: " + result);
            }
        });
        // These listeners are set once here; later calls to login(), the user center's logout
        // bridge and exit() report through them, not through their own arguments.
        ShunbDySdk.getInstance().setLoginListener(new ShunbDySdkListener.LoginListener() {
            @Override
            public void onLoginCallBack(LoginResult result) {
                print("login: " + result);
            }
        });
        ShunbDySdk.getInstance().setLogoutListener(new ShunbDySdkListener.LogoutListener() {
            @Override
            public void onLogoutCallBack(LogoutResult result) {
                print("logout: " + result);
            }
        });
        ShunbDySdk.getInstance().setExitListener(new ShunbDySdkListener.ExitListener() {
            @Override
            public void onExitCallBack(ExitResult result) {
                print("exit: " + result);
            }
        });
    }

    void login() {
        // The login outcome does not come back here; it arrives through the LoginListener set in
        // onCreate.
        ShunbDySdk.getInstance().showLoginDialog(this, true);
    }

    void openUserCenter() {
        // This goes through SdkManager directly, not ShunbDySdk.
        SdkManager.getInstance().openUserCenter(this);
    }

    void exit() {
        ShunbDySdk.getInstance().showExitDialog(this);
    }

    void uploadRole() {
        // These are fixed sample values. The upload needs a logged-in session, because the token
        // is added from the login result. Its upload_state answer is kept for pay, so this runs
        // before pay().
        RoleData role = new RoleData().setRoleId("r1").setRoleName("Hero").setServerId("s1").setServerName("Server 1");
        ShunbDySdk.getInstance().uploadRoleInfo(role, new ShunbDySdkListener.UploadRoleDataListener() {
            @Override
            public void onCallBack(boolean success, String msg) {
                print("uploadRole: " + success + " " + msg);
            }
        });
    }

    void fireEvents() {
        // These events take no callback, so the printed line only records that they were called,
        // not that they succeeded.
        ShunbDySdk.getInstance().initLoadCompleted();
        ShunbDySdk.getInstance().enterGame();
        ShunbDySdk.getInstance().uploadAchievedLevel("2");
        print("events sent: initLoadCompleted, enterGame, uploadAchievedLevel");
    }

    void openCafe() {
        ShunbDySdk.getInstance().showCafeUI(this);
    }

    void pay() {
        // The product id, amount and currency match the gem_60 item the script adds to the store.
        PayParams params = new PayParams().withProductId("gem_60").withAmount(0.99).withCurrency(Currency.USD)
                .withExtra("order-note");
        ShunbDySdk.getInstance().pay(this, params, new ShunbDySdkListener.PayListener() {
            @Override
            public void onPayCallBack(PayResult result) {
                print("pay: " + result);
            }
        });
    }

    /**
     * A single listener object is shared by the Facebook share calls; lineShare takes no listener,
     * so its outcome is not printed.
     */
    final ShunbDySdkListener.ShareListener shareListener = new ShunbDySdkListener.ShareListener() {
        @Override
        public void onSuccess(String result) {
            print("share: success " + result);
        }

        @Override
        public void onCancel() {
            print("share: cancel");
        }

        @Override
        public void onError(String msg) {
            print("share: error " + msg);
        }
    };

    void shareOnFacebook() {
        ShunbDySdk.getInstance().facebookShare(this, shareListener);
    }

    void shareOnLine() {
        ShunbDySdk.getInstance().lineShare(this);
    }

    void openShareDialog() {
        ShunbDySdk.getInstance().showShareDialog(this);
    }
}

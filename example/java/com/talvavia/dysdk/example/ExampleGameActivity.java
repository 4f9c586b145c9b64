package com.talvavia.dysdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.RoleData;

/**
 * The host's part: a game screen that calls the SDK as a game would and prints every callback.
 * cpId, appId and the backend URL come from the app's meta-data.
 */
public class ExampleGameActivity extends Activity {

    static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShunbDySdk.getInstance().initSdk(this, new ShunbDySdkListener.InitListener() {
            @Override
            public void onInitCallBack(InitResult result) {
                print("init: " + result);
            }
        });
    }

    void uploadRole() {
        RoleData role = new RoleData().setRoleId("r1").setRoleName("Hero").setServerId("s1").setServerName("Server 1");
        ShunbDySdk.getInstance().uploadRoleInfo(role, new ShunbDySdkListener.UploadRoleDataListener() {
            @Override
            public void onCallBack(boolean success, String msg) {
                print("uploadRole: " + success + " " + msg);
            }
        });
    }

    void fireEvents() {
        ShunbDySdk.getInstance().initLoadCompleted();
        ShunbDySdk.getInstance().enterGame();
        ShunbDySdk.getInstance().uploadAchievedLevel("2");
        print("events sent: initLoadCompleted, enterGame, uploadAchievedLevel");
    }

    void openCafe() {
        ShunbDySdk.getInstance().showCafeUI(this);
    }
}

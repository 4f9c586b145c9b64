package com.talvavia.dysdk.presenter;

import android.app.Activity;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessApi;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.business.model.response.GiftPackagesResult;
import com.talvavia.dysdk.business.model.response.ShareResult;
import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.entity.RoleData;
import com.talvavia.dysdk.ui.view.SdkView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the share screens' requests with the token, game and role from SdkManager and hands each
 * answer to the view. When no answer came, the view gets a failed result carrying the error.
 */
public class SdkPresenterImpl implements SdkPresenter {

    private static final String TAG = "SdkPresenterImpl";

    private final SdkView view;
    private final BusinessApi api;
    private String shareId = "";// 最近一次 sdk/share 给出的分享 id, 上报时使用

    public SdkPresenterImpl(Activity activity, SdkView view) {
        this.view = view;
        api = BusinessFactory.getInstance(activity);
    }

    @Override
    public void requestGiftPackages() {
        Map<String, String> params = params();
        RoleData role = SdkManager.getInstance().getRoleData();
        params.put("server_id", role == null ? "" : role.getServerId());
        api.requestGiftPackages(params, new ViewListener<GiftPackagesResult>(new GiftPackagesResult()) {
            @Override
            void deliver(GiftPackagesResult result) {
                view.onPackagesResult(result);
            }
        });
    }

    @Override
    public void requestGiftData(String giftId, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SdkManager.getInstance().getLoginResult().getToken());
        params.put("gift_id", giftId);
        api.requestGiftData(params, new ViewListener<DataResult>(new DataResult()) {
            @Override
            void deliver(DataResult result) {
                view.onDataResult(result);
            }
        });
    }

    @Override
    public void requestShareInfo() {
        api.requestShareInfo(params(), new ViewListener<ShareResult>(new ShareResult()) {
            @Override
            void deliver(ShareResult result) {
                shareId = result.getString("share_id");
                view.onShareResult(result);
            }
        });
    }

    /**
     * The backend knows only the share ids it gave, so the report names the current share and
     * carries the platform's result (a post id, or the share id itself for LINE).
     */
    @Override
    public void reportShare(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SdkManager.getInstance().getLoginResult().getToken());
        params.put("share_id", shareId);
        params.put("result", result);
        api.reportShare(params, new ViewListener<DataResult>(new DataResult()) {
            @Override
            void deliver(DataResult answer) {
                LogHelper.i(TAG, "reportShare " + answer);
            }
        });
    }

    /**
     * token, game_id and role_id; the role id is blank before a role was uploaded.
     */
    private Map<String, String> params() {
        SdkManager manager = SdkManager.getInstance();
        RoleData role = manager.getRoleData();
        Map<String, String> params = new HashMap<>();
        params.put("token", manager.getLoginResult().getToken());
        params.put("game_id", manager.getInitResult().getAppId());
        params.put("role_id", role == null ? "" : role.getRoleId());
        return params;
    }

    private abstract static class ViewListener<T extends DataResult> implements BusinessFactory.EventListener<T> {
        private final T failed;

        ViewListener(T failed) {
            this.failed = failed;
        }

        abstract void deliver(T result);

        @Override
        public void onResponse(T result) {
            deliver(result);
        }

        @Override
        public void onError(String errorMsg) {
            failed.fill(new JSONObject(Collections.singletonMap("msg", errorMsg)));
            deliver(failed);
        }
    }
}

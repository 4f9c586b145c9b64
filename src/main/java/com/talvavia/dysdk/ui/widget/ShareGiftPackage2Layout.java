package com.talvavia.dysdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.model.response.GiftPackageBaseItem;
import com.talvavia.dysdk.common.resource.ResourceHelper;

/**
 * The share gift package: both its buttons share the item's link through Facebook, with the
 * callback manager the activity gave.
 */
public class ShareGiftPackage2Layout extends ShareGiftPackage1Layout implements View.OnClickListener {

    private Object callbackManager;
    private String link = "";

    public ShareGiftPackage2Layout(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
        ResourceHelper helper = new ResourceHelper(context);
        findViewById(helper.getIdentifier("shunbdy_sdk_share_2_btn_share", "id")).setOnClickListener(this);
        findViewById(helper.getIdentifier("shunbdy_sdk_share_2_btn_share2", "id")).setOnClickListener(this);
    }

    @Override
    public void setGiftPackageBaseItem(GiftPackageBaseItem item) {
        super.setGiftPackageBaseItem(item);
        link = item.getLink();
    }

    public void setCallbackManager(Object callbackManager) {
        this.callbackManager = callbackManager;
    }

    /**
     * No listener is given, so FacebookSdk2 toasts the outcome ("ok", "cancel" or the error).
     */
    @Override
    public void onClick(View v) {
        SdkManager.getInstance().getFacebookPlugin().share((Activity) getContext(), callbackManager, link, null,
                new ResourceHelper(getContext()).getString("shunbdy_sdk_msg_share_support_not"));
    }
}

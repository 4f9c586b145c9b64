package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvavia.dysdk.business.model.response.GiftPackageBaseItem;

/**
 * SKELETON: the share helper writes this class.
 */
public class ShareGiftPackage2Layout extends LinearLayout {

    public ShareGiftPackage2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftPackageBaseItem(GiftPackageBaseItem item) {
    }

    public void setCallbackManager(Object callbackManager) {
    }
}

package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvavia.dysdk.business.model.response.GiftPackageBaseItem;

/**
 * SKELETON: the share helper writes this class.
 */
public class ShareGiftPackage1Layout extends LinearLayout {

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftPackageBaseItem(GiftPackageBaseItem item) {
    }

}

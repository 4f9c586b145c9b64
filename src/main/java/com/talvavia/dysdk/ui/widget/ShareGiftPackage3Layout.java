package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The third gift package; it only shows its item.
 */
public class ShareGiftPackage3Layout extends ShareGiftPackage1Layout {

    public ShareGiftPackage3Layout(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

}

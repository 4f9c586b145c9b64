package com.talvavia.dysdk.ui.dialog;

import android.app.Activity;

import com.talvavia.dysdk.entity.PayParams;

/**
 * SKELETON: the pay helper writes this class.
 */
public class PayDialog extends BaseDialog {

    public PayDialog(Activity activity, PayParams payParams) {
        super(activity);
    }
}

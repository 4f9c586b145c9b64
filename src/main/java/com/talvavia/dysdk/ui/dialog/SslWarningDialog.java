/*
 * Shows a dialog with two buttons, found by resource name in onCreate. Each button first dismisses
 * the dialog and then hands the click to the listener the caller set through the chained setters,
 * so the caller decides what each choice does to the page.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talvavia.dysdk.common.annotation.ResInjectLayout;

/**
 * Tells that a page's certificate failed. Either button closes it, and the page is not loaded.
 */
@ResInjectLayout(name = "shunbdysdk_dialog_verifycer")
public class SslWarningDialog
        extends BaseDialog {

    private View.OnClickListener proceedClickListener;
    private View.OnClickListener cancelClickListener;

    public SslWarningDialog(Context context) {
        super(context);
        // The back key and outside taps cannot close it, so the dialog ends only through one of
        // its two buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewByName("shunbdy_sdk_dialog_verfify_cer_btn_continue").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Both listeners need to be set before the dialog is shown, since the click
                // handlers call them without a check.
                proceedClickListener.onClick(view);
            }
        });
        findViewByName("shunbdy_sdk_dialog_verfify_cer_btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                cancelClickListener.onClick(view);
            }
        });
    }

    public SslWarningDialog setOnProceedClickListener(View.OnClickListener listener) {
        proceedClickListener = listener;
        return this;
    }

    public SslWarningDialog setOnCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
        return this;
    }
}

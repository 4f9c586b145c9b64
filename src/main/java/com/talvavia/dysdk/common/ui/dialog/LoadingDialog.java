/*
 * Shows a themed progress dialog whose message may be set before or after the dialog is created.
 * setMessage stores the text, and onCreate applies the stored text once the view exists.
 */
package com.talvavia.dysdk.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.talvavia.dysdk.common.resource.ResourceHelper;

/**
 * A progress dialog with a message, on layout shunbdysdk_dialog_pprocess.
 */
public class LoadingDialog extends Dialog {

    private final ResourceHelper resourceHelper;
    private TextView messageView;
    private String message = "";

    public LoadingDialog(Activity activity) {
        // The style is resolved with a second ResourceHelper because the field cannot be assigned
        // before the super call. Both helpers resolve the same names.
        super(activity, new ResourceHelper(activity).getStyleId("shunbdy_sdk_dialog_common"));
        resourceHelper = new ResourceHelper(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resourceHelper.getLayoutId("shunbdysdk_dialog_pprocess"));
        messageView = (TextView) findViewById(resourceHelper.getIdentifier("shunbdy_sdk_dialog_pprocess_tview_msg", "id"));
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so the text is only stored and onCreate shows it
        // later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}

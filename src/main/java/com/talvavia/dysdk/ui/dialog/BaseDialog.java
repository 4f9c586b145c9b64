/*
 * The base of the SDK dialogs, doing for a dialog what BaseActivity does for an activity. Resource
 * lookups by name go through one ResourceHelper, and the message and log helpers let subclasses
 * report without their own context handling.
 */
package com.talvavia.dysdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.LogHelper;

/**
 * Sets the layout named by the class's ResInjectLayout and fills its ResInjectView fields.
 * Resources are found by name.
 */
public class BaseDialog extends Dialog {

    private final ResourceHelper resourceHelper;

    public BaseDialog(Context context) {
        // The style is looked up by name; the field cannot be used inside the super call, so a
        // second ResourceHelper is built for it.
        super(context, new ResourceHelper(context).getStyleId("shunbdy_sdk_dialog_common"));
        resourceHelper = new ResourceHelper(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means the class names no layout, and the subclass must set its own
        // content.
        int layoutId = resourceHelper.getLayoutId(getClass());
        if (layoutId != 0) {
            setContentView(layoutId);
            resourceHelper.injectViews(this, getWindow().getDecorView());
        }
    }

    public View findViewByName(String name) {
        // The name is looked up as an "id" resource, then found in the content view.
        return findViewById(resourceHelper.getIdentifier(name, "id"));
    }

    public String getStringByName(String name) {
        return resourceHelper.getString(name);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void log(String message) {
        LogHelper.e(getClass().getSimpleName(), message);
    }

    /**
     * Hook for a dialog that shows a message of its own.
     */
    public void onMessageChanged(String message) {
    }
}

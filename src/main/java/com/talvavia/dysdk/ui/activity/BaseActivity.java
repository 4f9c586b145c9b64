package com.talvavia.dysdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.LogHelper;

/**
 * Sets the layout named by the class's ResInjectLayout, if any, and fills its ResInjectView
 * fields. Resources are found by name.
 */
public class BaseActivity extends Activity {

    private ResourceHelper resourceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = new ResourceHelper(this);
        int layoutId = resourceHelper.getLayoutId(getClass());
        if (layoutId != 0) {
            setContentView(layoutId);
            resourceHelper.injectViews(this, getWindow().getDecorView());
        }
    }

    /**
     * The id of a resource of any type, by name.
     */
    protected int getResId(String name) {
        return resourceHelper.getResId(name);
    }

    protected String getResString(String name) {
        return resourceHelper.getString(name);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void log(String message) {
        LogHelper.e(getClass().getSimpleName(), message);
    }
}

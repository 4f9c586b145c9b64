/*
 * The activity shows a rationale screen for the permissions named in its intent. On the confirm
 * button it asks the system only when some are not yet held. Cancel and back both answer
 * RESULT_CANCELED with an empty array. A finished request answers RESULT_OK with one entry per
 * permission, even if some were denied. Every answer finishes the activity.
 */
package com.talvavia.dysdk.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.common.entity.CRPermission;
import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.PermissionUtils;

/**
 * Shows why the permissions in KEY_REQUEST_PERMISSIONS are needed and asks for them. The answer
 * goes back both ways its callers read: setResult with KEY_REQUEST_RESULT, and the broadcast
 * ACTION_PERMISSION_RESULT with "code" (the result code) and "permissions".
 */
public class PermissionActivity extends Activity implements View.OnClickListener {

    public static final String ACTION_PERMISSION_RESULT = "com.talvavia.dysdk.common_get_permission_result";
    private static final int REQUEST_CODE = 1;

    private ResourceHelper resourceHelper;
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops a tap outside the window from finishing the activity, which would skip answer and
        // send no result at all.
        setFinishOnTouchOutside(false);
        resourceHelper = new ResourceHelper(this);
        // The layout and view ids are looked up by name, so these names must match the host's
        // resources.
        setContentView(resourceHelper.getLayoutId("shunbdysdk_activity_permission"));
        // May be null when the caller passed no array; onClick then treats it as an empty request.
        permissions = getIntent().getStringArrayExtra("KEY_REQUEST_PERMISSIONS");
        ((TextView) findViewById(resourceHelper.getIdentifier("shunbdy_sdk_permission_tview_msg", "id")))
                .setText(getIntent().getStringExtra("KEY_REQUEST_PERMISSION_DESC"));
        findViewById(resourceHelper.getIdentifier("shunbdy_sdk_permission_btn_cancel", "id")).setOnClickListener(this);
        findViewById(resourceHelper.getIdentifier("shunbdy_sdk_permission_btn_toshow", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm buttons have this listener, so any click that is not cancel
        // is the confirm button.
        if (v.getId() == resourceHelper.getIdentifier("shunbdy_sdk_permission_btn_cancel", "id")) {
            answer(RESULT_CANCELED, new CRPermission[0]);
            return;
        }
        // grantResults stays all zeros, which equals PackageManager.PERMISSION_GRANTED. It is
        // passed on unchanged only when everything is already held, or before API 23, where
        // permissions are granted at install.
        int[] grantResults = new int[permissions == null ? 0 : permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            // &= checks every entry without short-circuiting. With no permissions, allGranted
            // stays true and the request is answered at once.
            allGranted &= PermissionUtils.hasPermission(this, permissions[i]);
        }
        // Permissions already held are answered at once; the others are asked for.
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onRequestPermissionsResult(REQUEST_CODE, permissions == null ? new String[0] : permissions, grantResults);
        } else {
            // Reached only on API 23 or later, where requestPermissions exists. The system later
            // calls onRequestPermissionsResult with its own arrays.
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Builds one CRPermission per name with the grant result at the same index. An empty
        // request still gives an empty array and RESULT_OK.
        CRPermission[] result = new CRPermission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = new CRPermission(permissions[i], grantResults[i]);
        }
        answer(RESULT_OK, result);
    }

    @Override
    public void onBackPressed() {
        answer(RESULT_CANCELED, new CRPermission[0]);
    }

    private void answer(int resultCode, CRPermission[] result) {
        Intent data = new Intent();
        data.putExtra("KEY_REQUEST_RESULT", result);
        // The result is set before finish so that a startActivityForResult caller receives it.
        setResult(resultCode, data);
        Intent broadcast = new Intent(ACTION_PERMISSION_RESULT);
        // Limits the broadcast to this app's package, so only its own receivers get it.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("code", resultCode);
        broadcast.putExtra("permissions", result);
        sendBroadcast(broadcast);
        finish();
    }
}

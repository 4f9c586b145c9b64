package com.talvavia.dysdk.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the download's progress and failure on ApkDownloadDialog; when it is done, installs a
 * downloaded app and closes the dialog.
 */
class DownloadHandler
        extends Handler {

    // ApkDownloadDialog's MSG_PROGRESS, MSG_DONE and MSG_FAIL.
    private static final int MSG_PROGRESS = 101;
    private static final int MSG_DONE = 102;
    private static final int MSG_FAIL = 103;

    final ApkDownloadDialog dialog;

    DownloadHandler(ApkDownloadDialog apkDownloadDialog, Looper looper) {
        super(looper);
        dialog = apkDownloadDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                dialog.setMessage((String) msg.obj);
                break;
            case MSG_FAIL:
                dialog.showMessage((String) msg.obj);
                break;
            case MSG_DONE:
                if (msg.arg1 == 1) {
                    dialog.installApk();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

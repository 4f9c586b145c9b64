/*
 * Shows a dialog that cannot be cancelled, downloads an APK from a set URL into the app's external
 * files directory, and can hand the file to the system installer. show() checks the write-storage
 * permission. If it is held, the download starts at once. If not, show() registers a broadcast
 * receiver and opens a permission activity, and the receiver starts the download only when every
 * returned permission is granted. A background thread does the download and posts progress,
 * failure and completion messages to a handler on the main looper. setApkUrl must be called before
 * show(), because show() and the receiver read apkUrl at that point.
 */
package com.talvavia.dysdk.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.annotation.ResInjectType;
import com.talvavia.dysdk.common.annotation.ResInjectView;
import com.talvavia.dysdk.common.entity.CRPermission;
import com.talvavia.dysdk.common.ui.activity.PermissionActivity;
import com.talvavia.dysdk.common.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@ResInjectLayout(name = "shunbdysdk_dialog_download_payapk")
public class ApkDownloadDialog
        extends BaseDialog {

    private final int MSG_START         = 100;
    private final int MSG_PROGRESS      = 101;
    private final int MSG_DONE          = 102;
    private final int MSG_FAIL          = 103;

    /**
     * The directory and file are fixed in the constructor, so each download writes to the same
     * path and replaces the previous APK.
     */
    private File saveDir;
    private File apkFile;
    private long pendingId = -1;
    private Activity activity;

    private PermissionResultReceiver permissionReceiver;
    private String message = "";
    private String apkUrl = "";
    @ResInjectView(name = "shunbdysdk_dialog_download_payapk_pbar", type = ResInjectType.VIEW)
    private ProgressBar progressBar;
    @ResInjectView(name = "shunbdysdk_dialog_download_payapk_tview_msg", type = ResInjectType.VIEW)
    TextView messageView;

    /**
     * The handler is bound to the main looper, so messages posted from the download thread are
     * handled on the UI thread.
     */
    private final Handler handler;

    public ApkDownloadDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // getExternalFilesDir(null) is the app's own external directory, which is why writing
        // there needs no path chosen by the user.
        saveDir = new File(activity.getExternalFilesDir(null), "qqy_sdk");
        apkFile = new File(saveDir, "qqypay.apk");
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message may be set before the view exists; it is stored in the field and applied
        // here once the layout is inflated.
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Sizes the progress bar as a square of 22 percent of the shorter screen side, so it looks
        // the same in either orientation; for example, 1080x1920 gives 0.22 * 1080 = 237 pixels.
        int smallSide = Math.min(dm.widthPixels, dm.heightPixels);
        int pbarSize = (int) (smallSide * 0.22F);
        progressBar.getLayoutParams().width = pbarSize;
        progressBar.getLayoutParams().height = pbarSize;
        progressBar.requestLayout();
    }

    @Override
    public void show() {
        super.show();
        // The download is only started from here or from the permission receiver, so it needs a
        // shown dialog and a URL set beforehand.
        if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload(apkUrl);
        } else {
            // Storage permission is requested first; the result arrives as a broadcast
            permissionReceiver = new PermissionResultReceiver();
            IntentFilter intentFilter = new IntentFilter(PermissionActivity.ACTION_PERMISSION_RESULT);
            activity.registerReceiver(permissionReceiver, intentFilter);
            Intent intent = new Intent(activity, PermissionActivity.class);
            intent.putExtra("KEY_REQUEST_PERMISSIONS", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            intent.putExtra("KEY_REQUEST_PERMISSION_DESC", getStringByName(
                    "shunbdy_sdk_msg_request_permission_desc_external_storage"));
            activity.startActivityForResult(intent, 10000);
        }
    }

    /**
     * Resolves the resource into text and goes through setMessage, so the view is updated now if
     * it exists, or later in onCreate if it does not.
     */
    public ApkDownloadDialog setMessageRes(int resId) {
        message = getString(resId);
        return setMessage(message);
    }

    public ApkDownloadDialog setMessage(String str) {
        message = str;
        // messageView is null until onCreate runs, so before then only the field is updated.
        if (messageView != null) {
            messageView.setText(str);
        }
        return this;
    }

    public void setApkUrl(String url) {
        apkUrl = url;
    }

    /**
     * Rejects a null, blank or non-http(s) URL before any thread starts; in each of those cases
     * the user sees a message and the dialog closes.
     */
    private void startDownload(String url) {
        if (url == null || url.trim().isEmpty()) {
            showMessage("payapk url is null");
            dismiss();
            return;
        }
        if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
            showMessage("payapk url is incorrect");
            dismiss();
            return;
        }
        new DownloadThread().start();
    }

    /**
     * Downloads the APK into the save directory, posting progress, failure and
     * completion messages to the handler.
     */
    private class DownloadThread extends Thread {

        @Override
        public void run() {
            super.run();
            boolean success = true;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            // mkdirs creates missing parent directories too; its result is not checked, so a
            // failure shows up later as an exception from FileOutputStream.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            int code;
            try {
                // Removes any earlier copy before connecting, so a failed request leaves no old
                // APK at this path.
                apkFile.delete();
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the server sends no length, and in that
                    // case progress stays at 0 percent for the whole download.
                    long contentLength = conn.getContentLength();
                    long totalReadBytes = 0;
                    is = conn.getInputStream();
                    fos = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int readBytes;
                    int progress;
                    Message progressMsg;
                    // read returns -1 at end of stream, which ends the loop; one progress message
                    // is posted for each chunk of up to 1024 bytes.
                    while ((readBytes = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, readBytes);
                        totalReadBytes += readBytes;
                        // Example: after 1024 of 2048 bytes, 1024 * 1F / 2048 * 100F = 50, and the
                        // message text is "50%".
                        progress = contentLength > 0 ? (int) (totalReadBytes * 1F / contentLength * 100F) : 0;
                        // Clamps to 100 in case the server sends more bytes than it declared.
                        progress = (progress > 100) ? 100 : progress;
                        progressMsg = handler.obtainMessage();
                        progressMsg.what = MSG_PROGRESS;
                        progressMsg.obj = (progress + "%");
                        handler.sendMessage(progressMsg);
                    }
                    fos.flush();
                } else {
                    apkFile.delete();
                    success = false;
                    Message failMsg = handler.obtainMessage();
                    failMsg.what = MSG_FAIL;
                    failMsg.obj = "download fail code= " + code;
                    handler.sendMessage(failMsg);
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
                apkFile.delete();
                Message failMsg = handler.obtainMessage();
                failMsg.what = MSG_FAIL;
                failMsg.obj = e.toString();
                handler.sendMessage(failMsg);
            } finally {
                // Errors while closing are only printed, so the completion message below is still
                // sent.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The completion message is sent on every path, after the failure message if there
                // was one; arg1 is 1 for success and 0 otherwise.
                Message doneMsg = handler.obtainMessage();
                doneMsg.what = MSG_DONE;
                doneMsg.arg1 = success ? 1 : 0;
                handler.sendMessage(doneMsg);
            }
        }
    }

    /**
     * Opens the system package installer on the downloaded file.
     */
    final void installApk() {
        log(apkFile.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = null;
        // Above API 23, a content URI from FileProvider is used, with the authority
        // "<package>.fileprovider", and the installer is granted read access to it. Older versions
        // get a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private class PermissionResultReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions; on the first matching broadcast the receiver unregisters
            // itself, so it handles only one permission result.
            if (!PermissionActivity.ACTION_PERMISSION_RESULT.equals(intent.getAction())) return;
            if (permissionReceiver != null) {
                activity.unregisterReceiver(permissionReceiver);
            }
            // A missing code defaults to 0, which equals Activity.RESULT_CANCELED, so it closes
            // the dialog like a cancel.
            int code = intent.getIntExtra("code", 0);
            if (code == Activity.RESULT_CANCELED) {
                dismiss();
            } else if (code == Activity.RESULT_OK) {
                Parcelable[] parcelables = intent.getParcelableArrayExtra("permissions");
                if (parcelables == null || parcelables.length == 0) {
                    dismiss();
                    return;
                }
                // pass becomes false at the first permission that is not granted and the loop
                // stops there, so the download needs every entry to be granted.
                boolean pass = true;
                for (Parcelable parcelable : parcelables) {
                    if (((CRPermission) parcelable).getGrantResult() == PackageManager.PERMISSION_GRANTED) {
                        pass = true;
                    } else {
                        pass = false;
                    }
                    if (!pass) break;
                }
                if (pass) {
                    startDownload(apkUrl);
                } else {
                    String msg = getStringByName("shunbdy_sdk_msg_request_permission_fail");
                    // The failure template has the storage-permission description put into its
                    // format placeholder.
                    msg = String.format(msg, getStringByName("shunbdy_sdk_msg_request_permission_desc_external_storage"));
                    showMessage(msg);
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * The message is shown through setMessage and messageView, so this callback is left empty.
     */
    @Override
    public void onMessageChanged(String message) {
    }
}

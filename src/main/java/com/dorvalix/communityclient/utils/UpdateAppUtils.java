package com.dorvalix.communityclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Offers a new version in a dialog; updating hands the download URL to the system's download
 * manager. Settings are chained and update() shows the offer.
 */
public class UpdateAppUtils {
    public static final int CHECK_BY_VERSION_NAME = 1001;
    public static final int DOWNLOAD_BY_APP = 1003;

    private final Activity activity;
    private boolean showNotification = true;
    private String serverVersionName = "";
    private String apkPath;
    private String updateInfo;
    private boolean isForce;
    private boolean isCancel = true;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    /** By version name only (CHECK_BY_VERSION_NAME). */
    public UpdateAppUtils checkBy(int checkBy) {
        return this;
    }

    public UpdateAppUtils showNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    /** Not compared: the check is by name. */
    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    /** The download manager opens the finished file itself, so no file-provider fitting is needed. */
    public UpdateAppUtils needFitAndroidN(boolean needFitAndroidN) {
        return this;
    }

    /** By the download manager only (DOWNLOAD_BY_APP). */
    public UpdateAppUtils downloadBy(int downloadBy) {
        return this;
    }

    /** A forced update can't be dismissed by back or a tap outside. */
    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /** Whether the dialog has a cancel button. */
    public UpdateAppUtils isCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    /** Offers the update when the server's version name differs from the installed one. */
    public void update() {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (serverVersionName.equals(info.versionName)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + serverVersionName)
                .setMessage(updateInfo)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (isCancel) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void download() {
        if (TextUtils.isEmpty(apkPath)) {
            ToastUtil.show(activity, "下载地址无效");
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkPath))
                    .setTitle(serverVersionName)
                    .setNotificationVisibility(showNotification ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, Uri.parse(apkPath).getLastPathSegment());
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}

/*
 * Starts an APK download for an ad. startDownload checks its input, then either shows the given
 * AlertDialog and waits for confirmation or goes straight to enqueue. enqueue builds a
 * DownloadManager request into the app's external Downloads folder, under a name made from the
 * bean, and writes the download id, file path, url and name into the ad database.
 * updateAdAppDownBean later changes that row by download id, and install hands a finished file's
 * path to ApkInstaller.
 */
package com.ralbetec.jalnoren.android.ad.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.bean.AdAppDownloadBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.db.AdDatabase;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;

import java.io.File;

import app.install.ApkInstaller;

/**
 * Hands app downloads to the system download manager, after a confirm dialog where the bean asks for one,
 * and records each in the ad database so that {@code ApkInstallReceiver} installs the file when it completes.
 */
public final class DownloadUtil {
    private DownloadUtil() {
    }

    public static void startDownload(Context context, SystemDownloadBean bean, DownloadDialogInterface listener,
                                     boolean isHideVirtualKey) {
        // With no dialog, a bean that asks for confirmation still downloads at once.
        startDownload(context, bean, null, listener, isHideVirtualKey);
    }

    /**
     * With confirmation asked and a dialog given, the download starts only on the dialog's confirm; the
     * listener hears the answer. Without, it starts at once.
     */
    public static void startDownload(final Context context, final SystemDownloadBean bean, Dialog dialog,
                                     final DownloadDialogInterface listener, boolean isHideVirtualKey) {
        // A missing context, bean or url starts nothing, and the listener hears nothing.
        if (context == null || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        // Confirmation needs both the bean's flag and an AlertDialog; a flag with any other
        // dialog, or none, falls through to an immediate download without telling the listener.
        if (bean.isDownloadConfirm() && dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            alertDialog.setTitle(bean.getName());
            alertDialog.setMessage(bean.getDesc());
            // The download is enqueued before the listener's onConfirm runs, so the listener finds
            // it already queued.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> {
                enqueue(context, bean);
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            alertDialog.show();
            if (isHideVirtualKey) {
                VirtualKeyUtil.hideVirtualKeyWindow(alertDialog.getWindow());
            }
            // Returning here leaves the download to the positive button; cancelling never enqueues
            // it.
            return;
        }
        enqueue(context, bean);
    }

    private static long enqueue(Context context, SystemDownloadBean bean) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String fileName = fileName(bean);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
            request.setTitle(bean.getName());
            request.setDescription(bean.getDesc());
            // A hidden notification needs the DOWNLOAD_WITHOUT_NOTIFICATION permission; without it
            // enqueue throws, and the catch below logs the failure.
            request.setNotificationVisibility(bean.isShowNotification()
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setMimeType("application/vnd.android.package-archive");
            // The path is built from the same folder and name as the request's destination, so the
            // database row points at the file the download manager will write.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            // An old file with the same name is deleted, so the new download takes this exact name
            // and the recorded path matches it.
            if (file.exists()) {
                file.delete();
            }
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            long downloadId = manager.enqueue(request);
            ContentValues values = new ContentValues();
            values.put(AdAppDownloadBean.COLUMN_DOWNLOAD_ID, downloadId);
            values.put(AdAppDownloadBean.COLUMN_PATH, file.getAbsolutePath());
            values.put(AdAppDownloadBean.COLUMN_URL, bean.getUrl());
            values.put(AdAppDownloadBean.COLUMN_NAME, bean.getName());
            AdDatabase.getInstance(context).insert(AdAppDownloadBean.class, values);
            return downloadId;
        } catch (Exception e) {
            AdLog.e("AdTest", "download failed: " + e.getMessage());
            return -1;
        }
    }

    /** The bean's name (which may be the url itself) as a file name ending in .apk. */
    private static String fileName(SystemDownloadBean bean) {
        // A bean without a name falls back to the url's last path segment, and if that is empty
        // too, to the word download.
        String name = TextUtils.isEmpty(bean.getName()) ? Uri.parse(bean.getUrl()).getLastPathSegment() : bean.getName();
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        // Each run of characters outside the allowed set becomes one underscore, and \w here means
        // ASCII letters, digits and underscore. E.g. My App! becomes My_App_ and then My_App_.apk.
        name = name.replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]+", "_");
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    public static void updateAdAppDownBean(Context context, long downloadId, ContentValues values) {
        // Matches the row that enqueue wrote, by the download manager's id, so only that
        // download's columns change.
        AdDatabase.getInstance(context).update(AdAppDownloadBean.class, values,
                AdAppDownloadBean.COLUMN_DOWNLOAD_ID + " = ?", new String[]{String.valueOf(downloadId)});
    }

    public static void install(Context context, String path) {
        ApkInstaller.installApk(context, path);
    }
}

/*
 * Reacts to system download-manager broadcasts. When a download finishes, it finds the stored ad
 * download row with the same id, writes the file path back and hands the file to the installer.
 * When the download notification is tapped, it opens the system downloads screen.
 */
package com.ralbetec.jalnoren.android.ad.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ralbetec.jalnoren.android.ad.db.AdDatabase;
import com.ralbetec.jalnoren.android.ad.bean.AdAppDownloadBean;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;

import java.io.File;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:// 下载完成
                // -1 is the fallback when the extra is absent, so it only matches a row whose
                // stored downloadId is also -1.
                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Cursor cursor = null;
                try {
                    // No selection is passed, so every stored download row is read and scanned in
                    // order for the finished id.
                    cursor = AdDatabase.getInstance(context).query(AdAppDownloadBean.class, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String path;
                            long downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                            path = cursor.getString(cursor.getColumnIndex("path"));
                            // Both checks must pass: a complete id of 42 whose row points to a
                            // deleted file is skipped, and nothing is installed.
                            if (completeDownLoadId == downloadId && new File(path).exists()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("path", path);
                                DownloadUtil.updateAdAppDownBean(context, downloadId, contentValues);
                                DownloadUtil.install(context, path);
                                // Stops at the first match, so duplicate rows with the same id
                                // trigger only one install.
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Query and install failures are only logged; the finally block still closes
                    // the cursor.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:// 点击通知栏
                try {
                    Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // A receiver's context has no activity task of its own, so NEW_TASK is needed
                    // to start the screen from here.
                    viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
}

/*
 * Tracks one download by turning transfer callbacks into state, length, progress and speed updates
 * on a single DownloadInfo, which is persisted through the DownloadManager singleton after each
 * event. onStarted stamps the start time and checks free external storage. Each onLoading derives
 * speed from the progress gained since the previous callback. Success, error and cancel reset
 * speed to zero and pick a final state. The lowSpace flag set in onStarted is read later by
 * onCancelled, and onLoading and onCancelled save through saveDownloadInfo2 while the other
 * callbacks use saveDownloadInfo.
 */
package com.ralbetec.jalnoren.android.story.download;

import android.util.Log;

import com.ralbetec.android.base.AppContextHolder;
import logging.Logger2;
import org.xutils.common.Callback.CancelledException;
import com.ralbetec.android.util.NetworkUtils;
import app.keys.StorageUtils;

import com.ralbetec.jalnoren.android.download.DownloadState;
import download.FileDownloadTask;

import java.io.File;

public class DownloadCallback extends FileDownloadTask {
    private DownloadInfo downloadInfo;
    /**
     * Millisecond timestamp of the last onStarted or onLoading call, so each speed sample covers
     * only the interval since the previous callback.
     */
    long lastTime = 0;
    long elapsedTime = 0;//花费的时间
    /**
     * Remembered from onStarted so a cancel that follows a low-storage start is reported as ERROR
     * rather than STOPPED.
     */
    private boolean lowSpace = false;

    public DownloadCallback(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading) {
            Logger2.d("Log_download", "onLoading " + downloadInfo.getVideoName());
            // Read before setProgress overwrites it, so the difference below is the amount
            // transferred since the last callback.
            long lastProgress = downloadInfo.getProgress();
            downloadInfo.setState(DownloadState.STARTED);
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            // On the first callback this is the time since onStarted set lastTime.
            elapsedTime = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            long diff = downloadInfo.getProgress() - lastProgress;
            long speed = 0;
            // A negative difference or a zero interval leaves speed at 0, which also avoids
            // dividing by zero when two callbacks land in the same millisecond.
            if (diff >= 0 && 0 != elapsedTime) {
                // Scaling happens before division. For example, 5000 over 2000 ms gives
                // 5000 * 1000 / 2000 = 2500 per second.
                speed = Math.abs(diff * 1000 / elapsedTime);
            }
            downloadInfo.setSpeed(speed);
            Logger2.d("onLoading", "progress = " + downloadInfo.getProgress() + " state = "
                    + downloadInfo.getState() + " speed = " + speed);
            DownloadManager.getInstance().saveDownloadInfo2(downloadInfo);
        }
    }

    @Override
    public void onStarted() {
        Logger2.d("Log_download", " start "+ downloadInfo.getVideoName());
        lastTime = System.currentTimeMillis();
        downloadInfo.setSpeed(0);
        downloadInfo.setState(DownloadState.WAITING);
        // Integer division truncates to whole megabytes, so 210,000,000 bytes (about 200.27 MB)
        // becomes 200 and counts as low space.
        if (StorageUtils.getExternalAvailableBytes() / 1024 / 1024 <= 200) {
            //存储空间不足200M
            DownloadManager.getInstance().errorDownload(downloadInfo);
            lowSpace = true;
        } else {
            lowSpace = false;
        }
        DownloadManager.getInstance().saveDownloadInfo(downloadInfo);
    }

    @Override
    public void onSuccess(File file) {
        Logger2.d("download", "onSuccess");
        Logger2.d("Log_download", " onSuccess" + downloadInfo.getVideoName());
        downloadInfo.setSpeed(0);
        downloadInfo.setState(DownloadState.FINISHED);
        DownloadManager.getInstance().saveDownloadInfo(downloadInfo);
    }

    @Override
    public void onError(Throwable t, boolean isNetError) {
        Logger2.d("Log_download", "onFailure = " + downloadInfo.getVideoName() + " message = " + t.getMessage());
        // Locks on the class, so error and cancel handling is serialized across every
        // DownloadCallback instance, not just this one.
        synchronized (DownloadCallback.class) {
            downloadInfo.setSpeed(0);
            // When NetworkUtils reports category "0" the failure is treated as a pause, and only
            // non-APK downloads are flagged to resume; any other category marks the download as
            // ERROR.
            if ("0".equals(NetworkUtils.getNetworkCategory(AppContextHolder.getContext()))) {
                if (downloadInfo.getType() != DownloadInfo.MediaType2.APK) {
                    downloadInfo.setNeedResumeDown(true);
                }
                //直接暂停
                Logger2.d("Log_download", "onFailure set state stopped");
                downloadInfo.setState(DownloadState.STOPPED);
            } else {
                Logger2.d("Log_download", "onFailure set state error");
                downloadInfo.setState(DownloadState.ERROR);
            }
            DownloadManager.getInstance().saveDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void onCancelled(CancelledException cancelledException) {
        Logger2.d("Log_download", "onCancelled " + downloadInfo.getVideoName());
        synchronized (DownloadCallback.class) {
            downloadInfo.setSpeed(0);
            Log.i("DownloadNet", "ManagerCallBack onCancelled Paused" + downloadInfo.getState());
            // Uses the storage result from onStarted to keep a low-space cancel in the ERROR
            // state.
            if (lowSpace) {
                downloadInfo.setState(DownloadState.ERROR);
            } else {
                downloadInfo.setState(DownloadState.STOPPED);
            }
            DownloadManager.getInstance().saveDownloadInfo2(downloadInfo);
        }
    }

}

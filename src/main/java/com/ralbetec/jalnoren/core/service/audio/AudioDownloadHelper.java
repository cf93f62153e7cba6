package com.ralbetec.jalnoren.core.service.audio;

import android.content.Context;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.service.audio.callback.AudioDownloadCallback;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.modulebase.R;

/**
 * Starts, stops and reads back the download task of a story audio in the download manager.
 */
public final class AudioDownloadHelper {

    private AudioDownloadHelper() {
    }

    /**
     * Resumes (or restarts) the audio's download task. Without a network it only tells the user and
     * reports onCancel. from names the page that asked.
     */
    public static void startDownload(Context context, AudioInfo audioInfo, AudioDownloadCallback callback, String from) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToastRes(context, R.string.common_no_net);
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        if (NetworkUtils.isMobileNetwork(context) && callback != null) {
            callback.onDownloadWithMobileData();
        }
        DownloadInfo info = audioInfo.getDownloadInfo();
        if (info == null) {
            return;
        }
        DownloadManager.getInstance().resumeDownload(info);
        updateDownloadInfo(audioInfo, false);
    }

    public static void stopDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        try {
            DownloadManager.getInstance().stopDownload(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Deletes the task and its file from the download manager. */
    public static void removeDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        DownloadManager.getInstance().removeDownload(info);
    }

    /**
     * Takes the audio's task from the download manager into the audio; save also stores the task.
     */
    public static void updateDownloadInfo(AudioInfo audioInfo, boolean save) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfoByAudioId(String.valueOf(audioInfo.getId()));
        if (info == null) {
            info = audioInfo.getDownloadInfo();
        }
        if (info == null) {
            return;
        }
        audioInfo.setDownloadInfo(info);
        if (save) {
            DownloadManager.getInstance().saveDownloadInfo(info);
        }
    }
}

/*
 * Drives picture-book audio downloads through the shared DownloadManager and copies the manager's
 * task back onto the audio object. startDownload checks the network, tells the listener which kind
 * it is, resumes the audio's task and then refreshes the audio. updateState is that refresh step,
 * and it prefers the manager's task over the one the audio carries. isDownloaded looks only at the
 * cache record and the file, not at the download task.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.manager

import android.content.Context
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.story.picbook.audio.cache.AudioCacheBean
import com.ralbetec.jalnoren.android.story.picbook.audio.listener.OnDownloadListener
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.story.picbook.R
import app.toast.ToastUtils
import java.io.File

/**
 * 绘本音频下载：继续、暂停下载任务，并把下载管理中的任务状态同步到绘本音频上
 */
object PicBookAudioManager {

    /**
     * 继续（或重新开始）该绘本音频的下载任务；没有网络时只提示。from 为发起下载的位置
     */
    @JvmStatic
    fun startDownload(context: Context, audioInfo: PicBookAudioInfo, listener: OnDownloadListener?, from: String) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showMessageRes(context, R.string.common_no_net)
            return
        }
        // The listener hears the network kind even when the audio has no task and nothing is
        // started after it.
        if (NetworkUtils.isMobileNetwork(context)) listener?.onMobileNetwork() else listener?.onNormalNetwork()
        // With no task on the audio the call ends here, and onAdded is not called.
        val info = audioInfo.getDownloadInfo() ?: return
        DownloadManager.getInstance().resumeDownload(info)
        // The audio's state is re-read after the resume so it matches the manager; false means the
        // task is not saved here.
        updateState(audioInfo, false)
        listener?.onAdded()
    }

    /**
     * 音频已在本地缓存：缓存记录指向的文件存在且不为空
     */
    @JvmStatic
    fun isDownloaded(audioInfo: PicBookAudioInfo, cacheBean: AudioCacheBean?): Boolean {
        // The record has to belong to this audio: a record for id 12 checked against audio 13
        // gives false.
        if (cacheBean == null || cacheBean.audioId != audioInfo.audioID) return false
        val path = cacheBean.audioCachePath ?: return false
        // File.length() returns 0 for a missing file, so a path to a missing or empty file counts
        // as not downloaded.
        return File(path).length() > 0
    }

    @JvmStatic
    fun pauseDownload(info: DownloadInfo?) {
        if (info == null) return
        // Any error from stopDownload is printed and swallowed, so the caller gets no signal.
        try {
            DownloadManager.getInstance().stopDownload(info)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从下载管理中取该音频的任务，更新音频的下载信息与状态；save 为 true 时同时保存任务
     */
    @JvmStatic
    fun updateState(audioInfo: PicBookAudioInfo, save: Boolean) {
        // The manager is asked by the audio id as text; if it has no task, the audio's own task is
        // used; with neither, the audio is left unchanged.
        val info = DownloadManager.getInstance().getDownloadInfoByAudioId(audioInfo.audioID.toString())
            ?: audioInfo.getDownloadInfo() ?: return
        audioInfo.setDownloadInfo(info)
        audioInfo.state = info.state
        if (save) DownloadManager.getInstance().saveDownloadInfo(info)
    }

    /**
     * Same behaviour as updateState under another name.
     */
    @JvmStatic
    fun updateDownloadState(audioInfo: PicBookAudioInfo, save: Boolean) = updateState(audioInfo, save)
}

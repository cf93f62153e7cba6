package com.ralbetec.jalnoren.android.story.picbook.audio.manager

import android.content.Context
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.story.picbook.audio.listener.OnDownloadListener
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.story.picbook.R
import app.toast.ToastUtils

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
        if (NetworkUtils.isMobileNetwork(context)) listener?.onMobileNetwork() else listener?.onNormalNetwork()
        val info = audioInfo.getDownloadInfo() ?: return
        DownloadManager.getInstance().resumeDownload(info)
        updateState(audioInfo, false)
    }

    @JvmStatic
    fun pauseDownload(info: DownloadInfo?) {
        if (info == null) return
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
        val info = DownloadManager.getInstance().getDownloadInfoByAudioId(audioInfo.audioID.toString())
            ?: audioInfo.getDownloadInfo() ?: return
        audioInfo.setDownloadInfo(info)
        audioInfo.state = info.state
        if (save) DownloadManager.getInstance().saveDownloadInfo(info)
    }

    @JvmStatic
    fun updateDownloadState(audioInfo: PicBookAudioInfo, save: Boolean) = updateState(audioInfo, save)
}

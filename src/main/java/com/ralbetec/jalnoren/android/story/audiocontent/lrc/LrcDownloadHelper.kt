/*
 * Wraps one DownloadManager2 instance that stores lyric download tasks in groups keyed by audio
 * id, and maps its queue callbacks to two Long callbacks. LrcViewModel saves one group per audio
 * and looks up the single task keyed <audioId>_content_lrc. Before downloading again it deletes
 * every task whose key begins with <audioId>_.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import android.content.Context
import com.ralbetec.jalnoren.v2download.DownloadManager2
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2 as DownloadInfo
import logging.Logger2
import downloadlistener.DownloadStatusCallbacks

class LrcDownloadHelper(context: Context) {
    /**
     * Both listeners are set by LrcViewModel's mLrcCacheHelper setter; while they are null, queue
     * callbacks are only logged.
     */
    var completeListener: ((Long) -> Unit)? = null
    var errorListener: ((Long) -> Unit)? = null

    private val downloadManager = DownloadManager2
        .createInstance(context, true)
        .setRefreshInterval(2000)
        .setPassEnabled(false)
        .setDownloadListener(DownloadEndListener())
        .setQueueListener(object : DownloadStatusCallbacks {
            // Every status change of a group goes to errorListener and every progress update goes
            // to completeListener, whatever the status or progress values are.
            override fun onStatusChanged(
                belongQueueTaskKey: String,
                oldStatus: Int,
                newStatus: Int,
                message: String?
            ) {
                Logger2.tag("panxxx").i("====> SameQueueTask 下载错误")
                // The group key is the audio id string from saveLrcInfos; a key that does not
                // parse as a Long reaches no listener.
                belongQueueTaskKey.toLongOrNull()?.let {
                    errorListener?.invoke(it)
                }
            }
            override fun onProgressUpdated(belongQueueTaskKey: String, progress: Int) {
                Logger2.tag("panxxx").i("====> SameQueueTask 下载完成: $belongQueueTaskKey")
                belongQueueTaskKey.toLongOrNull()?.let {
                    completeListener?.invoke(it)
                }
            }
        })

    /**
     * 保存歌词信息
     * @param audioId 音频id
     * @param downloadInfos 歌词信息列表
     */
    fun saveLrcInfos(audioId: Long, downloadInfos: ArrayList<DownloadInfo>) {
        // 存储下载信息
        downloadManager.addTaskGroup(audioId.toString(), downloadInfos, true)
    }


    /**
     * 清除歌词缓存
     * @param audioId 音频id
     */
    fun clearLrcCache(audioId: Long) {
        // The pattern matches every key starting with these digits followed by a literal '_',
        // e.g. 12 matches "12_content_lrc" but not "123_content_lrc".
        downloadManager.deleteTaskInfo("key LIKE ? ESCAPE '\\'", "${audioId}\\_%")
    }

    /**
     * 获取歌词信息
     * @param audioId 音频id
     */
    fun getLrcInfo(audioId: Long): DownloadInfo? {
        // This is the same key that LrcViewModel.downloadAudioLrc gives the task.
        return downloadManager.findTaskInfo("${audioId}_content_lrc")
    }
}

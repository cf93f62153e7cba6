/*
 * Finds a finished download of an audio ID whose stored bitrate key matches and whose file still
 * exists on disk. findDownloadedAnyBitrate tries several keys in the given order and returns the
 * first hit. findDownloadedDefaultBitrate feeds it the configured key list.
 */
@file:JvmName("AudioDownloadKt")

package audiodownload

import com.ralbetec.android.util.FileUtils
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.download.DownloadState
import quality.QualityConfigHelper

/**
 * 查找已完整下载且码率匹配的音频信息
 */
fun findDownloadedAudio(audioID: Long, bitrate: String): DownloadInfo? {
    val info = DownloadManager.getInstance().getDownloadInfoByAudioId(audioID.toString())
    // A record marked finished is still rejected if its file is gone, so callers get null rather
    // than a path to a missing file.
    if (info != null &&
        info.state == DownloadState.FINISHED &&
        info.audioRateKey == bitrate &&
        FileUtils.isFileExists(info.fileSavePath)
    ) {
        return info
    }
    return null
}

/**
 * 查找多个码率中是否有已下载的完整音频
 */
fun findDownloadedAnyBitrate(audioID: Long, vararg bits: String): DownloadInfo? {
    // An empty key list returns null without querying the download manager.
    if (bits.isEmpty()) return null
    for (k in bits) {
        val it = findDownloadedAudio(audioID, k)
        if (it != null) return it
    }
    return null
}

/**
 * 按默认码率列表判断是否已下载
 */
fun findDownloadedDefaultBitrate(audioID: Long): DownloadInfo? {
    return findDownloadedAnyBitrate(
        audioID,
        *QualityConfigHelper.getBitrateKeys()
    )
}

package com.ralbetec.jalnoren.android.audio.cache

import android.text.TextUtils
import audiodownload.AudioDownloadItem
import audiodownload.AudioDownloadUtils
import audiodownload.AudioItem
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.download.DownloadState as DownloadState2
import logging.Logger2
import quality.QualityConfigHelper
import app.audio3.FileUtils2
import java.io.File

object AudioCacheUtils2 {

// audioRateKey支持的码率
private val supportedQualityIds = listOf(1, 2)

/**
 * 移动缓存音频文件到下载目录并添加下载记录
 *
 * @param download 下载音频信息
 * @param cache 临时缓存数据
 * @return 是否成功
 */
@JvmStatic
fun moveCacheToDownload(
    download: AudioItem,
    cache: AudioCacheBean,
): Boolean {
    // 只转存支持的码率
    if (!isCacheRateSupported(cache)) {
        // The check happens before any file work, so an unsupported cache keeps its file and its
        // database row.
        return false
    }
    
    // 音频文件路径
    val cacheMoveDownload = getAudioDownloadPath(download.getAudioName(), download.getAudioID().toString())
    Logger2.log("AudioDownload", "cacheMoveDownload = $cacheMoveDownload")

    // 目标文件已存在时先删除
    val destFile = File(cacheMoveDownload)
    // An existing file at the target is removed so that the copy starts fresh. A directory at that
    // path is left alone.
    if (destFile.exists() && destFile.isFile) {
        Logger2.log("AudioDownload", "cacheMoveDownload destFile exist, so delete")
        FileUtils2.deleteFile(destFile)
    }
    // The target name comes from the download item's name and ID, while the record added below
    // takes all its fields from the cache.
    val copyFile: Boolean = FileUtils2.copyFile(cache.audioCachePath, cacheMoveDownload)

    if (copyFile) {
        // The cache file and its database row are removed only after a successful copy. If the
        // copy fails, both stay and false is returned.
        FileUtils2.deleteFile(cache.audioCachePath)
        cache.delete()
        // If registering throws, the copied file already sits in the download directory and the
        // cache entry is gone, yet the method returns false.
        try {
            // The record is added in the FINISHED state with the new path, and the file length and
            // rate key are copied from the cache.
            DownloadManager.getInstance().addAudioDownloadFromAction(
                0,
                "",
                "",
                "",
                "",
                cache.audioId.toString() + "",
                cache.audioName,
                cache.audioImage,
                cache.audioUrlSourceType,
                cache.audioContentUrl,
                cache.audioPlayLen,
                cache.audioSecondName,
                cache.audioAlbumId,
                cache.audioAlbumName,
                cacheMoveDownload,
                cache.audioFileLength,
                0,
                DownloadState2.FINISHED,  // 设置为完成状态
                cache.audioRateKey
            )
            Logger2.log("AudioDownload", "addAudioDownloadFromAction success")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return false
}

/**
 * 下载目录中目标文件的完整路径
 *
 * @param audioName 音频名称
 * @param audioId 音频ID
 * @return 目标文件的完整路径
 */
@JvmStatic
fun getAudioDownloadPath(audioName: String?, audioId: String): String {
    
    val downloadCacheFileName: String =
        CacheFileNameGenerator.buildName(
            audioName, audioId
        )
    
    return AudioDownloadUtils.buildFilePath(
        AudioDownloadUtils.getStorageDownloadPath(),
        downloadCacheFileName
    )
}

/**
 * 检查码率是否支持保存
 * 
 * @param bit 音频质量标识符
 * @return true：可以保存；false：不满足条件
 */
@JvmStatic
fun isSupportedQuality(bit: String): Boolean {
    // 根据bit字符串获取清晰度配置
    val qualityConfig = QualityConfigHelper.getQualityConfig(bit)
    // A rate key with no quality config counts as unsupported.
    if (qualityConfig == null) {
        return false
    }
    // 只保存 quality 为 1 或 2 的码率
    return supportedQualityIds.contains(qualityConfig.quality)
}

/**
 * 检查缓存数据的音频码率是否支持保存到下载目录
 * 
 * @param cacheBean 缓存数据
 * @return true：可以保存；false：不满足条件
 */
@JvmStatic
fun isCacheRateSupported(cacheBean: AudioCacheBean): Boolean {
    // 检查是否有音频码率
    val bit = cacheBean.audioRateKey
    // Null or empty keys fail here, before the quality lookup.
    if (TextUtils.isEmpty(bit)) {
        return false
    }
    
    // 使用统一的isSupportedQuality方法
    return isSupportedQuality(bit)
}

/**
 * 将 AudioDetailBean 转换为 AudioDownloadItem
 * 
 * @param audioDetail 音频详情信息
 * @return AudioDownloadItem 下载音频项
 */
@JvmStatic
fun toDownloadInfo(audioDetail: AudioDetailBean): AudioDownloadItem {
    // The rate key ends up null when the detail has no current play policy bean. audioPlayLen is
    // narrowed with toInt().
    return AudioDownloadItem().apply {
        audioID = audioDetail.audioId
        audioName = audioDetail.audioName
        audioImage = audioDetail.audioImage
        audioContentUrl = audioDetail.audioContentUrl
        audioPlayLength = audioDetail.audioPlayLen.toInt()
        audioSecondName = audioDetail.audioSecondName
        audioUrlSourceType = audioDetail.audioUrlSourceType
        audioAlbumID = audioDetail.audioAlbumId
        audioAlbumName = audioDetail.audioAlbumName
        // The rate key is taken from the play policy.
        setAudioRateKey(audioDetail.currentAudioPlayPolicyBean?.playRateKey)
    }
}
}

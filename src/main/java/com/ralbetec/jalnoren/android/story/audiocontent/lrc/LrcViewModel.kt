/*
 * Finds, downloads and reads the lyric file of one current audio, reporting integer codes on
 * updateDownloadResultLiveData. loadLrc makes the audio current and compares the given URL with
 * the one stored by LrcDownloadHelper. It then either reuses the file in the audio's cache folder
 * or, on the IO scope, clears the stored task info, waits 500 ms and queues a new group. Every
 * result passes through postState, which drops codes for an audio that is no longer current.
 * getLrcListByAudio reads that folder's files into LrcEntry lines.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2 as DownloadInfo
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.download2.StorageHelper
import lyrics.LrcEntry
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class LrcViewModel constructor(context: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(context, lifecycleOwner) {

    val updateDownloadResultLiveData = MutableLiveData<Int>()
    /**
     * Set by getTrueLrcUrl, or by loadLrc for id 0, before any work starts, so results for a
     * replaced id are filtered out.
     */
    private var mAudioId = 0L // 当前使用的AudioId, 用于回调时的标识
    /**
     * Written only by postState: the id paired with false on code 0 or -1, and with true on code
     * 1.
     */
    private var loaded : Pair<Long,Boolean>? = null // 该音频是否下载过
    var mLrcCacheHelper: LrcDownloadHelper? = null
        set(value) {
            field = value
            // Both callbacks ignore the group key they receive and post for whatever mAudioId is
            // current when they fire.
            field?.errorListener = { postState(mAudioId, -1) }
            field?.completeListener = { postState(mAudioId, 1) }
        }
    //开启后台下载任务协程
    private val downLoadScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + DownloadErrorHandler(CoroutineExceptionHandler.Key))

    /**
     * 加载歌词文件
     * @param audioId 对应的音频id
     * @param originLrc 新的歌词文件地址
     */
    fun loadLrc(audioId: Long, originLrc: String = "") {
        // Id 0 is reported as -1 with no lookup; it is made current first so the code passes
        // postState's check.
        if (audioId == 0L) {
            mAudioId = audioId
            postState(audioId, -1)
            return
        }
        val info = getLrcDownloadInfo(audioId)
        getTrueLrcUrl(audioId, info?.originUrl, originLrc) {

            // SupervisorJob keeps one failed launch from cancelling the others; uncaught
            // exceptions go to DownloadErrorHandler.
            downLoadScope.launch {
                //清除之前的文件
                mLrcCacheHelper?.clearLrcCache(audioId)
                delay(500)
                // If loadLrc switched to another audio during the 500 ms pause, this download is
                // skipped, although the cache clear above has already run.
                if (audioId == mAudioId) {
                    downloadAudioLrc(audioId, it)
                }
            }
        }
    }
    /**
     * 通过audioId获取歌词信息
     * @param audioId 对应的音频id
     */
    fun getLrcDownloadInfo(audioId: Long): DownloadInfo? {
        return mLrcCacheHelper?.getLrcInfo(audioId)
    }

    /**
     * 下载歌词文件
     * @param audioId 对应的音频id
     * @param lrcUrl 对应的音频的歌词地址
     */
    internal fun downloadAudioLrc(audioId: Long, lrcUrl: String){

        // A one-entry group keyed by the audio id; its task key must match getLrcInfo and the
        // prefix clearLrcCache deletes.
        val downloadInfos = ArrayList<DownloadInfo>()
        // 添加歌词任务
        addLrcTask(audioId, "${audioId}_content_lrc", "正文LRC", lrcUrl, downloadInfos)
        // 保存到下载容器
        mLrcCacheHelper?.saveLrcInfos(audioId, downloadInfos)
    }

    /**
     * 根据url获取源文件地址
     */
    private fun getUrlPathWithoutQuery(url: String): String {
        // Keeps the text before the first '?': "a.lrc?x=1" gives "a.lrc"; a URL without '?' comes
        // back whole.
        return url.split("?")[0]
    }

    /**
     * 添加歌词任务
     * @param audioId 对应的音频id
     * @param key 对应的音频的歌词key
     * @param lrcUrl 对应的音频的歌词地址
     * @param downloadInfos 下载任务列表
     */
    private fun addLrcTask(
        audioId: Long,
        key: String,
        lrcTitle: String,
        lrcUrl: String,
        downloadInfos: ArrayList<DownloadInfo>,
    ) {
        if (lrcUrl.isEmpty()) {
            return
        }
        val urlPathWithoutQuery = getUrlPathWithoutQuery(lrcUrl)
        // The name comes from the URL's last path segment, which excludes the query, so it matches
        // the name checkFileCache derives from the stripped stored URL.
        val savePath = getSavePathBy(audioId, lrcUrl)
        val storeInfo: DownloadInfo? = mLrcCacheHelper?.getLrcInfo(audioId)
        // No stored info creates a new entry. Stored info whose downloadState is not 4, or whose
        // URL changed, is updated and queued again. Stored info at state 4 with the same URL adds
        // nothing.
        if (storeInfo == null) {
            downloadInfos.add(
                 DownloadInfo(
                    key = key,
                    name = lrcTitle,
                    type = "LRC",
                    originUrl = urlPathWithoutQuery,
                    savePath = savePath
                )
            )
        } else if (storeInfo.downloadState != 4 || urlPathWithoutQuery != storeInfo.originUrl) {
            // 刷新原始url
            storeInfo.originUrl = urlPathWithoutQuery
            storeInfo.savePath = savePath
            downloadInfos.add(storeInfo)
        }
    }

    // 获取单个音频的歌词文件夹
    private fun getSaveFolderBy(audioId: Long): String {
        return  StorageHelper.getSelectedStorageCard().path + File.separator + "audio_cache/lrc" + File.separator + audioId
    }

    // 获取音频的歌词文件路径
    private fun getSavePathBy(audioId: Long, url: String = "", fileName: String = ""): String{

        val filName = if (url.isNotEmpty()) {
            decodeFileNameFrom(url)
        } else {
            fileName
        }
        // With url and fileName both empty, as in getSavePathBy(audioId), the result is the folder
        // plus a trailing separator, which java.io.File treats as the folder itself.
        return getSaveFolderBy(audioId) + File.separator + filName
    }

    // 从url中获取文件名
    private fun decodeFileNameFrom(url: String): String {
        val urlUri = Uri.parse(url)
        var filName = urlUri?.lastPathSegment ?: ""
        if (filName.contains("@")) {
            filName = filName.split("@")[0]
        }
        return filName
    }

    //获取歌词真链
    //case1：（传入为空）+（本地数据库无传入之前保存的原始链接）---> 走返回无歌词
    private fun getTrueLrcUrl(audioId: Long, cacheLrcUrl: String?, originLrc: String?, onFinish: (String)->Unit) {
        mAudioId = audioId
        when {
            // With a null new URL, a stored lyric whose file is on disk gives code 2; other stored
            // lyrics give 0, and nothing stored gives -2.
            originLrc == null -> {
                //本地正常已存文件，直接使用
                if (cacheLrcUrl != null) {
                    useCache(audioId, cacheLrcUrl) {
                        postState(audioId, 0)
                    }
                } else {
                    postState(audioId, -2)
                }
            }
            // If nothing is stored or the new URL differs from the stored one, this and the next
            // branch both call download.
            cacheLrcUrl == null -> {
                download(audioId, originLrc, onFinish)
            }
            originLrc != cacheLrcUrl -> {
                download(audioId, originLrc, onFinish)
            }
            else -> {
                // The same URL as stored gives code 2 if the file is still cached; otherwise the
                // lyric is downloaded again.
                useCache(audioId, cacheLrcUrl) {
                    download(audioId, originLrc, onFinish)
                }
            }
        }
    }

    /**
     * 下载歌词文件
     * @param audioId 对应的音频id
     * @param originLrc 对应的音频的歌词地址
     * @param onFinish 下载完成后的回调
     */
    private fun download(audioId: Long, originLrc: String, onFinish: (String)->Unit) {

        // A blank URL removes the stored task info and posts -1, and onFinish is not called;
        // otherwise 0 is posted before the delayed download starts.
        if (originLrc.isBlank()) {
            mLrcCacheHelper?.clearLrcCache(audioId)
            postState(audioId, -1)
        } else {
            postState(audioId, 0)
            onFinish(originLrc)
        }
    }

    /**
     * 判断是否使用缓存
     * @param audioId 对应的音频id
     * @param cacheLrcUrl 对应的音频的歌词地址
     * @param onFinish 使用缓存后的回调
     */
    private fun useCache(audioId:Long, cacheLrcUrl: String, onFinish: (() -> Unit)? = null) {
        if (checkFileCache(getSavePathBy(audioId), cacheLrcUrl)) {
            postState(audioId, 2)
        } else {
            onFinish?.invoke()
        }
    }

    /**
     * 判断文件是否存在
     * @param path 文件路径
     * @param cacheLrcUrl 对应的音频的歌词地址
     */
    private fun checkFileCache(path:String, cacheLrcUrl: String? = ""): Boolean{
        // Returns false without deleting anything when the URL is null, the folder is missing, not
        // a directory or empty, or the URL is blank.
        if (cacheLrcUrl == null) {
            return false
        }
        // 获取文件夹
        val folder = File(path)
        if (!folder.exists()) {
            return false
        }
        if(!folder.isDirectory){
            return false
        }
        //检测文件夹中的文件数量
        val lrcFiles = folder.list()
        if(lrcFiles.isNullOrEmpty()){
            return false
        }
        //检测具体的文件, 只保留第一个同名文件, 其余删除
        var fileName = ""
        if(cacheLrcUrl.isNotBlank()){
            val cacheLrcName =  decodeFileNameFrom(cacheLrcUrl)
            var hasFound = false
            // Keeps the first entry equal to the cached name and deletes all others: with a.lrc
            // and b.lrc present and a cached URL ending in a.lrc, b.lrc is deleted and true is
            // returned.
            fileName =  folder.list()?.filter {
                val judge = it == cacheLrcName && !hasFound
                if(!judge){
                    File(path, it).delete()
                } else {
                    hasFound = true
                }
                judge
            }?.takeIf { it.isNotEmpty() }?.get(0) ?:""

            Logger2.tag("panxxx").d("过滤后--缓存文件名: $fileName")
            Logger2.tag("panxxx").d("过滤后--文件夹, 文件数: ${folder.list()?.size}")
        }
        return fileName.isNotBlank()
    }

    /**
     * 根据文件路径获取歌词文本
     * @param fileName 文件路径
     */
    private fun getLrcTextByFileName(fileName: String): String {
        var lrcText = ""
        val file = File(fileName)
        try {
            val fis = FileInputStream(file)
            //获取文件长度
            val lenght = fis.available()
            val buffer = ByteArray(lenght)
            //读文件内容
            fis.read(buffer)
            //关闭输入流
            fis.close()
            //将byte数组转换成指定格式的字符串
            lrcText = buffer.toString(Charsets.UTF_8)

        } catch (e: IOException) {
            // On an IOException the caller receives "" as the text.
            e.printStackTrace()
        }
        return lrcText
    }
    /**
     * 加载状态回调
     * @param audioId 音频id
     * @param error 错误信息  1 获取歌词列表成功  0 加载成功  -1  加载异常  -2 加载无歌词  2 使用缓存
     */
    private fun postState(audioId: Long, error: Int) {

        // Only the current audio's codes are posted: with mAudioId 7, postState(5, 1) changes
        // nothing, not even loaded.
        val tempLiveData = if (audioId == mAudioId)
            updateDownloadResultLiveData
        else
            null
        tempLiveData?.apply {
            when (error) {
                0, -1 -> loaded = audioId to false
                1 -> loaded = audioId to true
                else -> {}
            }

            postValue(error)
        }
    }

    /**
     * 通过audioId获取歌词列表
     * @param audioId 音频id
     */
    fun getLrcListByAudio(audioId: Long): List<LrcEntry>? {
        // Returns null when the folder is missing, not a directory, unreadable, empty, or holds
        // only subfolders.
        val folder = File(getSavePathBy(audioId))?.let {
            if (it.exists() && it.isDirectory) it else null
        } ?: return null
        // 文件夹不存在空
        val fileList = folder.list() ?: return null
        // 文件夹为空, 不应该为该状态
        if (fileList.isEmpty()) {
            return null
        }
        val lrcList = ArrayList<String>()
        fileList.forEach { itemFileName ->
            File(folder.path, itemFileName)?.let { itemFile ->
                if (itemFile.exists() && !itemFile.isDirectory) {
                    lrcList.add(getLrcTextByFileName(itemFile.path))
                    // return@forEach acts like continue, so every regular file is read.
                    return@forEach
                }
            }
        }
        if (lrcList.isEmpty()) {
            return null
        }
        // One file is parsed on its own; several go to mergeTranslation in File.list() order,
        // which is not guaranteed.
        if (lrcList.size == 1) {
            return LrcParser.parseLrc(lrcList[0])
        } else {
            return LrcParser.mergeTranslation(*lrcList.toTypedArray())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending launches, including downloads still waiting out the 500 ms delay.
        downLoadScope.cancel()
    }
}

/*
 * Keeps one process-wide table of track metadata keyed by integer audio ID and fills it from the
 * server on demand. A caller first asks getAudioIdWindow which IDs around the playing track still
 * lack a title. It then passes them to loadAudioInfo, which fetches through AudioInfoLoader,
 * converts each AudioInfoBean into an AudioBean and hands the batch to storeAudioBeans. Storing
 * merges into the table and, when a device ID is given, tells DeviceAudioPlayManager and the event
 * bus to refresh that device. The shared loadingIds set in AudioInfoLoader keeps IDs already being
 * fetched out of new windows.
 */
package com.ralbetec.ccc.mall.player.v3.cache

import app.mqtt.manager.ResultCallback
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoBean
import com.ralbetec.ccc.mall.player.v3.DeviceAudioPlayManager
import events.RefreshAudioEvent
import app.eventbus.EventBusHelper
import app.toast.StringUtils2
import java.util.Hashtable
import java.util.LinkedList

/*
 *
 * 音频信息缓存
 *
 */
class AudioCache private constructor() {
    //存储音频信息
    private val audioBeans: Hashtable<Int, AudioBean> = Hashtable()

    //远端请求，根据音频 ID 获取对应的 音频信息
    private val loader: AudioInfoLoader = AudioInfoLoader()


    /*
     * 获取音频列表中本首音频前后25首相关音频信息的ID
     * 避免每首音频切换都去请求一遍，这里一次最多请求50首歌的信息
     * 包括了播放列表中上面25首，下面25首
     */
    fun getAudioIdWindow(audioIDs: List<String>, currentIndex: Int): List<String> {
        // Collects the current ID plus each positive all-digit ID that has no cached non-empty
        // title and is not already being loaded; non-numeric IDs are never requested.
        var result: MutableList<String> = mutableListOf()

        if (currentIndex >= audioIDs.size) return result

        var exist = false
        var currentAudioId = audioIDs[currentIndex]

        // If the playing track is itself in flight, nothing new is requested until that request
        // ends.
        if (AudioInfoLoader.loadingIds.contains(currentAudioId)) return result

        audioIDs.forEach {
            if (it == currentAudioId) result.add(it)
            if (StringUtils2.isAllDigits(it)) {//整数
                if (!AudioInfoLoader.loadingIds.contains(it)) {
                    if (it.toInt() > 0) {
                        val hasTitle = audioBeans[it.toInt()]?.title?.let { title -> title.length > 0 } ?: false
                        if (!hasTitle && it != currentAudioId) result.add(it)
                        // exist marks a current track that needs no request because it is already
                        // titled or is non-numeric; such a track stays in result only to anchor
                        // the window below and is removed at the end.
                        if (hasTitle && it == currentAudioId) exist = true
                    }
                } else if (it == currentAudioId) exist = true
            }else{
                if (it == currentAudioId) exist = true
            }
        }
        //list大于50的时候则取前后加起来一共50首歌
        if (result.size > 50) {
            // Window positions are counted within result, not within the original list. With 80
            // candidates, current at 10 gives 0..50, at 40 gives 15..65, and at 70 (past 80-25)
            // gives 30..80; the end is exclusive, so at most 50 IDs remain.
            val index = result.indexOf(currentAudioId)
            var result1 = index - 25
            var result2 = index + 25
            if (index < 25) {
                result1 = 0
                result2 = 50
            } else if (index > result.size - 25) {
                result1 = result.size - 50
                result2 = result.size
            }
            result1 = if (result1 > result.size) {
                if (result.size - 50 < 0) {
                    0
                } else {
                    result.size - 50
                }
            } else {
                result1
            }
            result2 = if (result2 > result.size) {
                result.size
            } else {
                result2
            }
            result = result.subList(result1, result2)
        }
        //删除本首歌的id
        if (exist) {
            // An untitled numeric current track is left in so it is fetched together with its
            // neighbours.
            result.remove(currentAudioId)
        }
        return result
    }

    /*
  * 请求音频列表中对应音频的信息
  */
    fun loadAudioInfo(deviceId: String?,
                      audioIDs: List<String>,
                      callback: ResultCallback<List<AudioInfoBean>?>?) {
        // Returns without invoking the callback when there is no device or nothing to fetch.
        if (deviceId.isNullOrEmpty() || audioIDs.isEmpty()) return
        loader.fetchAudioInfo(audioIDs, object : ResultCallback<List<AudioInfoBean>?> {
            override fun onResult(success: Boolean, audioInfoList: List<AudioInfoBean>?) {
                if (success) {
                    audioInfoList?.let { lists ->
                        val audioBeans: LinkedList<AudioBean> = LinkedList()
                        for (infoBean in lists) {
                            val audioBean = AudioBean()
                            audioBean.title = infoBean.audioName
                            audioBean.imgUrl = infoBean.coverUrl
                            // storeAudioBeans keys the cache by audioID.toInt(); duration is
                            // narrowed from Long to Int here.
                            audioBean.audioID = infoBean.audioID.toLong()
                            audioBean.duration = infoBean.duration.toInt()
                            audioBeans.add(audioBean)
                        }
                        storeAudioBeans(deviceId, audioBeans)
                    }
                }
                // The callback receives the raw server list after the cache and refresh events are
                // updated; it is not called at all if the loader skips the request because of its
                // failure cap.
                callback?.onResult(success, audioInfoList)
            }

        })
    }


    /*
   * 存储音频信息，并通知刷新
   */
    fun storeAudioBeans(deviceId: String?, audioBeans: List<AudioBean>) {
        if (audioBeans.isEmpty()) {
            return
        }
        audioBeans.forEach { it ->
            var exist = this.audioBeans[it.audioID.toInt()]
            // An existing entry is updated in place rather than replaced, so code holding that
            // AudioBean object sees the new title, cover and duration.
            if (exist == null) {
                this.audioBeans[it.audioID.toInt()] = it
            } else {
                exist.title = it.title
                exist.imgUrl = it.imgUrl
                exist.audioID = it.audioID
                exist.duration = it.duration
            }
        }
        // The refresh is sent once per batch and only when a device ID is known; an empty batch
        // returns early and sends nothing.
        deviceId?.let { deviceId ->
            DeviceAudioPlayManager.getInstance().refreshAudioInfo(deviceId)
            EventBusHelper.post(RefreshAudioEvent(deviceId))
        }

    }

    /*
   * 根据audioID获取存储的 音频信息
   */
    fun getAudioBean(audioID: Int): AudioBean? {
        // Returns null for IDs never stored; only storeAudioBeans adds entries, directly or
        // through loadAudioInfo.
        return audioBeans.get(audioID)
    }

    companion object {
        /**
         * The singleton is created on first access under a lock; the constructor is private, so
         * this is the only instance and its table is shared by all callers.
         */
        val instance: AudioCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioCache() }
    }
}

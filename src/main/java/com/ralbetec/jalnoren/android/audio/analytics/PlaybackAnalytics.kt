/*
 * Sends playback analytics events through the imported trackEvent function, for play, play start
 * and play completion, plus arbitrary album-scoped events. The three play reporters share
 * lastReportedEvents, keyed by an internal event code, which holds the album/audio pair last
 * reported so that an immediate repeat for the same audio is dropped. clearLastReportedEvents
 * resets that map. reportPlay and reportEvent obtain album and audio tags from
 * AsyncEventTaskScheduler.getTags and submit inside its callback, while reportPlayStart and
 * reportPlayCompleted submit at once and hand their parameters to appendTags.
 */
package com.ralbetec.jalnoren.android.audio.analytics

import android.os.Bundle
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.base.analysis.trackEvent as submit

object PlaybackAnalytics {

/**
 * 防止重复发送的最后记录事件结构
 */
private val lastReportedEvents = mutableMapOf<String, Pair<Long, Int>>()

/**
 * 播放完成统计
 */
@JvmStatic
fun reportPlayCompleted(audioDetailBean: AudioDetailBean, playCompleted: Boolean, playedTotalTime: Long, playedStreamDuration: Long) {
    val albumId = audioDetailBean.audioAlbumId
    val audioId = audioDetailBean.audioId
    val eventCode = "play_completed"
    val lastEvent = lastReportedEvents[eventCode]
    // Only the latest pair per event code is kept, so only back-to-back repeats are dropped:
    // reporting A, then B, then A again submits all three.
    if (lastEvent != null && lastEvent.first == albumId && lastEvent.second == audioId) {
        return
    }
    // The pair is recorded before the event is built, so later calls with the same pair are
    // skipped until another audio is reported under this code or the map is cleared.
    lastReportedEvents[eventCode] = Pair(albumId, audioId)
    submit("应用播放-播放完成") {
        this["AlbumID"] = albumId.toString()
        this["AudioID"] = audioId.toString()
        this["PlayCompleted"] = if (playCompleted) "1" else "0"
        // Interval is added only for incomplete plays and buckets playedStreamDuration, while Time
        // carries playedTotalTime as is.
        if (!playCompleted) {
            this["Interval"] = getIntervalLabel(playedStreamDuration)
        }
        this["Time"] = playedTotalTime.toString()
        AsyncEventTaskScheduler.instance.appendTags(albumId, audioId.toLong(), this)
    }
}

/**
 * 开始播放统计
 */
@JvmStatic
fun reportPlayStart(audioDetailBean: AudioDetailBean) {
    val albumId = audioDetailBean.audioAlbumId
    val audioId = audioDetailBean.audioId
    val eventCode = "play_success"
    val lastEvent = lastReportedEvents[eventCode]
    // This uses its own key, so a start and a completion for the same audio never suppress each
    // other.
    if (lastEvent != null && lastEvent.first == albumId && lastEvent.second == audioId) {
        return
    }
    lastReportedEvents[eventCode] = Pair(albumId, audioId)
    submit("应用播放-开始播放") {
        this["AlbumID"] = albumId.toString()
        this["AudioID"] = audioId.toString()
        AsyncEventTaskScheduler.instance.appendTags(albumId, audioId.toLong(), this)
    }
}

/**
 * 播放统计
 */
@JvmStatic
fun reportPlay(audioDetailBean: AudioDetailBean) {
    val albumId = audioDetailBean.audioAlbumId
    val audioId = audioDetailBean.audioId
    val eventCode = "play"
    val lastEvent = lastReportedEvents[eventCode]
    if (lastEvent != null && lastEvent.first == albumId && lastEvent.second == audioId) {
        return
    }
    // Unlike the other two reporters, this one records the pair only inside the getTags callback,
    // together with the submission.
    AsyncEventTaskScheduler.instance.getTags(albumId, audioId.toLong()) { albumTag, audioTag ->
        lastReportedEvents[eventCode] = Pair(albumId, audioId)
        submit("应用播放-播放音频") {
            this["AlbumID"] = albumId.toString()
            this["AudioID"] = audioId.toString()
            // Null tags are left out, but an empty tag is still written here, whereas reportEvent
            // skips empty ones too.
            albumTag?.let { this["AlbumTag"] = it }
            audioTag?.let { this["AudioTag"] = it }
        }
    }
}

/**
 * 获取音频播放时长所在的30秒区间
 */
private fun getIntervalLabel(playedStreamDuration: Long): String {
    // The buckets are 30 wide with an inclusive upper bound. 30 gives 29/30=0, which is "0~30". 31
    // gives 30/30=1, which is "31~60". 61 gives "61~90". Zero or negative values coerce to 0 and
    // land in the first bucket.
    val segment = (playedStreamDuration - 1).coerceAtLeast(0L) / 30
    return if (segment == 0L) {
        "0~30"
    } else {
        "${segment * 30 + 1}~${(segment + 1) * 30}"
    }
}

/**
 * 带专辑、音频标签的事件统计
 * @param audioID 音频ID
 * @param albumID 专辑ID
 * @param eventCode 事件代码
 * @param params 附加参数
 */
@JvmStatic
fun reportEvent(albumID: Long, audioID: Long? = null, eventCode: String, params: Bundle? = null) {
    // There is no duplicate suppression here. When audioID is null, it is passed on to getTags as
    // null and the AudioID entry is omitted.
    AsyncEventTaskScheduler.instance.getTags(albumID, audioID) { albumTag, audioTag ->
        submit(eventCode) {
            this["AlbumID"] = albumID.toString()
            audioID?.let { this["AudioID"] = it.toString() }
            if (!albumTag.isNullOrEmpty()) {
                this["AlbumTag"] = albumTag
            }
            if (!audioTag.isNullOrEmpty()) {
                this["AudioTag"] = audioTag
            }
            if (params != null) {
                // Only values for which getString returns non-null are copied. Because they are
                // written last, bundle keys can overwrite AlbumID, AudioID or the tags.
                params.keySet()?.forEach { key ->
                    val value = params.getString(key)
                    if (value != null) {
                        this[key] = value
                    }
                }
            }
        }
    }
}

/**
 * 清空重复事件记录
 */
@JvmStatic
fun clearLastReportedEvents() {
    // After clearing, each play reporter submits again even for the pair it last reported.
    lastReportedEvents.clear()
}
}

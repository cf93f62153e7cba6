/*
 * Treats an audioID of zero or below as local audio, keyed by localAudioId; any other is keyed by
 * audioID as a string.
 */
package app.audio

import com.ralbetec.ccc.core.model.player.AudioBean

fun AudioBean.isLocalAudio(): Boolean = audioID <= 0

fun AudioBean.getAudioKey(): String = if (isLocalAudio()) {
    localAudioId
} else {
    audioID.toString()
}

/**
 * 解析出音频名称
 * 其中：本地故事：./xxx.mp3，取中间部分 "xxx"作为文件名
 * 线上故事：1231212，返回空字符串即可
 */
fun AudioBean.getAudioFileName(): String {
    if (!isLocalAudio()) {
        return ""
    }
    val slash = "/"
    // For "./xxx.mp3" the slash is at 1, leaving "xxx.mp3", which is cut at the dot (3) to "xxx".
    // With no slash, indexOf gives -1 and the whole string is kept.
    val index = localAudioId.indexOf(slash)
    val audio = localAudioId.substring(index + slash.length)
    val point = audio.indexOf(".")
    return if (point > 0) audio.substring(0, point) else audio
}

/*
 * Describes one collected radio entry from the list response. It prefers values from its optional
 * fieldData and falls back to its own fields, and it compares itself with the audio the shared
 * media manager is playing.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import androidx.annotation.Keep
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData

@Keep
data class RadioCollect(
    val collectDataID: Long = 0,// 	专辑所在的收录ID
    val publicDate: Long = 0,//	公开时间
    val dataCode: String = "",//	数据类型
    val id: String = "",
    val refDataCode: String = "",//	关联数据类型
    val refID: String = "",//	关联数据ID
    val title: String = "",//	收录名称
    val picUrl: String = "",
    val markTag: String = "",
    val sortIndex: String = "",
    val fieldData: RadioAlbumPageAreaData? = null

) {
    var isChecked = false

    /**
     * Returns true when fieldData exists and its album ID equals the album ID of the media
     * manager's current audio.
     */
    fun isPlayed():Boolean{
        val bean = MediaManager.getInstance().getCurrentAudio()
        val audioAlbumId = bean?.audioAlbumId
        return if (null != fieldData && audioAlbumId == fieldData.albumID) {
            true
        } else {
            false
        }
    }

    fun coverImgUrl(): String {
        return fieldData?.enteranceIconUrl ?: ""
    }

    /**
     * Falls back from fieldData's album ID, to id parsed as a number, to 0; for example, id "123"
     * with no fieldData gives 123, and id "abc" gives 0.
     */
    fun getRadioAlbumID(): Long = fieldData?.albumID ?: id.toLongOrNull() ?: 0L

    fun showTitle(): String {
        return fieldData?.albumName ?: title
    }
}

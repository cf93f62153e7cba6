/*
 * Describes one own-media placement: positionCode names the inner page and showType names the
 * layout, both plain strings compared against the constants below.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class OwnMediaConfig(
    val positionCode: String = "",
    val collectID: String = "",
    val showNum: Int = 0,
    val index: Int = 0,
    val showType: String = ""
): BaseModel() {
    /**
     * Empty defaults match none of these codes or show types.
     */
    companion object {
        //位置码，在某个具体内页时的值
        const val POSITION_CODE_AUDIO_COMMENT = "AudioComment"
        const val POSITION_CODE_ALBUM_DETAIL_AUDIO_LIST = "AlbumDetail"
        const val POSITION_CODE_AUDIO_PLAY = "AudioDetail"

        //展示形式，Banner/Transverse/List
        const val SHOW_TYPE_BANNER = "Banner"
        const val SHOW_TYPE_TRANSVERSE = "Transverse"
        const val SHOW_TYPE_LIST = "List"
    }
}

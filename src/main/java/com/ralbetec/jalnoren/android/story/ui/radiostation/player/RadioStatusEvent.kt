package com.ralbetec.jalnoren.android.story.ui.radiostation.player

/**
 * 电台状态更新
 * @property albumID 专辑唯一标识
 * @property status 状态
 */
data class RadioStatusEvent(val albumID: Long,val status: Int) {
    /**
     * Logs under the label PlayRadioStatusEvent, not the class name.
     */
    override fun toString(): String {
        return "PlayRadioStatusEvent(albumID=$albumID, status=$status)"
    }
}

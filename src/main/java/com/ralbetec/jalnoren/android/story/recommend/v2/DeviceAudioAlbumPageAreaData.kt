/*
 * Gives an audio album area a device-specific click command, served through both overridden
 * command properties.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.DeviceAudioAlbumClickCommand

class DeviceAudioAlbumPageAreaData : AudioAlbumPageAreaData() {
    /**
     * The command is created on first read and then reused, so both getters return the same
     * command tied to this area.
     */
    private val mClickCommandRaw: ClickCommand by lazy {
        DeviceAudioAlbumClickCommand(
            this@DeviceAudioAlbumPageAreaData
        )
    }

    override val clickCommand: ClickCommand
        get() = mClickCommand

    override val mClickCommand: ClickCommand
        get() = mClickCommandRaw
}

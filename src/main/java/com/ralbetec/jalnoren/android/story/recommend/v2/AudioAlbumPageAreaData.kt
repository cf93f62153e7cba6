/*
 * Album area item carrying the latest audio name and a play count. Its clicks go to an
 * AudioAlbumClickCommand created once, on first access; subclasses can override mClickCommand to
 * swap it.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.AudioAlbumClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand

open class AudioAlbumPageAreaData(
        val latestAudioName: String = "",
        val playCount: Int = 0) : BaseAlbumPageAreaData() {

    protected open val mClickCommand: ClickCommand by lazy {
        AudioAlbumClickCommand(this)
    }

    override val clickCommand: ClickCommand
        get() = mClickCommand
}

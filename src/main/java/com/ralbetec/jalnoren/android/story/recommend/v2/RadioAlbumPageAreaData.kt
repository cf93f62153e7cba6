/*
 * Holds the colors, pictures, audio limit, description, play count and tip sound for an anchor
 * album area, and supplies a click command built from this instance.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.RadioAlbumClickCommand

/**
 *    desc   : 主播专辑
 */
class RadioAlbumPageAreaData(
    val enteranceIconUrl:String = "",
    val enteranceIconBGColor: String = "",
    val pageStartBGColor: String ="",
    val pageEndBGColor: String="",
    val pageBGPicUrl: String = "",
    val playerBGPicUrl: String = "",
    val audioLimit: Int = 0,
    val albumDes: String = "",
    val playCount : String = "",
    val tipSoundUrl : String = "",
) : BaseAlbumPageAreaData() {

    /**
     * The delegate is transient, so serializing this object skips the command; it is created on
     * first access to clickCommand.
     */
    @delegate:Transient
    private val mClickCommand: ClickCommand by lazy {
        RadioAlbumClickCommand(this)
    }

    override val clickCommand: ClickCommand
        get() = mClickCommand
}

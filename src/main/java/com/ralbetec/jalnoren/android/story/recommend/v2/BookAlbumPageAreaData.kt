/*
 * Holds one album's ID, name and picture URL, and gives a click command built from this same item.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.BookAlbumClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand

data class BookAlbumPageAreaData(
    val albumID: Long = 0L,
    val albumName: String = "",
    var picUrl: String = ""
) : BasePageAreaData() {

    /**
     * Created on first use and then reused, so every read of clickCommand returns the same
     * command.
     */
    private val mClickCommand by lazy {
        BookAlbumClickCommand(this)
    }

    override val clickCommand: ClickCommand
        get() = mClickCommand
}

/*
 * Header row of an area, holding an icon, optional "more" link fields and a summary. Its clicks go
 * to an AreaHeaderClickCommand built lazily from this instance, and it reports a fixed analytics
 * index label.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.AreaHeaderClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand

data class AreaHeaderData(
        val headerIco: String = "",
        var showMore: Boolean = false,
        var moreType: Int = 0,
        var moreText: String = "",
        var moreImg: String = "",
        val moreTag: String = "",
        val moreTagValue: String = "",
        var summary: String = ""
) : BasePageAreaData() {

    private val mClickCommand by lazy {
        AreaHeaderClickCommand(this)
    }

    override val clickCommand: ClickCommand
        get() = mClickCommand

    override val analyticsIndexInArea: String
        get() = "更多"
}

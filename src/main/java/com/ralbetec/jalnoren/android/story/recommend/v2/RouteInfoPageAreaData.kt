/*
 * Carries one route entry's path, texts, picture and cover settings, and supplies a click command
 * built lazily around this instance.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.RouteInfoCommand

data class RouteInfoPageAreaData(
    val path: String = "",
    var title: String = "",
    val subTitle: String = "",
    var picUrl: String = "",
    var showFields : String= "",
    var showFieldsLocation :  Int = 0,
    var coverTag : Int = 0,
) : BasePageAreaData() {

    /**
     * This is not a constructor property, so equals and copy ignore it; a copy builds its own
     * command.
     */
    private val mClickCommand by lazy {
        RouteInfoCommand(this)
    }

    override val clickCommand: RouteInfoCommand
        get() = mClickCommand
}

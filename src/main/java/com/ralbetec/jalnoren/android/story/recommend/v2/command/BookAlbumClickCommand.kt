/*
 * Handles a tap on a book-album area. After a network check, it opens the album's record through
 * RouteNavigator and reports the click to StoryAnalytics, with both steps inside the block given
 * to PermissionRequester.runBlockOrSkip.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import app.route4.RouteNavigator
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.BookAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

class BookAlbumClickCommand(
    private val bookAlbumFieldData: BookAlbumPageAreaData
) : ClickCommand {
    /**
     * Returns false when the network toast fired, and otherwise the negation of runBlockOrSkip's
     * result. The report is sent only when that block runs, and only after the navigation call.
     * The extra bundle is never read.
     */
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        if (toastNetworkUnavailable(ctx)) {
            return false
        }
        return !PermissionRequester.runBlockOrSkip(ctx) {
            RouteNavigator.openRecord(bookAlbumFieldData.albumID)
            StoryAnalytics.reportAreaClick(
                page = columnBean.page,
                areaID = bookAlbumFieldData.areaID,
                position = bookAlbumFieldData.analyticsIndexInArea,
                bookID = bookAlbumFieldData.albumID.toString(),
                dataType = displayTypeName(bookAlbumFieldData),
                activatingInfo = bookAlbumFieldData.moduleHeadKey()
            )
        }
    }

}

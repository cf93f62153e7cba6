/*
 * Shows or hides an album item's "more" background and sets its hint text, using the shared
 * loading-footer hint when no hint is passed.
 */
package com.ralbetec.jalnoren.android.story.mine

import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView
import com.ralbetec.jalnoren.story.listen.R

internal object AlbumMoreBinder {
    @JvmStatic
    fun bindMoreButton(view: View, noMoreHint: String?, showMore: Boolean) {
        // The safe calls skip any view that is missing, so layouts without these ids are left as
        // they are.
        view.findViewById<View?>(R.id.story_album_item_bg_more)?.visibility =
            if (showMore) View.VISIBLE else View.GONE
        view.findViewById<TextView?>(R.id.story_album_item_tv_more)?.text =
            noMoreHint ?: LoadingMoreFooterView.noMoreHint
    }
}

/*
 * Handles taps on the sleep/wakeup card's play control and current cover: it looks up the album
 * shown for the selected tab, then either reports an area click to analytics or sends the album's
 * click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import app.recommend.area.TabSection
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.android.story.recommend.v2.command.sendClickCommand
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import app.toast.ClickThrottle

internal object AlbumClickHandler : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (ClickThrottle.isCalledTooQuickly()) return
        val parent = holder.getModel<TabSection>()
        val dataSet = parent.getDataListByTab(parent.selectTab)
        // This is the same per-tab index that the item handler advances, and it defaults to 0.
        val albumIndex = parent.currentAlbumIndexMap[parent.selectTab] ?: 0
        // Throws if that index is out of range or if the item there is not an
        // AudioAlbumPageAreaData.
        val item = dataSet[albumIndex] as AudioAlbumPageAreaData
        //检查是否有网络
        if (holder.context.toastNetworkUnavailable()) {
            // On a true result only this analytics report runs, and the click command below is
            // skipped.
            StoryAnalytics.reportAreaClick(
                page = parent.columnBean.page,
                areaID = item.areaID,
                albumID = item.albumID.toString(),
                dataType = item.displayTypeName,
                activatingInfo = item.moduleHeadKey
            )
            return
        }
        item.sendClickCommand(holder.context, parent.columnBean, "哄睡叫早")
    }
}

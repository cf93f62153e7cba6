/*
 * Two extension functions on AudioRefPageAreaData build an extras Bundle that describes where a
 * playback request came from. They hand that bundle and the column to the area's
 * clickCommand.play. openByArea checks the network first, uses a fixed source type and derives the
 * queue type from the column name. openByAlbumId takes the queue type from its caller and does no
 * network check.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

/**
 * Returns without playing when toastNetworkUnavailable reports true. queue_type is the column name
 * plus a fixed suffix, so a column named X gives "X-单曲推荐".
 */
fun AudioRefPageAreaData.openByArea(ctx: Context, simpleColumnBean: SimpleColumnBean) {
    if (toastNetworkUnavailable(ctx)) {
        return
    }
    val page = simpleColumnBean.name
    val clickCommand = clickCommand

    val extra = bundleOf().apply {
        putString("belong_page", "首页")
        putString("queue_type", "${page}-单曲推荐")
        putString("source_type", "ByArea")
        putBoolean("need_nav", true)
        putInt("go_type", 5)
        putString("analytics_page", simpleColumnBean.name)
        // The source key is added only when both moduleName and headTitle are non-empty; otherwise
        // the bundle has no "analytics_source".
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(headTitle)) {
            putString(
                "analytics_source",
                "${moduleName}_${headTitle}"
            )
        }
    }
    // ClickCommand.play has an empty default body, so the result depends entirely on whether the
    // area's command overrides play.
    clickCommand.play(ctx, extra, simpleColumnBean = simpleColumnBean)
}

/**
 * Unlike openByArea, this builds and sends the bundle even when the network is unavailable, and
 * passes queueType through unchanged.
 */
fun AudioRefPageAreaData.openByAlbumId(
    ctx: Context,
    queueType: String,
    simpleColumnBean: SimpleColumnBean
) {
    val clickCommand = clickCommand

    val extra = bundleOf().apply {
        putString("belong_page", "首页")
        putString("queue_type", queueType)
        putString("source_type", "ByAlbumID")
        putBoolean("need_nav", true)
        putInt("go_type", 5)
        putString("analytics_page", simpleColumnBean.name)
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(headTitle)) {
            putString(
                "analytics_source",
                "${moduleName}_${headTitle}"
            )
        }
    }
    clickCommand.play(ctx, extra, simpleColumnBean = simpleColumnBean)
}

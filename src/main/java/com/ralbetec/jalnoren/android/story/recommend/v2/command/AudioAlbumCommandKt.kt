/*
 * Extension helpers on AudioAlbumPageAreaData. One packs play options into a Bundle and passes it
 * to the item's clickCommand.play. The other opens the album module list through AudioRouter.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

fun AudioAlbumPageAreaData.sendClickCommand(
    ctx: Context, simpleColumnBean: SimpleColumnBean,
    modelName: String, value: Any? = null,
) = clickCommand.play(ctx, bundleOf().apply {
    // The queue name joins the column name and modelName with a dash. For example, "Home" and
    // "Banner" give "Home-Banner".
    putString(
        "queue_type",
        simpleColumnBean.name + "-$modelName",
    )

    putBoolean("need_nav", false)
    // 音频点击事件上报所需的页面与来源信息
    putString("analytics_page", simpleColumnBean.name)
    // Set only when both parts are non-empty. For example, "Audio_Album" and "Daily" give
    // "Audio_Album_Daily". Otherwise the key is left out.
    if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(headTitle)) {
        val analyticsSourceValue = "$moduleName" + "_" + headTitle
        putString("analytics_source", analyticsSourceValue)
    }
}, value, simpleColumnBean)

/**
 * 打开AudioAlbum列表页
 * @param musterType 集合类型
 */
fun AudioAlbumPageAreaData.openAlbumList(
    musterType: AudioAlbumActivity.AlbumType,
    info: Bundle,
    pageIndex: Int = -1,
    pageSize: Int = 0,
) {
    // The album id is sent as a string with an empty second argument. pageIndex -1 and pageSize 0
    // pass through unchanged.
    AudioPlayHelper.AudioRouter.openAudioAlbumModuleList(
        albumID.toString(),
        "",
        pageIndex,
        pageSize,
        musterType,
        info
    )
}

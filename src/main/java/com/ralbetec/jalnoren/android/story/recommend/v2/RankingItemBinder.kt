/*
 * Binds one ranking card in a BRV list. It reads the holder's CollectionInfoPageAreaData model,
 * sets the card background, loads the header picture and album cover with Glide, and then fills up
 * to three stacked title rows according to refDataCode. Audio rows show text only. Album rows also
 * get a click listener that opens the album and reports the click when a PageInfo is given. Rows
 * without data are hidden with GONE, and filled rows are set back to VISIBLE, because a reused
 * holder may still carry the previous item's state.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.analytics.PageInfo
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.story.listen.R
import router.RouteNavigator
import theme.setBackgroundColorOrDefault

/**
 * 排行榜 item 绑定入口（按 RefDataCode 分发）。
 * - Album_Audio_Ref：叠加 3 首音频列表
 * - Audio_Album：叠加 3 个专辑列表
 */
fun BindingAdapter.BindingViewHolder.bindRankingItem(
    requestOption: RequestOptions,
    pageInfo: PageInfo? = null
) {
    // Assumes this holder is bound only to CollectionInfoPageAreaData models; getModel casts to
    // that type.
    val areaData = getModel<CollectionInfoPageAreaData>()

    // Falls back to "#FFF8D8" when cardBodyColor cannot be used.
    findView<View>(R.id.rm_v2_item_ranking_ccl).setBackgroundColorOrDefault(
        areaData.cardBodyColor,
        "#FFF8D8"
    )

    val headerPic = findView<ImageView>(R.id.rm_v2_item_ranking_iv_header_pic)
    // The header picture loads without requestOption, unlike the album cover below.
    Glide.with(headerPic)
        .load(areaData.cardHeadPic)
        .into(headerPic)

    val albumCover = findView<ImageView>(R.id.rm_v2_item_ranking_iv_album_cover)
    Glide.with(albumCover)
        .load(areaData.picUrl).apply(requestOption).into(albumCover)

    // Any other refDataCode leaves the three rows with whatever text and visibility they already
    // had.
    when (areaData.refDataCode) {
        "Album_Audio_Ref" -> {
            bindAudioRanking(this, areaData)
        }

        "Audio_Album" -> {
            bindAlbumRanking(this, areaData, pageInfo)
        }
    }
}

/** 排行 View（叠加 3 首音频列表） */
private fun bindAudioRanking(
    holder: BindingAdapter.BindingViewHolder,
    areaData: CollectionInfoPageAreaData
) {
    // Slots map in reverse order: tv_name_3 takes index 2, tv_name_2 takes index 1 and tv_name
    // takes index 0. For example, a two-item audioList fills tv_name and tv_name_2 and hides
    // tv_name_3.
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name_3).let { tv ->
        areaData.audioList.getOrNull(2)?.let { bindAudioItem(it, tv) } ?: run {
            tv.visibility = View.GONE
        }
    }
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name_2).let { tv ->
        areaData.audioList.getOrNull(1)?.let { bindAudioItem(it, tv) } ?: run {
            tv.visibility = View.GONE
        }
    }
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name).let { tv ->
        areaData.audioList.getOrNull(0)?.let { bindAudioItem(it, tv) } ?: run {
            tv.visibility = View.GONE
        }
    }
}

/** 排行 View（叠加 3 个专辑列表） */
private fun bindAlbumRanking(
    holder: BindingAdapter.BindingViewHolder,
    areaData: CollectionInfoPageAreaData,
    pageInfo: PageInfo?
) {
    // Uses the same slot mapping as the audio rows. Only the rows that are shown get a new click
    // listener.
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name_3).let { tv ->
        areaData.albumList.getOrNull(2)?.let { bindAlbumItem(it, tv, areaData, pageInfo) } ?: run {
            tv.visibility = View.GONE
        }
    }
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name_2).let { tv ->
        areaData.albumList.getOrNull(1)?.let { bindAlbumItem(it, tv, areaData, pageInfo) } ?: run {
            tv.visibility = View.GONE
        }
    }
    holder.findView<TextView>(R.id.rm_v2_item_ranking_tv_name).let { tv ->
        areaData.albumList.getOrNull(0)?.let { bindAlbumItem(it, tv, areaData, pageInfo) } ?: run {
            tv.visibility = View.GONE
        }
    }
}

//region 排行列表项绑定
/** 绑定 排行 音频列表项 */
private fun bindAudioItem(info: SimpleFieldAudioInfo, tv: TextView) {
    // Must be reset because an earlier bind of this holder may have set the row to GONE.
    tv.visibility = View.VISIBLE
    tv.text = info.audioName
}

/** 绑定 排行 专辑列表项及点击 */
private fun bindAlbumItem(
    info: SimpleFieldAlbumInfo,
    tv: TextView,
    areaData: CollectionInfoPageAreaData,
    pageInfo: PageInfo?
) {
    tv.visibility = View.VISIBLE
    tv.text = info.albumName
    // The listener captures this bind's info, areaData and pageInfo, and a later bind replaces it.
    tv.setOnClickListener {
        onAlbumClick(info, areaData, pageInfo, it)
    }
}

//endregion

//region 排行专辑列表点击

/** 排行 专辑列表项点击 */
private fun onAlbumClick(
    info: SimpleFieldAlbumInfo,
    areaData: CollectionInfoPageAreaData,
    pageInfo: PageInfo?,
    view: View
) {
    playAlbumAndTrack(info, areaData, pageInfo)
}

/** 打开专辑并上报点击 */
private fun playAlbumAndTrack(info: SimpleFieldAlbumInfo, data: CollectionInfoPageAreaData, pageInfo: PageInfo?) {
    val bundle = Bundle()
    // albumID is converted to Long, and album_name goes in as a String. These two keys are what
    // route 1 receives.
    bundle.putLong("album_id", info.albumID.toLong())
    bundle.putString("album_name", info.albumName)
    // Navigation runs before reporting, and the click is reported only when pageInfo is non-null.
    RouteNavigator.getInstance().navigateGuarded(1, bundle)
    // 点击上报
    pageInfo?.let { page ->
        StoryAnalytics.reportAreaClick(
            page = page,
            areaID = data.areaID,
            position = data.analyticsIndexInArea,
            collectID = data.collectID,
            dataType = displayTypeName(data),
            activatingInfo = moduleHeadKey(data),
        )
    }
}

//endregion

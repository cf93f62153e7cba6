/*
 * Binds one tile of a two-column playlist grid from an AlbumAreaTile. Its album area is cast to
 * AudioAlbumPageAreaData to fill the cover, title, subtitle, mark tag and audio count. Which of
 * these fields show is decided by the area's showFields, and the text colors come from the column
 * position. The click listener is registered once per adapter in onAttachedAdapter. It reads the
 * tile at click time, passes it through a throttle, and then forwards it with an empty bundle.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindAudioCountVisibility
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.renletra.AlbumAreaTile
import app.toast.ClickThrottle
import kotlin.reflect.KClass

/**
 * 每行两列的歌单项渲染 Handler。
 */
class RecommendPlaylistLineWithTwoHandler : BasePageItemHandler<AlbumAreaTile>() {
    /**
     * This is created lazily on first use and shared by every tile this handler binds.
     */
    private val requestOptions by lazy { centerCropOptions() }

    override fun getViewType(): Int = R.layout.recommend_v2_item_playlist_child_2

    override fun getItemClass(): KClass<AlbumAreaTile> = AlbumAreaTile::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: AlbumAreaTile?) {
        if (data == null) return
        val clAlbum = findView<View>(R.id.cl_playlist_icon)
        applyMargins(clAlbum, 2)
        // Precondition: getAlbumPageArea must return an AudioAlbumPageAreaData, or this as-cast
        // throws ClassCastException during binding. The click handler below relies on the same
        // cast.
        val albumPageArea = data.getAlbumPageArea() as AudioAlbumPageAreaData
        val ivAlbum = findView<MagicImageView>(R.id.iv_playlist_recommend)
        ivAlbum.loadImageWithCallback(albumPageArea.picUrl) {
            Glide.with(ivAlbum).load(albumPageArea.picUrl).apply(requestOptions).into(ivAlbum)
        }
        val tvTitle = findView<TextView>(R.id.tv_playlist_child_title)
        // The title falls back to albumName when albumTitle is blank. For example, an albumTitle
        // of "  " with an albumName of "Songs" shows "Songs".
        bindTitle(albumPageArea.showFields, tvTitle, albumPageArea.albumTitle.ifBlank { albumPageArea.albumName })
        val tvSubtitle = findView<TextView>(R.id.tv_playlist_child_subtitle)
        bindSubtitle(albumPageArea.showFields, tvSubtitle, albumPageArea.subTitle)
        // bindGravity is imported under the alias applyGravity. It aligns both text views together
        // using showFieldsLocation.
        applyGravity(albumPageArea.showFieldsLocation, tvTitle, tvSubtitle)
        // The title and subtitle colors are chosen by the column's pos, not by the album data.
        ColumnThemeColorizer.applyTitleAndSubtitleColors(data.columnBean.pos, tvTitle, tvSubtitle)
        val ivMarkTag = findView<ImageView>(R.id.tag_playlist_recommend)
        bindMarkTag(albumPageArea.showFields, ivMarkTag, albumPageArea.coverTag)
        val clAudioCount = findView<View>(R.id.group_audio_count)
        val tvUpdateTips = findView<TextView>(R.id.story_playlist_item_tv_update_tips)
        // The lambda builds the update tip from the completed state, the audio count and the
        // client tag, then writes it into tvUpdateTips. Whether it runs is left to
        // bindAudioCountVisibility.
        bindAudioCountVisibility(
            albumPageArea.showFields,
            clAudioCount,
            {
                val text = AudioCountFormatter.format(
                    albumPageArea.isCompleted(),
                    albumPageArea.audioCount,
                    albumPageArea.clientTag,
                )
                tvUpdateTips.text = text
            },
        )
    }

    /**
     * Registered once when the adapter is attached, not per bind. The tile is read with getModel() when
     * the click happens.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_playlist_icon) {
            // When the throttle reports a click that came too quickly, the handler returns without
            // dispatching anything.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            // The tile is fetched when the click happens, so a recycled holder sends the item it
            // currently shows.
            val albumRoot: AlbumAreaTile = getModel<AlbumAreaTile>()
            val albumPageArea = albumRoot.getAlbumPageArea() as AudioAlbumPageAreaData
            // with() brings the ViewHolder extension into scope. No extra arguments are sent for
            // this tile, whatever its subtype.
            with(AlbumItemClickHelper) { clickWithEmptyBundle(albumPageArea, albumRoot.columnBean) }
        }
    }
}

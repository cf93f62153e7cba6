/*
 * Binds one album card in a row of three: bindData fills cover, title, subtitle, corner tag and
 * episode count from the item's AudioAlbumPageAreaData, then sets gravity, column colors and cover
 * ratio. onAttachedAdapter adds a throttled tap on the cover container that passes the album and
 * its column to AlbumItemClickHelper. The layout id is also the view type, and one set of
 * center-crop options is shared by every cover this handler loads.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.renletra.AlbumAreaItem
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindGravity as applyGravity
import com.ralbetec.jalnoren.android.story.recommend.v2.bindAudioCountVisibility
import com.ralbetec.jalnoren.android.story.recommend.v2.bindMarkTag
import com.ralbetec.jalnoren.android.story.recommend.v2.bindSubtitle
import com.ralbetec.jalnoren.android.story.recommend.v2.bindTitle
import com.ralbetec.jalnoren.android.story.recommend.v2.getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.ColumnThemeColorizer
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.toast.ClickThrottle

/**
 * 专辑单行3个
 */

class RecommendAlbumLineWithThreeHandler :
    BasePageItemHandler<AlbumAreaItem>() {

    companion object {
        /**
         * Takes the handler only to reach its private requestOptions, then loads model.picUrl into
         * the view through Glide with them.
         */
        private fun loadCover(
            view: MagicImageView,
            model: AudioAlbumPageAreaData,
            handler: RecommendAlbumLineWithThreeHandler,
            s: String?
        ) {
            Glide.with(view)
                .load(model.picUrl)
                .apply(handler.requestOptions)
                .into(view)
        }
    }
    private val layoutId = R.layout.recommend_v2_item_album_child_3

    /**
     * Built on first use, then reused for every later bind of this handler instance.
     */
    private val requestOptions by lazy {
        getCenterCropOptions()
    }

    override fun getItemClass() = AlbumAreaItem::class

    override fun getViewType() = layoutId

    override fun BindingAdapter.BindingViewHolder.bindData(
        item: AlbumAreaItem?
    ) {
        // A null item returns at once and leaves the recycled row's old content in place.
        if (item == null) {
            return
        }
        // 应用动态 margin
        val cardView = findView<View>(R.id.cl_album_3_icon)
        // Passes 3 with the card container; the two-card handler passes 2.
        applyMargins(cardView, 3)
        // Any other album area type makes this cast throw ClassCastException.
        val model = item.getAlbumPageArea() as AudioAlbumPageAreaData
        // 封面
        val coverView = findView<MagicImageView>(R.id.iv_album_3_recommend)
        // The view's loader gets picUrl, and its callback goes to loadCover, which requests the
        // same URL with the center-crop options.
        coverView.loadImageWithCallback(model.picUrl) { s ->
            loadCover(coverView, model, this@RecommendAlbumLineWithThreeHandler, s)
        }
        // 主标题：优先 albumTitle，兜底 albumName
        findView<TextView>(R.id.tv_album_3_child_title).apply {
            // isBlank covers empty and whitespace-only text, so an albumTitle of only spaces falls
            // back to albumName.
            bindTitle(
                fieldsConfig = model.showFields,
                titleView = this,
                title = if (model.albumTitle.isBlank()) model.albumName else model.albumTitle
            )
        }
        // 副标题
        findView<TextView>(R.id.tv_album_3_child_subtitle).apply {
            bindSubtitle(
                fieldsConfig = model.showFields,
                subtitleView = this,
                subtitle = model.subTitle
            )
        }
        // Runs after both texts are bound and reuses the same two views; colors come from the
        // column position.
        applyGravity(model.showFieldsLocation, findView<TextView>(R.id.tv_album_3_child_title), findView<TextView>(R.id.tv_album_3_child_subtitle))
        ColumnThemeColorizer.applyTitleAndSubtitleColors(
            columnPos = item.columnBean.pos,
            titleView = findView<TextView>(R.id.tv_album_3_child_title),
            subtitleView = findView<TextView>(R.id.tv_album_3_child_subtitle),
        )
        // 角标
        findView<ImageView>(R.id.tag_album_3_recommend).apply {
            bindMarkTag(
                fieldsConfig = model.showFields,
                imageView = this,
                tag = model.coverTag
            )
        }
        // 集数
        val containerView = findView<View>(R.id.group_audio_count)
        val tvAudioCount = findView<TextView>(R.id.story_album_3_item_tv_update_tips)
        // The episode text is set only inside this block, from the completion flag, count and
        // client tag.
        bindAudioCountVisibility(model.showFields, containerView) {
            // 直接使用 PageArea 数据构造显示文本
            tvAudioCount.text = AudioCountFormatter.formatAudioCount(
                isCompleted = model.isCompleted(),
                audioCount = model.audioCount,
                clientTag = model.clientTag
            )
        }
        // 封面容器
        findView<View>(R.id.cl_album_3_icon).apply {
            // The cover ratio is set on the same container that got margins above.
            AlbumItemClickHelper.applyCoverRatio(view = this, model = model)
        }
    }

    /**
     * The tap is set up here, not per bind; the clicked item is read with getModel when the tap
     * happens.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        // 点击事件（使用公共 Helper）
        onClick(R.id.cl_album_3_icon) {
            // A tap that comes too soon after the last one is dropped.
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            val model = getModel<AlbumAreaItem>()
            // This handler casts to BaseAlbumPageAreaData, while the two-card handler casts to
            // AudioAlbumPageAreaData.
            val albumInfo = model.getAlbumPageArea() as BaseAlbumPageAreaData
            with(AlbumItemClickHelper) { clickWithEmptyBundle(albumInfo, model.columnBean) }
        }
    }
}

/*
 * Shared album row renderer for collection-page handlers: subclasses supply the item type and call
 * bindAlbum from their bindData. bindAlbum fills the cover, name (showing <em> emphasis as HTML),
 * summary, update tips, play count and a price corner icon. One click listener per adapter
 * forwards taps to the album's clickCommand. Corner radius and Glide options are computed once per
 * handler instance.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.handler

import android.text.Html
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.getAudioCountTips
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.brv.setText
import app.brv.setTextColor
import uiutil.loadImage
import highlight.HighlightParser
import android.os.Bundle

abstract class CollectionBaseAlbumHandler<T : AudioAlbumPageAreaData> : BasePageItemHandler<T>() {

    override fun getViewType(): Int = R.layout.story_album_common_item

    /**
     * Read through AppContextHolder when the handler is constructed, so that holder must already
     * return a context by then.
     */
    private val cornerRadius =
        AppContextHolder.get().resources.getDimensionPixelSize(R.dimen.swdp_8px)

    /**
     * The placeholder also serves as the error image; the crop is applied before rounding, so the
     * corners are cut from the cropped bitmap.
     */
    private val requestOptions =
        RequestOptions().placeholder(R.drawable.ccc_ui_ic_placeholder)
            .transforms(CenterCrop(), RoundedCorners(cornerRadius))
            .error(R.drawable.ccc_ui_ic_placeholder)

    override fun BindingAdapter.onAttachedAdapter() {
        // The model is cast with as?, so a non-album model or a null clickCommand makes the tap a
        // no-op; an empty SimpleColumnBean and Bundle are passed.
        onClick(R.id.story_album_item_cl) {
            (getModel<Any>() as? AudioAlbumPageAreaData)
                ?.clickCommand
                ?.handleClick(context, SimpleColumnBean(), Bundle())
        }
    }

    protected fun bindAlbum(
        helper: BindingViewHolder,
        album: AudioAlbumPageAreaData
    ) {
        val icon: MagicImageView = helper.itemView.findViewById(R.id.story_album_item_iv_img)
        // coverUrl is preferred; picUrl is used only when coverUrl is empty.
        loadImage(icon, album.coverUrl.ifEmpty { album.picUrl }, requestOptions)

        val groupName = album.albumName
        // Names containing <em> go through HighlightParser and Html.fromHtml; all other names are
        // set as plain text, so their characters are not read as markup.
        if (groupName.hasEmphasis()) {

            val newTxt = HighlightParser.parse(groupName)
            helper.setText(
                R.id.story_album_item_tv_name,
                Html.fromHtml(newTxt)
            )

        } else {

            helper.setText(R.id.story_album_item_tv_name, groupName)
        }


        //设置专辑简介
        helper.setText(R.id.story_album_item_tv_summary, album.subTitle)
        helper.setTextColor(
            R.id.story_album_item_tv_summary,
            helper.itemView.context.getColor(R.color.selsaria_color_666666)
        )

        //设置更新标签
        helper.setText(R.id.story_album_item_tv_update_tips, album.getAudioCountTips())

        //设置播放量
        val count = AudioCountFormatter.formatPlayCount(album.playCount.toLong())
        helper.setText(R.id.story_album_item_tv_played_count, count)

        //设置专辑的角标icon
        val ivCoverIcon: ImageView = helper.itemView.findViewById(R.id.story_album_item_iv_cover_icon)

        val ivCoverIconResId = PriceIconResolver.getAlbumIcon(
            album.markTag,
            album.albumMark,
            album.price,
            album.priceInfo
        )

        // A result of 0 means no icon; visibility is set in both branches so a recycled row never
        // keeps the previous album's icon.
        if (ivCoverIconResId != 0) {
            ivCoverIcon.visibility = View.VISIBLE
            ivCoverIcon.setImageResource(ivCoverIconResId)
        } else {
            ivCoverIcon.visibility = View.GONE
        }

    }

    /**
     * Matching is case-sensitive: "a<em>b</em>" is true, while "<EM>b" and "" are false.
     */
    private fun String.hasEmphasis() =
        this.isNotEmpty() && this.contains("<em>")
}

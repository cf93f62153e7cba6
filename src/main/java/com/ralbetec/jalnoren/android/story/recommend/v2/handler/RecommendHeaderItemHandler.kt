/*
 * Binds the header row of a recommendation column: a title, either a summary block or a subtitle
 * line, an optional leading icon, and a "more" control made of a text label and an icon. bindData
 * skips null items, fills the text and the more control through bindHeader, then loads the leading
 * icon. Clicks on the more text or its container run the header's click command with the item's
 * columnBean. The more icon's tag holds the URL being loaded, so a bitmap that arrives later is
 * applied only if the view was not rebound in the meantime.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import recommend.area.JalrivelAreaItem
import app.recommend.area.HeaderArea
import theme.parseColorThen
import theme.setTextColor
import kotlin.reflect.KClass

class RecommendHeaderItemHandler : BasePageItemHandler<HeaderArea>() {

    override fun getViewType(): Int = layoutId
    override fun getItemClass(): KClass<HeaderArea> = HeaderArea::class
    /**
     * This inflated layout's resource id is also returned as the view type.
     */
    private val layoutId = R.layout.recommend_v2_item_header
    /**
     * Center-crop options are built on first use and reused for every leading-icon load.
     */
    private val glideOptions by lazy {
        getCenterCropOptions()
    }

    companion object {
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // One handler serves both the text and the container, and handles HeaderArea and
        // JalrivelAreaItem items alike.
        onClick(
            R.id.recommend_common_column_tv_more,
            R.id.recommend_common_column_cl_more
        ) { _ ->
            (_data as? HeaderArea)?.let {
                it.headerInfo.clickCommand.handleClick(context, it.columnBean, bundleOf())
            }
            (_data as? JalrivelAreaItem)?.let {
                // When headerData or its clickCommand is null, the click does nothing for this
                // item type.
                it.headerData?.clickCommand?.handleClick(context, it.columnBean, bundleOf())
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindHeader(
        holder: BindingAdapter.BindingViewHolder,
        headerItem: HeaderArea
    ) {
        val title = holder.findView<TextView>(R.id.recommend_common_column_tv_title)
        title.text = headerItem.headerInfo.headTitle
        val summaryLayout =
            holder.findView<View>(R.id.recommend_common_column_cl_summary)
        val summary = holder.findView<TextView>(R.id.recommend_common_column_tv_summary)
        val message = holder.findView<TextView>(R.id.recommend_common_column_tv_message)
        // The summary takes priority: non-blank summary text hides the subtitle message, and
        // otherwise the summary block is hidden and the subtitle shows only when it is non-empty.
        if (headerItem.headerInfo.summary.isNotBlank()) {
            message.visibility = View.GONE
            if (headerItem.headerInfo.summary.isEmpty()) {
                summaryLayout.visibility = View.GONE
            } else {
                summaryLayout.visibility = View.VISIBLE
                summary.text = headerItem.headerInfo.summary
            }
        } else {
            summaryLayout.visibility = View.GONE
            if (headerItem.headerInfo.headSubtitle.isEmpty()) {
                message.visibility = View.GONE
            } else {
                message.visibility = View.VISIBLE
                message.text = headerItem.headerInfo.headSubtitle
            }
        }
        val showMore = headerItem.headerInfo.showMore &&
                headerItem.headerInfo.moduleCode != "StoryData_RecentPlayRecord"
        // moreType picks the style: 1 is text only, 2 is icon only, 3 is both, and 0 uses the
        // built-in arrow below. For example, moreType 3 makes both moreText and moreIcon true.
        val moreText = headerItem.headerInfo.moreType == 1 ||
                headerItem.headerInfo.moreType == 3
        val moreIcon = headerItem.headerInfo.moreType == 2 ||
                headerItem.headerInfo.moreType == 3
        val more = holder.findView<TextView>(R.id.recommend_common_column_tv_more)
        val iconMore = holder.findView<ImageView>(R.id.recommend_common_column_iv_more)
        val clMore = holder.findView<CommonConstrainLayout>(R.id.recommend_common_column_cl_more)
        more.isVisible = showMore && moreText
        // This clears any tint left from an earlier bind before the theme color may tint the arrow
        // again.
        iconMore.setColorFilter(Color.TRANSPARENT)

        // Colors are looked up by column position. With no config, the views keep whatever colors
        // they already have.
        val themeColorConfig =
            ColumnThemeManager.getInstance().getColorConfig(headerItem.columnBean.pos)
        themeColorConfig?.let {
            title.setTextColor(it.areaTitleColor)
            message.setTextColor(it.areaSubtitleColor)
            more.setTextColor(it.areaMoreColor)
        }
        if (showMore && headerItem.headerInfo.moreType == 0) {
            iconMore.isVisible = true
            // Clearing the tag makes a pending remote bitmap load for this view drop its result.
            iconMore.tag = null
            iconMore.setImageResource(R.drawable.recommend_icon_right_arrow)
            iconMore.layoutParams = iconMore.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            themeColorConfig?.let {
                it.areaMoreColor.parseColorThen { color ->
                    iconMore.setColorFilter(color)
                }
            }
        } else {
            iconMore.isVisible = showMore && moreIcon &&
                    headerItem.headerInfo.moreImg.isNotEmpty()
            val glideUrl = headerItem.headerInfo.moreImg
            // The URL stored as the tag lets the async callback check that the view still belongs
            // to this header.
            iconMore.tag = glideUrl
            if (headerItem.headerInfo.moreImg.isNotEmpty() && moreIcon) {
                Glide.with(holder.context)
                    .asBitmap()
                    .load(headerItem.headerInfo.moreImg)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Zero-sized bitmaps are ignored, which also keeps the scaling below
                            // from dividing by zero.
                            if (resource.height == 0 || resource.width == 0) return
                            // Only resize when the view still shows this image and was not rebound.
                            if (iconMore.tag == glideUrl) {
                                // A bitmap taller than the container is scaled to the container
                                // height with its aspect ratio kept. For example, a 120-wide,
                                // 60-high bitmap in a 40-high container gives height 40 and width
                                // 40*120/60 = 80. A shorter bitmap keeps its own size.
                                val (height, width) = if (resource.height > clMore.height) {
                                    clMore.height to clMore.height * resource.width / resource.height
                                } else {
                                    resource.height to resource.width
                                }
                                // Layout params are reassigned only when the size differs, which
                                // avoids a needless layout request.
                                if (height != iconMore.height || width != iconMore.width) {
                                    iconMore.layoutParams = iconMore.layoutParams.apply {
                                        this.height = height
                                        this.width = width
                                    }
                                }
                                iconMore.setImageBitmap(resource)
                            }
                        }
                    })
            } else {
                // Resource id 0 clears the drawable, so a reused view does not keep the previous
                // image.
                iconMore.setImageResource(0)
            }
        }
        if (headerItem.headerInfo.moreText.isNotEmpty() && moreText) {
            val headTitle = headerItem.headerInfo.moreText
            // Labels longer than six characters are cut to six plus an ellipsis, so "ViewAllItems"
            // becomes "ViewAl...".
            more.text = if (headTitle.length > 6) {
                "${headTitle.substring(0, 6)}..."
            } else {
                headTitle
            }
        } else {
            // An empty string replaces any label left from an earlier bind.
            more.text = ""
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(data: HeaderArea?) {
        data ?: return
        bindHeader(this, data)
        val headerIco = findView<MagicImageView>(R.id.recommend_common_column_iv)
        val headerIcon = data.headerInfo.headerIco
        if (headerIcon.isNotBlank()) {
            headerIco.visibility = View.VISIBLE
            // The callback loads the same URL through Glide with the shared center-crop options
            // into the same view.
            headerIco.loadImageWithCallback(headerIcon) {
                Glide.with(headerIco)
                    .load(headerIcon)
                    .apply(glideOptions)
                    .into(headerIco)
            }
        } else {
            // With no icon URL the icon is hidden, and the header lays out without it.
            headerIco.visibility = View.GONE
        }
    }
}

/*
 * Binds a daily rotation entry that carries an IP-specific background picture, for
 * PicCollectionArea items. After each bind, onItemBound loads the background from picAreaData. It
 * then tints the name, the subtitle and the bound bar with the column's IP card colours from
 * ColumnThemeManager. Clicks on the play control go to the collection's state, as in the plain
 * daily item. Clicks on the background run the picture area's own clickCommand instead.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.story.listen.R
import kotlin.reflect.KClass
import app.recommend.area.PicCollectionArea
import theme.setBackgroundColor as setThemeBackgroundColor
import theme.setTextColor as setThemeTextColor

/**
 * @file RecommendDailyWithIPItemHandler
 * @Description 首页数据展示区域-每日换一换-IP定制
 */
class RecommendDailyWithIPItemHandler : BaseRecommendDailyItemHandler<PicCollectionArea>() {
  private val layoutId = R.layout.recommend_v2_item_daily_with_ip

  override fun getViewType(): Int = layoutId
  override fun getItemClass(): KClass<PicCollectionArea> = PicCollectionArea::class


  override fun BindingViewHolder.onItemBound() {
    val item = getModel<PicCollectionArea>()
    bindBackground(this, item)
    bindIpColors(this)
  }

  private fun bindBackground(holder: BindingViewHolder, item: PicCollectionArea) {
    val adData = item.picAreaData ?: return
    // Only the URL and route picture areas provide a picUrl. Any other type leaves ipPic empty,
    // which hides the background.
    var ipPic = ""
    if (adData is UrlInfoPageAreaData) {
      ipPic = adData.picUrl
    } else if (adData is RouteInfoPageAreaData) {
      ipPic = adData.picUrl
    }
    if (TextUtils.isEmpty(ipPic)) {
      holder.findView<View>(R.id.rm_v2_item_daily_ip_bg).visibility = View.GONE
    } else {
      val bgView = holder.findView<MagicImageView>(R.id.rm_v2_item_daily_ip_bg)
      bgView.run {
        visibility = View.VISIBLE
        // 图片下载完成后，再用 Glide 显示到背景上
        loadImageWithCallback(ipPic) {
          Glide.with(bgView)
            .load(ipPic)
            .into(bgView)
        }
      }
    }
  }

  private fun bindIpColors(holder: BindingViewHolder) {
    // The model is read again from the holder. Its columnBean.pos selects the colour config.
    val item = holder.getModel<PicCollectionArea>()
    val pos = item.columnBean.pos
    val wrapper = ColumnThemeManager.getInstance().getColorConfig(pos)
    // When the column has no colour config, none of the three views are changed.
    wrapper?.let {
      getNameView(holder)?.apply {
        setThemeTextColor(wrapper.ipCardTitleColor)
      }
      getSubTitleView(holder)?.apply {
        setThemeTextColor(wrapper.ipCardSubtitleColor)
      }
      val bar = holder.findView<View>(R.id.rm_v2_item_daily_ip_ifv_bound)
      bar.setThemeBackgroundColor(it.ipCardBGColor)
    }
  }

  override fun BindingViewHolder.getTitleView(): TextView? {
    return null
  }

  override fun BindingAdapter.onAttachedAdapter() {
    // 监听每日换一换播放按钮点击事件
    onClick(
      R.id.rm_v2_item_daily_ip_ifv_play_ctr,
    ) {
      val item = getModel<PicCollectionArea>()
      val area = item.ctAreaData
      trackCollectClick(item, area)
      val state = getOrCreateState(area.collectID)
      // Tracking runs before the state handles the click, so every tap on play is recorded.
      state.onItemClick(item, area, this)
    }
    // 监听 ip 定制背景区域点击事件
    onClick(
      R.id.rm_v2_item_daily_ip_bg,
    ) {
      val item = getModel<PicCollectionArea>()
      val area = item.picAreaData
      area?.run {
        // A new empty Bundle is passed each time. Nothing happens when picAreaData or its
        // clickCommand is null.
        clickCommand?.handleClick(itemView.context, item.columnBean, Bundle())
      }
    }
  }

  override fun BindingViewHolder.getImageView(): ImageView {
    return findView<ImageView>(R.id.rm_v2_item_daily_ip_iv_cover)
  }

  override fun getNameView(viewHolder: BindingViewHolder): TextView {
    return viewHolder.findView<TextView>(R.id.rm_v2_item_daily_ip_tv_audio_name)
  }

  override fun getSubTitleView(viewHolder: BindingViewHolder): TextView {
    return viewHolder.findView<TextView>(R.id.rm_v2_item_daily_ip_tv_sub_title)
  }
}

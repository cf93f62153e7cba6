/*
 * Binds one entry of a daily rotation collection for SubTitleCollectionArea items, and relies on
 * BaseRecommendDailyItemHandler for the shared logic. It only supplies the layout and the views
 * that logic uses. Two click paths are set up when the handler attaches to the adapter. The play
 * icon always records a click and then forwards it to the collection's state. Taps on the title,
 * subtitle, cover mask or audio name go through state.handleClick instead. State is fetched by the
 * area's collectID.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.story.listen.R
import kotlin.reflect.KClass
import app.recommend.area.SubTitleCollectionArea

/**
 * @file RecommendDailyItemHandler
 * @Description 频道首页，模块类型-组合分类，类型-每日换一换，每日换一换中的每一个 item。
 */
class RecommendDailyItemHandler : BaseRecommendDailyItemHandler<SubTitleCollectionArea>() {
  private val layoutId = R.layout.recommend_v2_item_daily

  override fun getViewType(): Int = layoutId
  override fun getItemClass(): KClass<SubTitleCollectionArea> = SubTitleCollectionArea::class

  override fun BindingAdapter.onAttachedAdapter() {
    // 监听每日换一换的图标点击事件
    onClick(
      R.id.rm_v2_item_daily_iv_play,
    ) {
      val item = getModel<SubTitleCollectionArea>()
      val area = item.ctAreaData
      trackCollectClick(item, area)
      getOrCreateState(area.collectID).onItemClick(item, area, this)
    }
    // 监听每日换一换内容点击事件
    onClick(
      R.id.rm_v2_item_daily_iv_title,
      R.id.rm_v2_item_daily_tv_subtitle,
      R.id.rm_v2_item_daily_iv_cover_mask,
      R.id.rm_v2_item_daily_tv_audio_name,
    ) {
      val item = getModel<SubTitleCollectionArea>()
      val area = item.ctAreaData
      // 当前板块至少要有两项内容，才支持点击事件
      if (item.itemCount2 > 1) {
        val state = getOrCreateState(area.collectID)
        // The page config stored for this collection is used, or Pair(0, 3) when none is stored.
        // The click is tracked only when handleClick returns true, whereas the play icon tracks
        // before forwarding.
        if (state.handleClick(itemView.context, area, item.columnBean, pageConfigs[item.ctAreaData.collectID] ?: Pair(0, 3))) {
          trackCollectClick(item, item.ctAreaData)
        }
      }
    }
  }

  override fun BindingViewHolder.getTitleView(): TextView {
    return findView<TextView>(R.id.rm_v2_item_daily_tv_subtitle)
  }

  override fun BindingViewHolder.getImageView(): ImageView {
    return findView<ImageView>(R.id.rm_v2_item_daily_iv_cover)
  }

  override fun getNameView(viewHolder: BindingViewHolder): TextView {
    return viewHolder.findView<TextView>(R.id.rm_v2_item_daily_tv_audio_name)
  }

  /**
   * This layout has no separate subtitle view, so null is returned.
   */
  override fun getSubTitleView(viewHolder: BindingViewHolder): TextView? {
    return null
  }
}

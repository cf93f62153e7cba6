/*
 * Binds the footer row of a channel page for TitleInfo items, and rebinds it after the page's data
 * arrives. onReset observes the view model's recommendDataLiveData and, a second after each
 * emission, asks the adapter to rebind the position from computeFooterPosition. On the channel
 * named "首页", bindData first overwrites the item's title and subtitle from ColumnBottomDataManager
 * and tints the footer text from ColumnThemeManager, both keyed by columnPos. The title text also
 * works as a link: a click opens the route held in subtitle.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.view.View
import android.widget.TextView
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnBottomDataManager
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import app.recommend.area.TitleInfo
import app.protocol.BusinessProtocolProvider
import theme.setTextColorOrRes

/**
 * @file RecommendBottomPlaceholderHandler
 * @Description Home页底部占位 handler
 */
class RecommendBottomPlaceholderHandler(
  private val hostFragment: BasePageFragment<*>,
  private val columnPos: Int,
  private val channelName: String
) : BasePageItemHandler<TitleInfo>() {
  private val layoutId = R.layout.recommend_v2_page_bottom_placeholder

  override fun getViewType(): Int = layoutId
  override fun getItemClass(): KClass<TitleInfo> = TitleInfo::class

  override fun onReset() {
    super.onReset()

    val model = getPageModel()
    model?.recommendDataLiveData?.observe(this) { list ->
      bindingAdapter?.run {
        // The emitted list is not read. The index is taken when the data arrives, not when the
        // delayed refresh runs, and nothing is scheduled while rv is null.
        val lastItemIndex = computeFooterPosition(this)

        // 数据加载完成后，刷新底部占位
        rv?.postDelayed({
          notifyItemChanged(lastItemIndex)
        }, 1000)
      }
    }
  }

  override fun BindingViewHolder.bindData(item: TitleInfo?) {
    // These writes change the item itself, so later binds of the same model see the replaced title
    // and subtitle. They are skipped when columnData is null.
    if (channelName == "首页") {
      // 首页主题
      val wrapper = ColumnThemeManager.getInstance().getColorConfig(columnPos)
      wrapper?.let {
        findView<TextView>(R.id.tv_load_footer)
          .setTextColorOrRes(it.columnColor, R.color.story_color_828E99)
      }
      val columnData = ColumnBottomDataManager.getColumnBottomData(columnPos)
      columnData?.let {
        item?.title = columnData.bottomText
        item?.subtitle = columnData.bottomRoute
      }
    }
    item ?: return

    findView<TextView>(R.id.tv_no_more_data_to_switch_age).apply {
      val origin = item.title
      text = origin
    }
    val hasBottomTextAndRoute =
      hasBottomTextAndRoute(item.title, item.subtitle)
    val hasMoreData = getPageModel()?.hasMoreData ?: false
    // A missing page model counts as hasMoreData = false, so it does not hide the switch group.
    if (channelName == "首页" && hasBottomTextAndRoute && !hasMoreData) {
      findView<View>(R.id.group_enable_show_switch).visibility =
        View.VISIBLE
    } else {
      findView<View>(R.id.group_enable_show_switch).visibility =
        View.GONE
    }
    // Unlike the switch group, this depends on the host fragment, not on the page model or the
    // channel.
    findView<View>(R.id.group_no_more_data).visibility =
      if (hostFragment.isNoMoreData()) View.VISIBLE else View.GONE
  }

  private fun getPageModel(): BasePageViewModel? {
    // Gives null when viewModel is not a BasePageViewModel, and both onReset and bindData allow
    // for that.
    return viewModel as? BasePageViewModel
  }

  private fun hasBottomTextAndRoute(
    bottomText: String,
    bottomTextRoute: String,
  ): Boolean {
    return bottomText.isNotEmpty() && bottomTextRoute.isNotEmpty()
  }

  override fun BindingAdapter.onAttachedAdapter() {
    onFastClick(
      R.id.tv_no_more_data_to_switch_age
    ) {
      // The opened route is the item's subtitle, which on 首页 may have been replaced in bindData.
      if (ClickThrottle.isCalledTooQuickly()) return@onFastClick

      val item = getModel<TitleInfo>()
      BusinessProtocolProvider.openProtocol(item.subtitle)
    }
  }

  /**
   * Both counts add nothing below 1, so the result is at least 1. For example, modelCount = 10 and headerCount =
   * 2 give 9 + 1 + 1 = 11, and both zero give 1.
   */
  private fun computeFooterPosition(adapter: BindingAdapter): Int {
    var lastItemIndex = adapter.modelCount.toInt()
    lastItemIndex = if (lastItemIndex > 0) lastItemIndex - 1 else 0
    lastItemIndex += (adapter.headerCount.toInt().takeIf { it > 0 }?.minus(1) ?: 0)
    lastItemIndex += 1
    return lastItemIndex
  }

  companion object
}

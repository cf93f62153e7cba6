package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalPadding
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import app.recommend.area.ColumnOnlyArea
import recommend.area.TabPageItem
import recommend.area.TabPagesItem
import app.ui.Dimens

/**
 * @file RecommendAreaLineSpaceHandler
 * @Description 首页频道数据，模块之间的间距：下一项为标签页模块时缩小间距，否则恢复为默认间距。
 */
class RecommendAreaLineSpaceHandler : BasePageItemHandler<ColumnOnlyArea>() {
  private val layoutId = R.layout.recommend_v2_item_area_line_space

  override fun getViewType(): Int = layoutId
  override fun getItemClass(): KClass<ColumnOnlyArea> = ColumnOnlyArea::class

  override fun BindingViewHolder.bindData(item: ColumnOnlyArea?) {
    item ?: return
    val lineSpace = getHorizontalPadding()
    // Looks one entry ahead of modelPosition. When it is the last index, position equals modelCount, the range
    // check fails and the height is left as it was.
    val position = modelPosition + 1

    if (position in 0..<adapter.modelCount) {
      val currHeight = itemView.layoutParams.height
      val nextItem = adapter.models?.get(position)

      if (nextItem is TabPageItem || nextItem is TabPagesItem) {
        itemView.apply {
          // Before a tab page module the gap shrinks by 6 dp. For example, a 48 px padding at 3x
          // density gives 48 - 18 = 30 px.
          layoutParams.height = lineSpace - Dimens.intDpToPixels(6)
          // Assigning layoutParams back makes the view lay out again. Changing only the height
          // field would not.
          layoutParams = layoutParams
        }
      } else if (currHeight != lineSpace) {
        itemView.apply {
          layoutParams.height = lineSpace
          layoutParams = layoutParams
        }
      }
    }
  }
}

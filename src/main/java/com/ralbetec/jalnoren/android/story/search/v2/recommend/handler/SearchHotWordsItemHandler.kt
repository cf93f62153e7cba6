/*
 * Binds the hot-words section by passing the HotWordsItem's searchHotWordsList to the
 * SearchHotWordsLayout in the item layout, which does all rendering; this handler holds no state.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.handler

import app.search.HotWordsItem
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.search.v2.widget.SearchHotWordsLayout
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class SearchHotWordsItemHandler : BasePageItemHandler<HotWordsItem>() {

    private val layoutId = R.layout.search_v2_item_hot_words

    private val dataClass = HotWordsItem::class

    override fun BindingViewHolder.bindData(data: HotWordsItem?) {
        // A null item returns early, leaving whatever the view last showed.
        data ?: return

        findView<SearchHotWordsLayout>(R.id.item_hot_words).apply {
            setData(data.searchHotWordsList)
        }
    }

    override fun getViewType(): Int = layoutId

    override fun getItemClass(): KClass<out HotWordsItem> = dataClass
}

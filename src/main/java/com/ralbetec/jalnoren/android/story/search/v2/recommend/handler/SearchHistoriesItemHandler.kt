/*
 * Binds the search-history section of a paged list: a header with a clear icon, and a nested
 * flexbox list of past words with an expand/collapse footer. onViewHolderCreated installs the
 * nested list's layout manager and click handling once per holder, and bindData sizes the row,
 * fills the words and adds the footer. Tapping a word posts a Result SearchPageEvent on EventBus.
 * observerSearchEvent receives that same event type, adds the trimmed keyword to each
 * SearchHistoryItem and refreshes the rows, so a tapped word is re-recorded too.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.handler

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchHistoryItem
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageEvent
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageType
import com.ralbetec.jalnoren.android.story.search.v2.WordExpandButton
import com.ralbetec.jalnoren.android.story.search.v2.widget.CustomFlexboxLayoutManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.toast.ClickThrottle
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** 历史记录 */
class SearchHistoriesItemHandler : BasePageItemHandler<SearchHistoryItem>() {

    private val layoutId = R.layout.search_v2_item_histories_container

    private val dataClass = SearchHistoryItem::class

    /**
     * isUseEventBus returns this value, and nothing here changes it, so this handler asks for
     * event delivery.
     */
    private var expandable = true

    /** isExpand 为 null 时切换展开状态 */
    private fun RecyclerView.setExpanded(isExpand: Boolean? = null) {
        // Returns without effect when the layout manager is not a CustomFlexboxLayoutManager, for
        // example before onViewHolderCreated has installed one.
        val lm = layoutManager as? CustomFlexboxLayoutManager ?: return
        // A null argument flips the current state, which is how the expand button toggles; the
        // clear action passes false to force a collapse.
        lm.isExpanded = isExpand ?: !lm.isExpanded
    }

    override fun BindingViewHolder.bindData(data: SearchHistoryItem?) {
        data ?: return
        // The RecyclerView will not hand this holder to another position, so its nested list and
        // footer stay with this row.
        setIsRecyclable(false)

        // An empty word list gives a height of 0, so the row stays in the list but takes no space;
        // any words give WRAP_CONTENT.
        val height = if (data.getHistoryWords().isNotEmpty()) RecyclerView.LayoutParams.WRAP_CONTENT else 0
        // New params are set only when the height differs, so a rebind at the same height keeps
        // the existing params.
        if (itemView.layoutParams.height != height) {
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
        }

        findView<View>(R.id.iv_area_sub_icon).isVisible = true
        findView<TextView>(R.id.search_area_label).text = "搜索历史"


        // The layout manager is given the outer list's adapter before the nested models are
        // replaced with the current words.
        findView<RecyclerView>(R.id.rv_history).apply {
            (layoutManager as CustomFlexboxLayoutManager).adapter = this@bindData.adapter
            models = data.getHistoryWords()

            Logger2.tag("devtag").log("history WordsList: ${data.getHistoryWords()}...")

            // A footer is added only when none exists, so binding the same holder again does not
            // stack extra expand buttons.
            this.bindingAdapter
                .takeIf { it.footerCount == 0 }
                ?.addFooter(WordExpandButton())
        }
    }


    /** 查询结束后，就要插入搜索历史 */
    @Subscribe
    fun observerSearchEvent(event: SearchPageEvent) {
        // Only Result events record history.
        if (event.type != SearchPageType.Result) return
        // Every index of the outer adapter is refreshed, whatever its model type; only
        // SearchHistoryItem models get the word.
        bindingAdapter?.models
            ?.forEachIndexed { index, model ->
                (model as? SearchHistoryItem)?.addHistoryWord(event.keyWord.trim())
                bindingAdapter?.notifyItemChanged(index)
            }
    }


    override fun getViewType() = layoutId

    override fun getItemClass() = dataClass

    override fun isUseEventBus(): Boolean = expandable

    override fun BindingAdapter.onAttachedAdapter() {
        // Clears the bound item's history and collapses the nested list. The refresh then rebinds
        // the row, and with no words bindData gives it height 0.
        onClick(R.id.iv_area_sub_icon) {
            Logger2.tag("devtag").log("清空搜索记录...")
            (_data as? SearchHistoryItem)?.clearHistory()
            findView<RecyclerView>(R.id.rv_history).setExpanded(false)
            this@onAttachedAdapter.notifyItemChanged(modelPosition)
        }
    }

    override fun BindingViewHolder.onViewHolderCreated() {
        findView<RecyclerView>(R.id.rv_history).apply {

            val lm = CustomFlexboxLayoutManager(context, this)
            layoutManager = lm

            // The nested list shows plain String words and one WordExpandButton footer, each type
            // with its own layout.
            setup {
                addType<String>(R.layout.search_v2_item_words_info)
                addType<WordExpandButton>(R.layout.search_v2_item_word_expand_btn)
                onBind(WordTextBinder)

                onClick(R.id.item_search_words, R.id.item_word_list_expand) {
                    // Rapid repeated taps on either a word or the expand button are dropped.
                    if (ClickThrottle.isCalledTooQuickly()) return@onClick
                    when (it) {
                        R.id.item_search_words -> {
                            (_data as? String)
                                ?.let { word ->
                                    StoryAnalytics.source = "历史搜索词"
                                    // The analytics source is set even for a blank word, but only
                                    // a non-blank word is posted as a new search.
                                    EventBus.getDefault().takeIf { word.isNotBlank() }
                                        ?.post(SearchPageEvent(SearchPageType.Result, word))
                                }
                        }
                        R.id.item_word_list_expand -> {
                            // No argument, so each tap toggles between expanded and collapsed.
                            this@apply.setExpanded()
                        }
                    }

                }
            }
        }
    }

    /**
     * A single stateless binder shared by every word holder, which shortens long words for
     * display.
     */
    private object WordTextBinder: (BindingViewHolder) -> Unit {
        override fun invoke(holder: BindingViewHolder) {
            holder.setIsRecyclable(false)
            (holder._data as? String)
                ?.let {
                    // replaceRange uses an inclusive range: "abcdefghij" (10 chars) becomes
                    // "abcdefgh..." with 8 chars kept, while a word of exactly 8 chars is shown
                    // unchanged.
                    val ratio = 8
                    if (it.length > ratio) {
                        it.replaceRange(ratio..it.lastIndex, "...")
                    } else it
                }
                ?.also {
                    holder.findView<TextView>(R.id.tv_words).text = it
                }

        }
    }

}

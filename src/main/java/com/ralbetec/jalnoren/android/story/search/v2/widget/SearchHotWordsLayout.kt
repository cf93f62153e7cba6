/*
 * Shows a labelled block of up to eight hot search words laid out as flowing chips, and tapping a
 * word starts a search by posting a result-page event on the default EventBus. The layout is
 * inflated in init and the RecyclerView is wired up in onFinishInflate. setData then feeds words
 * to the adapter installed there, so it relies on that setup having run.
 */
package com.ralbetec.jalnoren.android.story.search.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageEvent
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageType
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import app.toast.ClickThrottle
import app.view.disableChangeAnimations
import org.greenrobot.eventbus.EventBus

/**
 * 大家都在搜
 */
class SearchHotWordsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0,
) : CommonConstrainLayout(context, attrs, defStyle) {
    private val mRv by lazy { findViewById<RecyclerView>(R.id.rv_hot_words) }
    private val mLayoutManager by lazy { CustomFlexboxLayoutManager(context).apply { isExpanded = true } }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_v2_view_hot_words, this)
        findViewById<TextView>(R.id.search_area_label).text = "大家都在搜"
        // INVISIBLE hides the icon but keeps its space, so the label's position in the layout does
        // not change.
        findViewById<View>(R.id.iv_area_sub_icon).visibility = INVISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mRv.disableChangeAnimations()
        mRv.layoutManager = mLayoutManager
        mRv.setup {
            addType<String>(R.layout.search_v2_item_words_info)
            onBind {
                val word = this.getModel<String>()
                // 处理字符串大于10位的，截断且末尾显示"..."
                val wordTrimmed = if (word.length > 10) word.replaceRange(10..word.lastIndex, "...") else word
                // Example: a 12-character word keeps its first 10 characters and gains "...", so
                // 13 characters are shown; words of 10 or fewer characters pass unchanged.
                this.findView<TextView>(R.id.tv_words).text = wordTrimmed
            }
            onClick(R.id.item_search_words, R.id.item_word_list_expand) {
                // The throttle check comes before the id test, so rapid taps on either registered
                // id are dropped.
                if (ClickThrottle.isCalledTooQuickly()) return@onClick
                if (it == R.id.item_search_words) {
                    // A null model ends the click silently. The analytics source is still set for
                    // a blank word, but no event is posted for it.
                    val keyWord = getModelOrNull<String>() ?: return@onClick
                    StoryAnalytics.source = "默认搜索词"
                    keyWord.takeIf { it.isNotBlank() }?.let { EventBus.getDefault().post(SearchPageEvent(SearchPageType.Result, it)) }
                }
            }
        }
    }


    fun setData(hotWordsList: List<String>) {
        // A list longer than 8 becomes a subList view of its first 8 items. Lists of 8 or fewer,
        // including empty ones, are shown as given.
        val newData = hotWordsList.takeIf { it.size > 8 }?.subList(0, 8) ?: hotWordsList
        mRv.models = newData
    }

}

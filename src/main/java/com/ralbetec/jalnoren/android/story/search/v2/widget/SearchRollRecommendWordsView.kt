/*
 * Rotates recommended search words in a single-line carousel and recolours its text views when the
 * column theme changes. Words are read from the global config for the current age, capped, and
 * replaced by a placeholder when missing. The adapter is filled in init and refilled by
 * onAgeChange, which pauses auto-play around the swap. Theme observation is added in init, then
 * removed and re-added on detach and attach, with observingTheme keeping each add paired with one
 * remove.
 */
package com.ralbetec.jalnoren.android.story.search.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.widget.carousel.CarouselAdapter
import com.ralbetec.jalnoren.base.widget.carousel.CarouselSingleLineView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import themeobserver.ThemeChangeListener
import logging.Logger2
import theme.setTextColorOrRes

/**
 * 搜索页面推荐词热词 RollView
 */
class SearchRollRecommendWordsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CarouselSingleLineView<String>(context, attrs, defStyleAttr), ThemeChangeListener {

    private val bindAdapter by lazy { RollWordsAdapter() }

    /**
     * This placeholder fills the carousel whenever the config yields no words.
     */
    private val defaultWords = listOf("输入歌曲/故事名称")

    /**
     * Starts true because init already registers the observer, so the first attach does not
     * register it a second time.
     */
    private var observingTheme = true

    /**
     * Notifying the adapter makes the views rebind, and bindView reads this field for each word.
     */
    var textSize: Float = 15f
        set(value) {
            field = value
            bindAdapter.notifyDataChanged()
        }

    init {
        period = 5000L
        duration = 750L
        LayoutInflater.from(context).inflate(R.layout.search_v2_view_roll_recommend_words, this)
        updateWords()
        ColumnThemeManager.getInstance().addObserver(this)
    }

    private fun updateWords() {
        setAdapter(bindAdapter)
        // Example: 12 config words show the first 8, while a null or empty list shows the single
        // placeholder.
        val words = (hotWordsList?.takeIf { it.size > 8 }?.subList(0, 8) ?: hotWordsList).takeIf { !it.isNullOrEmpty() } ?: defaultWords
        bindAdapter.replaceItems(words)
    }

    /**
     * Returns "" when there are no config words, so the placeholder is never returned as a search
     * word.
     */
    fun getCurrentWord() = hotWordsList?.takeIf { it.isNotEmpty() }?.let { getCurrentItem() } ?: ""

    /**
     * The getter re-reads the config on each access with nulls filtered out, so every read
     * reflects the current age.
     */
    private val hotWordsList: List<String>?
        get() = GlobalConfigDataHelper.getInstance().getHotWordsByAge()?.filterNotNull()

    fun onAgeChange() {
        stopAutoPlay()
        Logger2.tag("searchlog").log("age change hotWordsList: ${hotWordsList}...")
        // All non-empty words are used here, without the 8-word cap that updateWords applies.
        val words = hotWordsList?.takeIf { it.isNotEmpty() } ?: defaultWords
        bindAdapter.replaceItems(words)
        startAutoPlay()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!observingTheme) {
            ColumnThemeManager.getInstance().addObserver(this)
            observingTheme = true
        }
        startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (observingTheme) {
            ColumnThemeManager.getInstance().removeObserver(this)
            observingTheme = false
        }
    }

    override fun onChange() {
        // If no config is selected, nothing is recoloured. Otherwise only children that are
        // CommonTextView get headIconTextColor, with the resource colour as the alternative.
        val columnThemeConfig = ColumnThemeManager.getInstance().getSelectedConfig() ?: return
        repeat(childCount) {
            (getChildAt(it) as? CommonTextView)?.run {
                setTextColorOrRes(columnThemeConfig.headIconTextColor, R.color.story_color_B8C2CC)
            }
        }
    }

    /**
     * Declared inner so that it can read the outer view's context and textSize.
     */
    inner class RollWordsAdapter : CarouselAdapter<String>() {

        override fun createView(): View {
            return View.inflate(context, R.layout.search_v2_item_search_recommend_words, null)
        }

        override fun bindView(view: View, item: String) {
            (view as CommonTextView).run {
                // Example: a 20-character word keeps 16 characters plus "...", so 19 characters
                // are shown.
                text = if (item.length > 16) item.replaceRange(16..item.lastIndex, "...") else item
                // The qualified this is needed because the TextView's own textSize would otherwise
                // shadow the outer field inside run.
                textSize = this@SearchRollRecommendWordsView.textSize
            }
        }
    }
}

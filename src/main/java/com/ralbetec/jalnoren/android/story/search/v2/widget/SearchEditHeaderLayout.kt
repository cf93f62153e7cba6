/*
 * Drives the search page header: an input field capped at 16 characters, a clear control, a cancel
 * button and a rolling recommended-word line. Focus gains, text edits and the search key each post
 * a SearchPageEvent through dispatchEvent. dispatchEvent turns blank words into a return to the
 * Recommend page. setSearchWord fills the field from outside with posting switched off, and
 * clearInputFocus ends editing after a search. As the text becomes empty or non-empty, the clear
 * group and the rolling line trade visibility.
 */
package com.ralbetec.jalnoren.android.story.search.v2.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageEvent
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageType
import com.ralbetec.jalnoren.story.listen.R
import app.eventbus.EventBusHelper
import app.toast.KeyboardUtils
import app.toast.ToastUtils

@SuppressLint("ClickableViewAccessibility")
class SearchEditHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener, TextWatcher,
    TextView.OnEditorActionListener {

    // 为 true 时不分发页面切换事件
    private var suppressEvents = false
    /**
     * Holds the latest focus state reported by the field's listener.
     */
    private var hasFocus = false

    /**
     * Resolved on first use. The init block inflates the layout before touching any of these
     * views, so the lookups find the inflated children.
     */
    private val mSearchCancel by lazy {
        findViewById<View>(R.id.tv_search_cancel)
    }
    private val groupClearWords by lazy {
        findViewById<View>(R.id.group_clear_words)
    }
    private val vClearWordsPlaceholder by lazy {
        findViewById<View>(R.id.v_clear_words_placeholder)
    }
    private val edSearchWord by lazy {
        findViewById<AppCompatEditText>(R.id.ed_search_word)
    }
    private val mRollLineView by lazy {
        findViewById<SearchRollRecommendWordsView>(R.id.search_recommend_roll_line)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_v2_view_edit_header, this)
        mSearchCancel.setOnClickListener(this)
        vClearWordsPlaceholder.setOnClickListener(this)
        edSearchWord.addTextChangedListener(this)
        edSearchWord.filters = arrayOf(InputFilter.LengthFilter(16))
        edSearchWord.setOnEditorActionListener(this)
        // Gaining focus posts Activate with the current text, which becomes a Recommend event when
        // that text is blank.
        edSearchWord.setOnFocusChangeListener { _, hasFocus ->
            setClearVisible(edSearchWord.text.isNullOrEmpty().not())
            if (hasFocus) {
                dispatchEvent(SearchPageType.Activate, edSearchWord.text.toString())
            }
            this.hasFocus = hasFocus
        }
        // Posted so the keyboard request runs after the current message rather than during
        // construction.
        edSearchWord.post {
            KeyboardUtils.showKeyboard(edSearchWord)
        }
    }

    private fun dispatchEvent(pageType: SearchPageType, s: String) {
        if (suppressEvents) {
            return
        }
        // Example: Result with "  " posts Recommend with no word. A non-blank Activate or Result,
        // or any other page type, posts the type with s.
        when (pageType) {
            SearchPageType.Activate,
            SearchPageType.Result -> {
                // 空白关键词时回到推荐页
                if (s.isBlank()) {
                    EventBusHelper.post(SearchPageEvent(SearchPageType.Recommend))
                    return
                }
            }

            else -> {

            }
        }
        EventBusHelper.post(SearchPageEvent(pageType, s))
    }

    fun clearInputFocus() {
        edSearchWord.clearFocus()
        this.requestFocus()
    }

    override fun onClick(v: View?) {
        when (v) {
            mSearchCancel -> {
                // Leaving is reported first. The hosting Activity is finished only when the
                // context is an Activity.
                StoryAnalytics.reportLeaveSearch("点击取消")
                (context as? Activity)?.finish()
            }

            vClearWordsPlaceholder -> run {
                // Clearing the text runs onTextChanged's general branch. That shows the rolling
                // line, hides the clear group and dispatches Activate with an empty word, which
                // becomes Recommend.
                edSearchWord.setText("")
            }

            else -> {

            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // The IME search action or a hardware Enter key-down counts as a search. Other actions
        // return false so default handling runs.
        val isEnter = keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN &&
                keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
        if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnter) {
            val input = edSearchWord.text?.toString() ?: ""
            // 未输入内容时使用当前滚动的推荐词
            val word = input.takeIf { it.isNotBlank() } ?: mRollLineView.getCurrentWord()
            if (word.isBlank()) {
                ToastUtils.showShortToast("请先输入搜索内容")
                return true
            }
            // The source label depends on whether the raw input is empty, and it is set before the
            // Result event is posted.
            val source = if (input.isNotEmpty()) {
                "手动输入搜索词"
            } else {
                "默认搜索词"
            }
            StoryAnalytics.source = source
            dispatchEvent(SearchPageType.Result, word)
            KeyboardUtils.hideKeyboardForView(edSearchWord, this.context)
            clearInputFocus()
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when {
            // 首次输入时去掉首尾空白
            start == 0 && before == 0 && count > 0 -> {
                edSearchWord.setText(s.trim())
                KeyboardUtils.moveCursorToEnd(edSearchWord)
                val hideRollLine = edSearchWord.text.isNullOrEmpty()
                setRollLineVisible(hideRollLine)
                setClearVisible(hideRollLine.not())
            }

            else -> {
                val hideRollLine = s.isBlank()
                setRollLineVisible(hideRollLine)
                setClearVisible(hideRollLine.not())
                dispatchEvent(SearchPageType.Activate, s.toString())
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    fun setSearchWord(keyWord: String) {
        // The flag stays set across setText and the focus change so neither posts an event; focus
        // loss never posts anyway.
        suppressEvents = true
        edSearchWord.setText(keyWord)
        KeyboardUtils.hideKeyboardForView(edSearchWord, this.context)
        clearInputFocus()
        suppressEvents = false
    }

    private fun setClearVisible(isVisible: Boolean) {
        // The clear group is GONE, freeing its space, while the rolling line below uses INVISIBLE
        // and keeps its space.
        val visibility = if (isVisible) VISIBLE else GONE
        groupClearWords.visibility = visibility
    }

    private fun setRollLineVisible(isVisible: Boolean) {
        val visibility = if (isVisible) VISIBLE else INVISIBLE
        mRollLineView.visibility = visibility
    }

}

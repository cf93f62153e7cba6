/*
 * A SmartRefreshLayout footer that shows one line of text reflecting the load state. setNoMoreData
 * records in canLoadMore whether more pages can load and sets the matching text. onStateChanged
 * switches between the pull-up prompt and the loading text only while canLoadMore is true, and
 * onInitialized re-applies the text from the flag. The drag and motion callbacks do nothing, so
 * the text is the footer's only output.
 */
package com.ralbetec.jalnoren.android.story.search.v2.result

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class SearchResultLoadFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle), RefreshFooter {
    /**
     * Starts true, like the layout's own flag: the layout calls setNoMoreData only when its value
     * changes, so a list that has more data from the start never calls it.
     */
    private var canLoadMore: Boolean = true

    private val tvLoadFooter by lazy {
        findViewById<TextView>(R.id.tv_load_footer)
    }

    init {
        // Inflation must happen before tvLoadFooter is first read, because its lazy findViewById
        // runs only on that first read.
        LayoutInflater.from(context).inflate(R.layout.recommend_v2_page_footer, this)
        tvLoadFooter.setTextColor(context.getColor(R.color.story_color_828E99))
    }

    @SuppressLint("RestrictedApi")
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        canLoadMore = !noMoreData
        tvLoadFooter.text = if (canLoadMore) {
            "上拉加载更多"
        } else {
            "-没有更多了-"
        }
        // Returning true tells the layout that this footer handles the no-more-data display
        // itself.
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Once no more data can load, the text set in setNoMoreData is kept; the state-driven texts
        // below apply only while more data can load.
        if (!canLoadMore) {
            return
        }
        when (newState) {
            RefreshState.ReleaseToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            RefreshState.Loading, RefreshState.LoadReleased -> {
                tvLoadFooter.text = "正在加载"
            }
            RefreshState.PullUpToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            // These two states leave the current text as it is.
            RefreshState.None, RefreshState.LoadFinish -> {}
            else -> {
                tvLoadFooter.text = "-没有更多了-"
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percent: Float, offset: Int, footerHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Returning false means the footer never opens itself automatically.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move with the content as it is pulled up.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, offset: Int, extendHeight: Int) {
        tvLoadFooter.text = if (canLoadMore) {
            "上拉加载更多"
        } else {
            "-没有更多了-"
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The return value is the delay in milliseconds before the footer closes, so 0 closes it
        // at once.
        return 0
    }

    companion object
}

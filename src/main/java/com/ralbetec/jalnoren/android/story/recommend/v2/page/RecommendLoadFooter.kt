package com.ralbetec.jalnoren.android.story.recommend.v2.page

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import theme.setTextColorOrRes

/**
 * 列表加载更多 刷新样式
 */
class RecommendLoadFooter(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0, columnPos: Int) :
    CommonConstrainLayout(context, attrs, defStyle), RefreshFooter {

    companion object {

    }
    /**
     * Lets callers pass the column position positionally; defStyle keeps its default of 0.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        position: Int
    ) : this(context, attrs, columnPos = position)

    /**
     * The first read is in init, after the inflate; any earlier read would find no view.
     */
    private val tvLoadFooter: TextView by lazy { findViewById<TextView>(R.id.tv_load_footer) }

    init {
        LayoutInflater.from(context).inflate(R.layout.recommend_v2_page_footer, this)

        // No config for columnPos leaves the text color as the layout sets it.
        ColumnThemeManager.getInstance().getColorConfig(columnPos)?.let { config ->
            tvLoadFooter.setTextColorOrRes( config.columnColor, R.color.story_color_828E99)
        }
    }

    /**
     * Written only in setNoMoreData(). It starts true, like the layout's own flag: the layout calls setNoMoreData() only
     * when its value changes, so a list that has more data from the start never calls it.
     */
    private var hasMoreData = true

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While no more data remains, newState is ignored and the text stays as setNoMoreData() or onInitialized() left it.
        if(!hasMoreData){
            return
        }
        when (newState) {
            RefreshState.PullUpToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            RefreshState.Loading,
            RefreshState.LoadReleased -> {
                tvLoadFooter.text = "正在加载..."
            }
            RefreshState.ReleaseToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            else -> {}
        }
    }

    override fun getSpinnerStyle(): com.scwang.smart.refresh.layout.constant.SpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront

    override fun getView(): View = this

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // The text is blank once setNoMoreData() has reported no more data.
        tvLoadFooter.text = if (hasMoreData) "上拉加载更多" else ""
    }

    override fun isSupportHorizontalDrag(): Boolean = false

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

    @SuppressLint("RestrictedApi")
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The value is inverted: noMoreData true makes this false, which stops onStateChanged() from changing the
        // text.
        hasMoreData =  !noMoreData
        tvLoadFooter.text = if (noMoreData) "" else "上拉加载更多"
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Always 0, whatever success is.
        return 0
    }
}

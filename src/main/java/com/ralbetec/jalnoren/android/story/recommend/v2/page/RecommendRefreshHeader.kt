/*
 * Pull-to-refresh header that shows a looping SVGA icon and a status text, and recolours the text
 * when the column theme changes. onInitialized sets the first text and preloads the icon. onMoving
 * replays the icon once per pull and rewinds it when the pull returns to zero, using animRunning
 * as the shared flag. onStateChanged and onStartAnimator switch the text. Theme updates reach
 * onChange only while the view is attached to a window.
 */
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
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import logging.Logger2
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import theme.setTextColorOrRes
import themeobserver.ThemeChangeListener

/**
 * 列表刷新头部样式
 */
class RecommendRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0) :
    CommonConstrainLayout(context, attrs, defStyle), RefreshHeader, ThemeChangeListener {

    companion object {

    }

    init {
        // The lazy view lookups below run on first use, which comes after this inflation.
        LayoutInflater.from(context).inflate(R.layout.recommend_v2_page_header, this)

    }

    private val animIcon: SVGAView by lazy { findViewById<SVGAView>(R.id.v_refresh_header) }

    private val tvHeader: TextView by lazy { findViewById<TextView>(R.id.tv_refresh_header) }

    override fun getSpinnerStyle(): com.scwang.smart.refresh.layout.constant.SpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront

    override fun getView(): View = this


    /**
     * Set true on the first non-zero move of a pull and cleared when percent returns to 0, so
     * replayLast runs once per pull rather than on every move.
     */
    private var animRunning = false

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
        // At exactly 0 the icon is paused and put back on frame 0, and the flag is cleared so the
        // next pull replays it.
        if (percent == 0f) {
            animRunning = false
            animIcon.pauseAnimation()
            animIcon.stepToFrame(0, false)
        } else {
            // takeUnless yields null while animRunning is true. Example: moves at 0.2, 0.5 and 0.8
            // call replayLast only at 0.2.
            animIcon.takeUnless { animRunning }?.let {
                animRunning = true
                it.replayLast()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Only None and Refreshing change the text; every other state keeps the last text shown.
        when (newState) {
            RefreshState.None -> {
                tvHeader.text = "下拉刷新"
            }
            RefreshState.Refreshing -> {
                tvHeader.text = "正在加载..."
            }
            else -> {}
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Logger2.tag("demoxxx").log("设置头部开始动画状态")
        // Sets the same text as the Refreshing state.
        tvHeader.text = "正在加载..."
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        tvHeader.text = "下拉刷新"
        animIcon.apply {
            // Sets loops to -1 and preloads the named asset each time the layout initialises the
            // header.
            loops = -1
            preload("story_v2_icon_refresh_header.svga")
        }
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration on attach is paired with removal on detach, so the theme manager notifies
        // this view only while it is in a window.
        ColumnThemeManager.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ColumnThemeManager.getInstance().removeObserver(this)
    }

    override fun onChange() {
        // Uses the selected config, not a column position; when no config is selected, the text
        // colour is left unchanged.
        ColumnThemeManager.getInstance().getSelectedConfig()?.let { config ->
            tvHeader.setTextColorOrRes(config.columnColor, R.color.story_color_B8C2CC)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 lets SmartRefreshLayout close the header with no extra delay once the
        // refresh finishes.
        return 0
    }
}

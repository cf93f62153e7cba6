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
import q8.c
import q8.e_2
import q8.f_2
import r8.b_2
import theme.setTextColorOrRes

/**
 * 列表加载更多 刷新样式
 */
class RecommendLoadFooter(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0, columnPos: Int) :
    CommonConstrainLayout(context, attrs, defStyle), c {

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
     * Written only in a(). It starts false, so until a() runs, q() updates the text.
     */
    private var hasMoreData = false

    @SuppressLint("RestrictedApi")
    override fun q(refreshLayout: f_2, oldState: b_2, newState: b_2) {
        // While more data remains, newState is ignored and the text stays as a() or s() left it.
        if(hasMoreData){
            return
        }
        when (newState) {
            b_2.PullUpToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            b_2.Loading,
            b_2.LoadReleased -> {
                tvLoadFooter.text = "正在加载..."
            }
            b_2.ReleaseToLoad -> {
                tvLoadFooter.text = "上拉加载更多"
            }
            else -> {}
        }
    }

    override fun getSpinnerStyle(): r8.c = r8.c.d

    override fun getView(): View = this

    @SuppressLint("RestrictedApi")
    override fun l(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun m(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun s(kernel: e_2, height: Int, maxDragHeight: Int) {
        // The text is blank unless a() has reported more data.
        tvLoadFooter.text = if (hasMoreData) "上拉加载更多" else ""
    }

    override fun e(): Boolean = false

    @SuppressLint("RestrictedApi")
    override fun f(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {

    }

    @SuppressLint("RestrictedApi")
    override fun a(noMoreData: Boolean): Boolean {
        // The value is inverted: noMoreData true makes this false, which lets q() change the text
        // again.
        hasMoreData =  !noMoreData
        tvLoadFooter.text = if (noMoreData) "" else "上拉加载更多"
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun c(percent: Float, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun t(refreshLayout: f_2, success: Boolean): Int {
        // Always 0, whatever success is.
        return 0
    }
}

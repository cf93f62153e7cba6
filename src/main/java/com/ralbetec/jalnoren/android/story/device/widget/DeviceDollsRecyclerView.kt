/*
 * Horizontal carousel that pairs CenterLayoutManager with a LinearSnapHelper, plus side padding
 * that lets the first and last items reach the center. When scrolling settles, the scroll listener
 * clears the manager's per-gesture offset and reports the centered adapter position to the select
 * block. Scroll enabling, layout reset and center lookup are all forwarded to the manager.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.story.listen.R
import app.ui.intDpToPixels
import app.view.isTablet

class DeviceDollsRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Side items shrink to 0.778 of full size.
     */
    private val layoutManager = CenterLayoutManager(context, 0.778f)

    private var selectBlock: ((Int) -> Unit)? = null

    private val scrollListener = object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val idle = newState == SCROLL_STATE_IDLE
            layoutManager.resetScrollOffset(idle)
            if (idle) {
                val position = layoutManager.findCenterPosition()
                selectBlock?.invoke(position)
            }
        }
    }

    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    init {
        if (!this.isInEditMode) {
            setClipToPadding(false)
            // Each side's padding is half the screen width left over beside one item, e.g. screen
            // 1080 and item 270 give 405. clipToPadding false keeps items drawn inside that
            // padding.
            setPadding(getPageMargin(), 0, getPageMargin(), 0)
            setLayoutManager(layoutManager)
            LinearSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(scrollListener)
            addItemDecoration(CustomItemDecoration(getItemSpacing()))
        } else {
            // In the editor preview, only a background colour is shown.
            setBackgroundResource(R.color.story_color_1AC792)
        }
    }

    /**
     * 获取两侧的缩进边距
     */
    private fun getPageMargin(): Int = (screenWidth - getItemWidth()) / 2

    /**
     * 每个item之中的间距
     */
    fun getItemSpacing(): Int = if (isTablet()) 48.intDpToPixels() else 34.intDpToPixels()

    /**
     * 每个item的宽度
     */
    fun getItemWidth(): Int = if (isTablet()) 108.intDpToPixels() else 90.intDpToPixels()

    fun setScrollEnabled(scrollEnabled: Boolean) {
        layoutManager.setScrollEnabled(scrollEnabled)
    }

    fun getCenterItemPosition(): Int = layoutManager.findCenterPosition()

    fun setSelectBlock(b: ((Int) -> Unit)?) {
        selectBlock = b
    }

    fun getSelectBlock() = selectBlock

    fun resetLayoutCompleted() {
        layoutManager.setLayoutCompleted(false)
    }
}

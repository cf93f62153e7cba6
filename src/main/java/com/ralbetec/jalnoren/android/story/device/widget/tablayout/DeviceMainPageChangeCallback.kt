/*
 * Forwards ViewPager2 events to optional listeners. Page selection and scroll-idle are passed
 * straight on, while scrolling blends the stored header colours of the two pages being crossed and
 * reports the result. Colours must be registered with addBgColor in page order, and clearBgColors
 * empties the list. Until at least two colours exist, no colour is reported.
 */
package com.ralbetec.jalnoren.android.story.device.widget.tablayout

import androidx.viewpager2.widget.ViewPager2
import uiutil.blendColors

/**
 * 设备端主页 ViewPager2 页面变化回调
 *
 * 按列表顺序维护能参与插值的背景色
 */
class DeviceMainPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    /** 背景色列表 */
    private val headerBgColors = mutableListOf<String>()

    /**
     * 追加或插入背景色
     *
     * @param index 指定插入位置，-1 为尾部追加
     * @param colorRes 背景色
     */
    fun addBgColor(index: Int, colorRes: String) {
        if (index == -1) {
            headerBgColors.add(colorRes)
        } else {
            // Inserting at any index other than -1 that lies outside 0..size throws
            // IndexOutOfBoundsException.
            headerBgColors.add(index, colorRes)
        }
    }

    /**
     * 滑动状态变化回调
     *
     * 仅在页面滚动 IDLE 时回调
     */
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                // Other scroll states are ignored.
                idleListener?.invoke()
            }
        }
    }

    /**
     * 页面滑动回调
     *
     * @param position 当前颜色区间的基准索引
     * @param positionOffset 当前页面的滑动偏移系数 0~1
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // A following colour is required. With three colours, position 1 at offset 0.25 blends
        // colours 1 and 2 by 0.25, while position 2 or an empty list reports nothing.
        if (position >= 0 && position < headerBgColors.size - 1) {
            val startColor = headerBgColors[position]
            val endColor = headerBgColors[position + 1]
            val finalColor = blendColors(startColor, endColor, positionOffset)
            scrollColorListener?.invoke(finalColor)
        }
    }

    /** 清空已注册的颜色列表 */
    fun clearBgColors() {
        headerBgColors.clear()
    }

    /** 设置 IDLE 状态回调 */
    fun setIdleListener(listener: (() -> Unit)?) {
        idleListener = listener
    }

    /** 设置插值颜色回调 */
    fun setScrollColorListener(listener: ((String) -> Unit)?) {
        scrollColorListener = listener
    }

    /** 设置页面选择回调 */
    fun setPageSelectListener(listener: ((Int) -> Unit)?) {
        pageSelectListener = listener
    }

    /**
     * 页面被选定回调
     *
     * @param position 位置索引
     */
    override fun onPageSelected(position: Int) {
        pageSelectListener?.invoke(position)
    }

    private var pageSelectListener: ((Int) -> Unit)? = null
    private var scrollColorListener: ((String) -> Unit)? = null
    private var idleListener: (() -> Unit)? = null
}

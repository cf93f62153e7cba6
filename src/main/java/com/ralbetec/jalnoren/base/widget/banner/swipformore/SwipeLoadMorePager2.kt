/*
 * Wraps an MVPager2 in a horizontal SmartRefresh layout, so that dragging past the last page pulls
 * out a footer and fires swipeLimitCallback once per pull. The init block sets up the refresh
 * layout with a footer sized from the screen width and attaches the footer listener. After setup()
 * or submitList(), the indicator background and two sibling views get new drawables and dimension
 * ratios. These are chosen by whether there is exactly one real item and whether isTablet() holds.
 */
package com.ralbetec.jalnoren.base.widget.banner.swipformore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.DiffUtil
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.jalnoren.core.util.Logger
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import app.toast.ClickThrottle
import uiutil.hapticTap
import app.view.isTablet

/**
 * 一个支持滑动更多功能的MVPager2.
 *
 * 通过嵌入 [SmartRefreshHorizontal] 实现滑动以更多的功能.
 */
class SwipeLoadMorePager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MVPager2(context, attrs, defStyle) {
    private val swipeHorizontalLazy = lazy {
        findViewById<View>(R.id.swipe_horizontal_cl)
    }

    private val refreshLayoutLazy = lazy {
        findViewById<SmartRefreshHorizontal>(R.id.refreshLayout)
    }

    private val indicatorBgLazy = lazy {
        findViewById<ImageView>(R.id.iv_indicator_bg)
    }

    private val screenWidthLazy = lazy(ScreenWidthSupplier)

    private val mSwipeHorizontal: View by swipeHorizontalLazy

    private val refreshLayout: SmartRefreshHorizontal by refreshLayoutLazy

    private val ivIndicatorBg: ImageView by indicatorBgLazy

    private val mScreenWidth: Int by screenWidthLazy

    var swipeLimitCallback: (() -> Unit)? = null

    private val swipeListener = object : SimpleMultiListener() {
        // Latches after the callback fires, so holding the drag past the threshold does not fire
        // it again.
        private var triggered: Boolean = false

        override fun onFooterMoving(
            header: RefreshFooter?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            extendHeight: Int
        ) {
            super.onFooterMoving(header, isDragging, percent, offset, headerHeight, extendHeight)

            // Fires at 70% of the footer height, before the 0.8 trigger rate set in init. For
            // example, a 1080 px wide screen gives a 216 px footer, so the callback runs once the
            // offset passes about 151 px.
            if (percent > 0.7f && !triggered) {
                // A throttled call returns before setting triggered, so a later move event that is
                // still above 0.7 can fire the callback.
                if (ClickThrottle.isCalledTooQuickly()) {
                    return
                }

                triggered = true

                Logger.tag("tagxxx").log("打开设备列表页...")

                this@SwipeLoadMorePager2.hapticTap()
                swipeLimitCallback?.invoke()
            }

            // Only an exact zero rearms the latch, so the footer must spring fully back before the
            // next pull can fire.
            if (percent == 0f) {
                triggered = false
            }
        }
    }

    init {
        // Disables the pull from the start edge, caps the footer drag at its own height and sizes
        // the footer to 20% of the screen width, then hooks in the listener.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setFooterMaxDragRate(1f)
        refreshLayout.setFooterTriggerRate(0.8f)
        refreshLayout.setFooterHeightPx((mScreenWidth * 0.2f).toInt())
        refreshLayout.setOnMultiListener(this.swipeListener)
    }

    private fun updateIndicator() {
        // A real count of 1 selects the single-item background and the shorter ratios.
        val single = mRealCount == 1

        ivIndicatorBg.setBackgroundResource(if (single) R.drawable.listen_img_device_single_bottom_dec else R.drawable.listen_img_device_page_bottom_dec)

        val leastRatio = if (single) {
            "375:34"
        } else {
            "375:40"
        }
        val parRatio = if (single) {
            "768:34"
        } else {
            "768:49"
        }

        val parRatio2 = "768:49"

        // Tablets use the 768-based ratios and other devices use the 375-based ones.
        ConstraintProperties(ivIndicatorBg)
            .dimensionRatio(if (isTablet()) parRatio else leastRatio)
            .apply()

        // 重新指定另外两个控件的尺寸比
        ConstraintProperties(findViewById<View>(R.id.cl_indicator_bg))
            .dimensionRatio(if (isTablet()) parRatio2 else "375:40")
            .apply()

        ConstraintProperties(findViewById<View>(R.id.page_placeholder))
            .dimensionRatio(if (isTablet()) "768:78" else "375:56")
    }

    /**
     * Indicator sizing is refreshed after the base setup and after every list submission, because
     * the real item count can change.
     */
    override fun setup() {
        super.setup()
        updateIndicator()
    }

    override fun submitList(newList: List<Any>, diffCallbackFactory: ((oldList: List<Any>, newList: List<Any>) -> DiffUtil.Callback)?) {
        super.submitList(newList, diffCallbackFactory)
        updateIndicator()
    }

    override fun getContainer(): View {
        return mSwipeHorizontal
    }

    override fun getLayoutId(): Int {
        return R.layout.recommend_v2_item_banner_swipe_for_more_wrapper
    }

    // 是否启用滑动更多功能.
    fun setEnableSwipeForMore(enable: Boolean) {
        // Enabling load more is what lets the footer be dragged out, and so what lets
        // swipeLimitCallback fire.
        refreshLayout.setEnableLoadMore(enable)
    }
}

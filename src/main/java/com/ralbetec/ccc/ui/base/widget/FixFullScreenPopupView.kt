/*
 * Full-screen popup that centers the content's pivot before show and dismiss. After changed
 * layouts it sizes the container's first child to the decor view's first child, or to the screen
 * when the decor has no children. In adjustLayout it pins the content to the top, with bottom
 * padding chosen by display rotation.
 */
package com.ralbetec.ccc.ui.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.Surface
import android.view.WindowManager
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import app.display.ScreenUtils2
import app.view.adjustPopupHeight

/**
 * 重写 FullScreenPopupView 的布局，适配带导航栏手机的横竖屏及平板全屏显示
 */
open class FixFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    /**
     * 确保内容视图的 pivot 位于其中心，供显示/消失动画使用。
     */
    private fun ensurePivotCentered() {
        val contentView = popupContentView ?: return
        // 如果 View 还未完成测量（宽高为 0），此处跳过
        if (contentView.measuredWidth <= 0 || contentView.measuredHeight <= 0) return
        // A pivot already above 0 on both axes is kept; otherwise a 1080x600 view gets pivot 540,
        // 300.
        if (contentView.pivotX <= 0 || contentView.pivotY <= 0) {
            contentView.pivotX = contentView.measuredWidth / 2f
            contentView.pivotY = contentView.measuredHeight / 2f
        }
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getNavBarHeight(): Int {
        var height = 0
        context.resources.apply {
            // Looks up the system navigation bar dimension by name; a missing resource gives 0.
            val resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
            height = if (resourceId != 0) {
                getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        return height
    }

    // 拦截 popup 出现，确保显示时使用合理的 pivot
    override fun show(): BasePopupView {
        ensurePivotCentered()
        return super.show()
    }

    override fun dismiss() {
        // 消失前同样修正一次
        ensurePivotCentered()
        super.dismiss()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) return
        val refView = centerPopupContainer.getChildAt(0)
        // Screen size is used only as the fallback when the decor view has no children.
        var width = context.let { ScreenUtils2.getScreenWidth(it) }
        var height = ScreenUtils2.getScreenHeight(context)
        if (popupInfo.decorView.childCount > 0) {
            width = popupInfo.decorView.getChildAt(0).measuredWidth
            height = popupInfo.decorView.getChildAt(0).measuredHeight
        }
        refView.layoutParams = refView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    override fun adjustLayout(changed: Boolean) {
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val contentView = popupContentView
        contentView.layoutParams = (contentView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP
        }
        // The height is 0 only when the layout is unchanged and no navigation bar is reported; a
        // changed layout always uses the system dimension.
        val navBarHeight = if (!changed && !ScreenUtils2.hasNavigationBar(context)) 0 else getNavBarHeight()
        // ROTATION_180 matches no branch and keeps its current bottom padding.
        when (rotation) {
            //正向
            Surface.ROTATION_0 -> {
                contentView.setPadding(
                    contentView.paddingLeft, contentView.paddingTop,
                    contentView.paddingRight, navBarHeight
                )
            }
            //横屏
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                contentView.setPadding(
                    contentView.paddingLeft, contentView.paddingTop,
                    contentView.paddingRight, 0
                )
            }
        }
        adjustPopupHeight(centerPopupContainer)
    }
}

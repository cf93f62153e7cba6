/*
 * Bottom popup that, after each changed layout, gives its container and the container's first
 * child the layout's right coordinate as width. In adjustLayout it lifts the popup by a bottom
 * margin when the screen has a navigation bar.
 */
package com.ralbetec.ccc.ui.base.widget

import android.content.Context
import android.widget.FrameLayout
import com.lxj.xpopup.core.BottomPopupView
import app.display.ScreenUtils2

open class FixBottomPopupView(context: Context) : BottomPopupView(context) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) return
        bottomPopupContainer.layoutParams = bottomPopupContainer.layoutParams.apply {
            this.width = right
        }
        val refView = bottomPopupContainer.getChildAt(0)
        refView.layoutParams = refView.layoutParams.apply {
            this.width = right
        }
    }

    override fun adjustLayout(changed: Boolean) {
        val screenHeight = ScreenUtils2.getScreenHeight(context)
        //尺寸内容可能发生变化，取最新的值
        val popupHeight = if (popupInfo.decorView.childCount > 0) {
            popupInfo.decorView.getChildAt(0).measuredHeight
        } else {
            screenHeight
        }
        // Without FrameLayout params, the base adjustment runs instead.
        val flp: FrameLayout.LayoutParams = this.layoutParams as? FrameLayout.LayoutParams ?: run {
            super.adjustLayout(changed)
            return
        }
        //没有导航栏时，不适配
        val hasNavBar = ScreenUtils2.hasNavigationBar(context)
        flp.leftMargin = 0
        flp.rightMargin = 0
        flp.bottomMargin = if (hasNavBar) {
            // For example, a 2400px screen with a 2280px decor child gives a 120px margin.
            screenHeight - popupHeight
        } else {
            0
        }
        this.layoutParams = flp
    }
}

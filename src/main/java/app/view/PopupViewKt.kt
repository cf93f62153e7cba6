/*
 * Extensions on BasePopupView that fill in a container's unset height and set the bottom padding
 * for the navigation bar according to screen rotation.
 */
package app.view

import android.content.Context
import android.view.Gravity
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import app.display.ScreenUtils2

fun BasePopupView.adjustPopupHeight(
    popupContainer: ViewGroup
) {
    popupContainer.layoutParams?.let {
        // Only a height of exactly 0 is replaced; MATCH_PARENT and WRAP_CONTENT are negative and
        // are left as they are.
        if (it.height == 0) {
            val windowHeight = ScreenUtils2.getWindowHeight(context)
            // Uses the measured height of the first child of popupInfo.decorView, or the window height if it has
            // no children.
            it.height = if (popupInfo.decorView.childCount > 0) {
                popupInfo.decorView.getChildAt(0).measuredHeight
            } else windowHeight
            // Setting the params back makes the view request a layout with the new height.
            popupContainer.layoutParams = it
        }
    }
}

fun BasePopupView.adjustPopupPadding(
    forcePadding: Boolean
) {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val rotation = wm.defaultDisplay.rotation
    // This cast throws if the content view's parent does not give it FrameLayout params.
    val layoutParams = popupContentView.layoutParams as FrameLayout.LayoutParams
    layoutParams.gravity = Gravity.TOP
    popupContentView.layoutParams = layoutParams
    // Forcing adds the bar height even when ScreenUtils2 says the bar is not visible.
    val navigationBarH = if (forcePadding || ScreenUtils2.isNavigationBarVisible(context)) {
        NavigationBarUtil.getNavigationBarHeight(context)
    } else 0
    // Upright gets the bar height as bottom padding and landscape gets 0; ROTATION_180 matches
    // neither branch and keeps its padding.
    when (rotation) {
        Surface.ROTATION_0 -> popupContentView.setPadding(
            popupContentView.paddingLeft,
            popupContentView.paddingTop,
            popupContentView.paddingRight,
            navigationBarH
        )

        Surface.ROTATION_90, Surface.ROTATION_270 -> popupContentView.setPadding(
            popupContentView.paddingLeft,
            popupContentView.paddingTop,
            popupContentView.paddingRight,
            0
        )
    }
}

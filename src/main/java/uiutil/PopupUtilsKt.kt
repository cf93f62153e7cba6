/*
 * Finds popups by checking the direct children of the activity's decor view for BasePopupView
 * instances. dismissAllPopups dismisses each one it finds, while hasPopupShowing only reports
 * whether one exists.
 */
package uiutil

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.children
import com.lxj.xpopup.core.BasePopupView

/**
 * 关闭所有弹窗
 *
 * @return 是否执行了关闭任务
 */
fun Activity.dismissAllPopups(): Boolean {
    var dismissed = false
    try {
        val viewGroup = this.window.decorView as? ViewGroup ?: return false
        for (child in viewGroup.children) {
            if (child is BasePopupView) {
                // Set before dismiss, so a true result means a popup was found even if dismissing
                // it then threw.
                dismissed = true
                child.dismiss()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return dismissed
}

/**
 * 是否有弹窗展示中
 */
fun Activity?.hasPopupShowing(): Boolean {
    if (this == null) return false
    try {
        val viewGroup = this.window.decorView as? ViewGroup ?: return false
        for (child in viewGroup.children) {
            if (child is BasePopupView) {
                return true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

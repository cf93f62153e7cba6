package com.ralbetec.jalnoren.story.comment.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** The soft keyboard and the window's visible area, for the comment input bar. */
object KeyboardUtils {

    @JvmStatic
    fun showSoftInput(activity: Activity, editText: EditText) {
        editText.requestFocus()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The height of the window's part that the keyboard and system bars leave visible. */
    @JvmStatic
    fun getVisibleHeight(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    /** Whether the navigation bar shows: the content ends above the bottom of the window. */
    @JvmStatic
    fun isNavigationBarShown(activity: Activity): Boolean {
        val content = activity.findViewById<View>(android.R.id.content) ?: return false
        val decor = activity.window.decorView
        return content.bottom in 1 until decor.height
    }
}

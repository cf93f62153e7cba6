/*
 * Activity extension that focuses an EditText and asks the input method manager to show the soft
 * keyboard, printing any exception.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * [Activity] 上下文内聚的快捷操作。
 */

/**
 * 让输入框获取焦点并显示软键盘
 */
fun Activity.showSoftKeyboard(editText: EditText) {
    try {
        // Both focusable flags are set first because requestFocus fails on a view that cannot take
        // focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            editText,
            0
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

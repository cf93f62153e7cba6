/*
 * Keyboard and drawable helpers for text views. bindAutoSwitch installs a focus listener that
 * sends focus gain to showKeyboardDelayed and focus loss to hideKeyboardDelayed. Both helpers make
 * their InputMethodManager call on the main thread after an RxJava timer fires, and print any
 * exception. setCompoundDrawableAt places one drawable on a chosen side.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.rx.scheduler.RxSchedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

fun EditText.bindAutoSwitch(context: Context) {
    // Replaces any focus listener already set on this EditText.
    this.setOnFocusChangeListener { _, focus ->
        /**
         * 在输入框获得焦点时将键盘展示出来
         * 在输入框失去焦点时收起键盘
         */
        if (focus) {
            showKeyboardDelayed(context)
        } else {
            hideKeyboardDelayed(context)
        }
    }
}

fun EditText.showKeyboardDelayed(context: Context) {
    // Waits 300 ms, then requests the keyboard for this EditText on the main thread.
    Observable.timer(300, TimeUnit.MILLISECONDS)
        .subscribeOn(RxSchedulers.trampoline())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            try {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(this@showKeyboardDelayed, 5)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}

/**
 * 取消焦点，下次获取焦点又继续弹出键盘
 */
fun EditText.hideKeyboardDelayed(context: Context) {
    // If the field has focus and bindAutoSwitch is installed, this fires the listener with focus
    // false, which calls this method again and schedules a second hide.
    clearFocus()
    Observable.timer(0, TimeUnit.MILLISECONDS)
        .subscribeOn(RxSchedulers.trampoline())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            try {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The hide is skipped when the input method manager is not active.
                if (inputMethodManager.isActive) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}

/**
 * 给TextView设置CompoundDrawable，如果res为0则设置空drawable
 */
fun TextView.setCompoundDrawableAt(@DrawableRes res: Int, direction: Int): TextView {
    // A res of 0 clears all four sides, not just the one given by direction.
    when (res) {
        0 -> setCompoundDrawables(null, null, null, null)
        else -> {
            val drawable: Drawable? = ContextCompat.getDrawable(context, res)
            drawable?.apply {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; a drawable that fails to load changes nothing.
                setBounds(
                    0,
                    0,
                    minimumWidth,
                    minimumHeight
                )
                // Direction 0 to 3 maps to left, top, right and bottom; each call sets the other
                // three sides to null, and any other value sets nothing.
                when (direction) {
                    0 -> setCompoundDrawables(
                        drawable,
                        null,
                        null,
                        null
                    )
                    1 -> setCompoundDrawables(
                        null,
                        drawable,
                        null,
                        null
                    )
                    2 -> setCompoundDrawables(
                        null,
                        null,
                        drawable,
                        null
                    )
                    3 -> setCompoundDrawables(
                        null,
                        null,
                        null,
                        drawable
                    )
                }
            }
        }
    }
    return this
}

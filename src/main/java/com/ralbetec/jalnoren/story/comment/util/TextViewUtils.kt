package com.ralbetec.jalnoren.story.comment.util

import android.widget.TextView

object TextViewUtils {
    /** Puts the drawable at one side of the text: 0 left, 1 top, 2 right, 3 bottom; returns the view. */
    @JvmStatic
    fun setDrawable(textView: TextView, drawableRes: Int, side: Int): TextView {
        val drawables = arrayOf(0, 0, 0, 0)
        drawables[side] = drawableRes
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
        return textView
    }
}

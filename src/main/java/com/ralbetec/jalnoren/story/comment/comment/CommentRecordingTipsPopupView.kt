/*
 * Builds the tip in code: a translucent dark box holding one line of text with an icon above it,
 * inside a popup window. The setters return the view, so calls chain before showAt, and later
 * setTips calls change the text of a tip that is already shown.
 */
package com.ralbetec.jalnoren.story.comment.comment

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** The tip over the record button while recording: an icon and a line (slide up to cancel, seconds left). */
class CommentRecordingTipsPopupView(activity: Activity) {

    private val tips = TextView(activity).apply {
        gravity = Gravity.CENTER
        compoundDrawablePadding = 8
    }
    private val window = PopupWindow(LinearLayout(activity).apply {
        gravity = Gravity.CENTER
        setPadding(24, 24, 24, 24)
        setBackgroundColor(0xCC000000.toInt())
        addView(tips)
    }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun setIcon(resId: Int): CommentRecordingTipsPopupView {
        // The icon sits above the text, and the zeros clear the other three sides.
        tips.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        return this
    }

    fun setTips(text: String): CommentRecordingTipsPopupView {
        tips.text = text
        tips.setTextColor(0xFFFFFFFF.toInt())
        return this
    }

    fun showAt(anchor: View) {
        // Repeated calls while the tip shows leave it in place instead of showing it a second
        // time.
        if (!window.isShowing) {
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    fun dismiss() {
        window.dismiss()
    }
}

/*
 * Variant of CommonDialog that gives its two buttons the story look. The first button gets white
 * text on a submit selector, and the second gets green text on a cancel selector. Each is styled
 * only when the builder has text for it.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.ralbetec.ccc.ui.base.R
import uiutil.getColorCompat
import uiutil.getDrawableCompat

@SuppressLint("ViewConstructor")
class StoryCommonDialog(
    val ctx: Context,
    val builder: CommonDialog.CommonDialogBuilder
) : CommonDialog(ctx, builder) {

    /**
     * The base onCreate must run first so that the button views exist and these styles overwrite
     * its defaults.
     */
    override fun onCreate() {
        super.onCreate()
        applySubmitButtonStyle()
        applyCancelButtonStyle()
    }

    private fun applySubmitButtonStyle() {
        if (builder.firstButtonText.isNullOrEmpty()) return

        findViewById<TextView>(R.id.tv_first)?.apply {
            setTextColor(getColorCompat(R.color.selsaria_color_white))
            background = getDrawableCompat(R.drawable.selsaria_btn_story_submit_selector)
        }
    }

    private fun applyCancelButtonStyle() {
        if (builder.secondButtonText.isNullOrEmpty()) return

        // A missing tv_second view makes this a no-op.
        findViewById<TextView>(R.id.tv_second)?.apply {
            setTextColor(getColorCompat(R.color.ui_3c_color_story_2ED15F))
            background = getDrawableCompat(R.drawable.selsaria_btn_story_cancel_selector)
        }

    }


}

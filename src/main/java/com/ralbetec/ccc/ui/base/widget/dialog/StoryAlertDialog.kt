/*
 * Variant of CommonDialog that gives its two buttons the alert look. After the base onCreate
 * builds the layout, the first button gets white text and a submit selector background. The second
 * button gets grey text and a cancel selector. Each step is skipped when the builder has no text
 * for that button, which leaves the base styling in place.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.widget.TextView
import com.ralbetec.ccc.ui.base.R
import uiutil.getColorCompat
import uiutil.getDrawableCompat

class StoryAlertDialog(
    val ctx: Context,
    val builder: CommonDialog.CommonDialogBuilder
) : CommonDialog(ctx, builder) {

    /**
     * Styling runs after super.onCreate() so the button views already exist and these colors and
     * backgrounds replace the defaults set there.
     */
    override fun onCreate() {
        super.onCreate()
        applySubmitButtonStyle()
        applyCancelButtonStyle()
    }

    private fun applySubmitButtonStyle() {

        if (builder.firstButtonText.isNullOrEmpty()) return

        // If the layout has no view with this id, findViewById returns null and nothing is styled.
        findViewById<TextView>(R.id.tv_first)?.apply {
            setTextColor(getColorCompat(R.color.selsaria_color_white))
            background = getDrawableCompat(R.drawable.selsaria_btn_alert_submit_selector)
        }
    }

    private fun applyCancelButtonStyle() {
        if (builder.secondButtonText.isNullOrEmpty()) return

        findViewById<TextView>(R.id.tv_second)?.apply {
            setTextColor(getColorCompat(R.color.selsaria_color_828E99))
            background = getDrawableCompat(R.drawable.selsaria_btn_alert_cancel_selector)
        }

    }


}

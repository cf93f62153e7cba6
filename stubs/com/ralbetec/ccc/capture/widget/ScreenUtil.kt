// Stand-in for the scanner library's screen helper (see QRCodeView): sp to pixels.
package com.ralbetec.ccc.capture.widget

import android.content.Context
import android.util.TypedValue

object ScreenUtil {
    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

/*
 * Turns area style data into aspect-ratio strings and turns scene areas into page models appended
 * to a caller's list. The public getStyleRatio and addScene only forward to private helpers. The
 * ratio falls back to a fixed default when the style has no field data or either outline dimension
 * is not positive.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import androidx.annotation.FloatRange
import app.view.isTablet
import com.ralbetec.ccc.ui.model.page.AreaResp
import com.ralbetec.ccc.ui.model.page.PageModel
import com.ralbetec.ccc.ui.model.page.Scene
import com.ralbetec.ccc.ui.model.page.StyleBean

object AreaStyleHelper {

    private fun extractRatio(style: StyleBean): String {
        style.fieldData?.let {
            return computeRatio(it.outlineWidth, it.outlineHeight)
        }
        return getDefaultRatio()
    }

    private fun computeRatio(
        @FloatRange(from = 0.0) outlineWidth: Float,
        @FloatRange(from = 0.0) outlineHeight: Float
    ): String {
        val defVal = getDefaultRatio()
        var w = 0f
        if (outlineWidth > 0) {
            w = outlineWidth
            if (!isTablet()) {
                // On non-tablets the width is widened in proportion to itself. For example,
                // outlineWidth 335 and outlineHeight 128 on a phone give w = 335 + 40 = 375 and
                // the result "375.0:128.0", while a tablet gives "335.0:128.0".
                val f = outlineWidth / 335 * 40
                w += f
            }
        }
        var h = 0f
        if (outlineHeight > 0) {
            h = outlineHeight
        }
        return if (w > 0 && h > 0) {
            "$w:$h"
        } else {
            defVal
        }
    }

    private fun getDefaultRatio(): String {
        return "335:128"
    }

    private fun addSceneItem(resp: AreaResp, list: MutableList<PageModel>) {
        // Areas without data add nothing, so the caller's list can stay empty.
        if (resp.data.isEmpty()) return
        list.add(
            Scene(
                resp.style.headerIco,
                resp.style.fieldData?.bgColor ?: "", resp.data
            )
        )
    }

    fun getStyleRatio(bean: StyleBean): String {
        return extractRatio(bean)
    }

    fun addScene(resp: AreaResp, list: MutableList<PageModel>) {
        addSceneItem(resp, list)
    }
}

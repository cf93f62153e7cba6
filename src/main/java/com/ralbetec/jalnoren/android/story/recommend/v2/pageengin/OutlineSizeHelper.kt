/*
 * Builds the width:height key a banner row receives from the outline sizes in an area style. When
 * sizes are missing or not positive, it falls back to fallbackKey.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import androidx.annotation.FloatRange
import app.view.isTablet
import com.ralbetec.jalnoren.base.bean.v2.AreaDataStyle
import com.ralbetec.jalnoren.base.bean.v2.CustomAreaDataStyle

private fun fallbackKey(isSingle: Boolean) =
    if (isTablet() || isSingle) "" else ""

private fun buildOutlineSize(
    @FloatRange(from = 0.0)
    outlineWidth: Float,
    @FloatRange(from = 0.0)
    outlineHeight: Float,
    isSingle: Boolean
): String {
    val key = fallbackKey(isSingle)
    var width = 0f
    if (outlineWidth > 0f) {
        width = outlineWidth
        // On a phone with more than one item, the width grows by 40/335 of itself. Example: 335
        // becomes 375, which gives "375.0:200.0" for a height of 200.
        val topicWidth = width / 335 * 40
        if (!isTablet() && !isSingle) {
            width += topicWidth
        }
    }
    val height = if (outlineHeight > 0) {
        outlineHeight
    } else {
        0f
    }
    return if (width > 0f && height > 0f) {
        "$width:$height"
    } else {
        key
    }
}

fun getOutlineKey(style: AreaDataStyle<CustomAreaDataStyle>, isSingle: Boolean): String {
    val field = style.fieldData
    return if (field != null) {
        buildOutlineSize(
            field.outlineWidth,
            field.outlineHeight,
            isSingle,
        )
    } else {
        fallbackKey(isSingle)
    }
}

package com.ralbetec.ccc.ui.base.widget.textview

/**
 * Text weights of the ctv_text_widget / cetv_text_widget attribute: [index] is the attribute's enum
 * value, [value] the stroke width (px) that thickens each glyph.
 */
enum class TextWidgetType(val index: Int, val value: Float) {
    WIDGET_REGULAR(0, 0f),
    WIDGET_MEDIUM(1, 0.6f),
    WIDGET_MEDIUM_ER(2, 0.9f),
    WIDGET_SEMIBOLD(3, 1.2f)
}

/*
 * Extra style values; the outline width and height stay mutable after construction.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class StyleFieldData(
    val bgColor: String = "",
    var outlineWidth: Float = 0f,
    var outlineHeight: Float = 0f,
)

/*
 * Holds one tag's name, code and integer sort index.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class TagBean(
    val tagName:String,
    val tagCode:String,
    val sortIndex:Int
)

/*
 * Holds one style record: header settings, layout, counts and optional fieldData, the only
 * nullable field.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class StyleBean(
    val areaStyleID: Long,
    val headerShow: Int = 0,
    val headerTitle: String,
    val headerIco: String,
    val headerMore: Int = 0,
    val headerMoreTag: String,
    val headerMoreID: String,
    val moreColumn: Int,
    val rollType: Int = 0,
    val layout: String,
    val readCount: Int,
    val fieldData: StyleFieldData?
)

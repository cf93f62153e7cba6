/*
 * Holds the layout, header and roll settings of a style, with a nested StyleExpandData holding
 * hiddenTag and a showTags string that defaults to empty.
 */
package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class Style(
    var areaStyleID: Int,
    var fieldData: StyleExpandData,
    var headerIco: String,
    var headerMore: Int,
    var headerMoreID: String,
    var headerMoreTag: String,
    var headerShow: Int,
    var headerTitle: String,
    var moreColumn: Int,
    var layout: String,
    var readCount: Int,
    var rollType: Int
) : BaseModel() {

    class StyleExpandData(var hiddenTag: Int, var showTags: String = "") : BaseModel()

}

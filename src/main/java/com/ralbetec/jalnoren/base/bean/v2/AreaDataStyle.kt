/*
 * Holds one area's header settings and assorted layout flags as mutable, defaulted fields, plus a
 * nullable payload of caller-chosen type T.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class AreaDataStyle<T>(
    var areaStyleID: Int = 0,
    var fieldData: T? = null,
    var headerIco: String = "",
    var headerMore: Int = 0,
    var headerMoreID: String = "", //更多ID
    var headerMoreTag: String = "",
    var headerShow: Int = 0,
    var headerTitle: String = "", //区域标题
    var moreColumn: Int = 0,
    var layout: String = "",
    var readCount: Int = 0,
    var rollType: Int = 0
) : BaseModel()

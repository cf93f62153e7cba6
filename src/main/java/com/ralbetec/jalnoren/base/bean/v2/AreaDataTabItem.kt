/*
 * Describes one tab by ID, name and sort index, with a nullable style and a nullable item list.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * The style's generic payload is fixed to CustomAreaDataTabStyle here.
 */
data class AreaDataTabItem(
    var areaTabID: String = "",
    var areaTabName: String = "",
    var sortIndex: Int = 0,
    var style: AreaDataStyle<CustomAreaDataTabStyle>? = null,
    var data: List<AreaDataItem>? = null
) : BaseModel()

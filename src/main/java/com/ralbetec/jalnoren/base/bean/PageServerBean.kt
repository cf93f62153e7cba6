/*
 * Carries one page's pageID, abGroupNo, ageTag, areaCount and its list of AreaData.
 */
package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PageServerBean(
    var abGroupNo: String,
    var areaCount: Int,
    var areaData: List<AreaData>,
    var pageID: String,
    var ageTag: Int
) : BaseModel()

/*
 * Bundles a page's ID, its area list and raw JSON field data, plus an area count that defaults to
 * -1.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PageServerBean(
    // Area Data
    var areaData: List<AreaData>,
    // PageId
    var pageID: String,
    var fieldData: JsonObject,
    // 加载出来的模块数量，此字段辅助状态
    val areaCount: Int = -1
):BaseModel()

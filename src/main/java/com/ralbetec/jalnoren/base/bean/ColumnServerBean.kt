package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 类功能描述：对应列表服务器数据
 *
 */
data class ColumnServerBean(
   var data: MutableList<AreaData.Data>,
    var recordCount: Int,
    var layoutColumn: Int
) : BaseModel()

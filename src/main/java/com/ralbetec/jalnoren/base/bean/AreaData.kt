/*
 * Holds one column area's server data as mutable data classes: the area keeps its IDs, sort index
 * and style, plus a list of nested Data entries, and both levels extend BaseModel.
 */
package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 栏目区域数据
 *
 */
data class AreaData(
    var data: List<Data>,
    var areaID: String,
    var areaName: String,
    var cardID: String,
    var moduleCode: String,
    var sortIndex: Int,
    var style: Style
) : BaseModel() {

    /**
     * One entry in an area's data list, with its own sortIndex separate from the enclosing area's
     * sortIndex.
     */
    data class Data(
        var areaDataID: Int,    //栏目板块数据ID
        var dataCode: String,  //数据Code
        var fieldData: ExpandData,  //扩展字段
        var id: String,
        var markTag: String,   //标签
        var picUrl: String,    //图片地址
        var refDataCode: String,   //数据类型
        var refID: String,
        var publicDate: Long,   //发布时间
        var sortIndex: Int,
        var title: String      //名称
    ) : BaseModel()
}

package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 频道信息
 *
 */
data class ChannelBean(
    var activelIco: String = "",  //频道横幅图片地址
    var channelID: String = "",
    var channelName: String = "",
    var columnInfoList: MutableList<ColumnInfoBean> = ArrayList(),
    var dataCode: String = "",
    var id: String = "",
    var normalIco: String = "",  //频道图标图片地址
    var showType: Int = 0,    //频道视图类型
    var sortIndex: Int = 0,
) : BaseModel()

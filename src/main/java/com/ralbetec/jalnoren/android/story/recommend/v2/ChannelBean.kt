/*
 * Holds one channel's icons, name, codes, display type and sort position, plus the column entries
 * listed under it.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class ChannelBean(
    var activelIco: String,
    var channelID: String,
    var channelName: String,
    var dataCode: String,
    var id: String,
    var normalIco: String,
    var showType: Int,
    var sortIndex: Int,
    var columnInfoList: ArrayList<ColumnInfoBean>
):BaseModel()

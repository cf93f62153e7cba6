package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description:后台返回频道数据
 *
 */
data class ChannelServerBean(
    var data: MutableList<ChannelBean>
) : BaseModel()

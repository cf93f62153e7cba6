/*
 * Holds a list of PayChannel entries on top of BaseModel, starting as an empty list.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PayChannelListRsp(
    var payChannelList: ArrayList<PayChannel> = ArrayList()
) : BaseModel()

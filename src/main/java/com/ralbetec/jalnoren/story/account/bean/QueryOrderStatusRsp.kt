/*
 * Carries an integer order status and a trade number on BaseModel, defaulting to 0 and empty.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class QueryOrderStatusRsp(
    var orderStatus: Int = 0,
    var tradeNo: String = ""
) : BaseModel()

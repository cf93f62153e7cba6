/*
 * Data model carrying one tradeNo string, which is empty when not supplied.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class QueryOrderStatusReq(var tradeNo: String = "") : BaseModel()

/*
 * Gson-mapped server reply whose resultCode, resultMessage and data fields fill status, message
 * and data.
 */
package com.ralbetec.jalnoren.story.account.http

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.core.mvp.BaseModel

class BusinessErrorResponse : BaseModel() {

    @SerializedName("resultCode")
    var status: String? = null

    @SerializedName("resultMessage")
    var message: String? = null

    @SerializedName("data")
    var data: JsonObject? = null

    /**
     * Success only when status is exactly "0"; a null status or any other code, such as "00",
     * gives false.
     */
    fun isSuccess(): Boolean {
        return status?.equals("0") ?: false
    }

    override fun toString(): String {
        return "BusinessErrorResponse(status=$status, message=$message, data=$data)"
    }


}

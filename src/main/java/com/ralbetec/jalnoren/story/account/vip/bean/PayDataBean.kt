/*
 * Carries payment parameters deserialized by Gson. Every constructor parameter has a default, so
 * JSON keys that are missing leave their fields at the empty or zero defaults. The JSON key
 * package maps to packageValue because package is a Kotlin keyword.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * The capitalized fields are var and can be changed after construction; the rest are read-only.
 */
data class PayDataBean(    val sign: String = "",
                           val appid: String = "",
                           val partnerid: String = "",
                           val prepayid: String = "",
                           @SerializedName("package")
                           val packageValue: String = "",
                           val noncestr: String = "",
                           val timestamp: String = "",
                           val merchantId: String = "",
                           val applicationID: String = "",
                           val requestId: String = "",
                           val productName: String = "",
                           val productDesc: String = "",
                           val amount: String = "",
                           val country: String = "",
                           val currency: String = "",
                           val sdkChannel: Int = 0,
                           val urlVer: String = "",
                           val merchantName: String = "",
                           val extReserved: String = "",
                           val serviceCatalog: String = "",
                           var CpOrderID: String = "",
                           var AppID: String = "",
                           var AppKey: String = "",
                           var CpUserInfo: String = "",
                           var FeeValue: Int = 0,
                           var ProductCode: String = "",
                           var Quantity: Int = 0,
                           val content: String = "",
                           val sellerId: String = ""
) : BaseModel() {
    // True only when Quantity is positive and ProductCode has non-whitespace text. For example,
    // Quantity 1 with a ProductCode of only spaces gives false, as does Quantity 0 with any code.
    val isPayMiCode: Boolean
        get() = Quantity > 0 && !ProductCode.isNullOrBlank()
}

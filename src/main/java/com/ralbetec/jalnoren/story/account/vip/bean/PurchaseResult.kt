/*
 * Holds a purchase outcome as a package ID plus a code string. The companion factories set that
 * code: "0" means success, and named error strings mark a cancel, a failed order query or no
 * channel.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import androidx.annotation.Keep

@Keep
data class PurchaseResult(
    val packageID: Long = -1L,
    val code: String = "0"
){

    companion object {

        fun createCancel(packageID : Long) : PurchaseResult{
            return PurchaseResult(packageID, "error_cancel")
        }

        fun createQueryOrderError(packageID: Long) : PurchaseResult{
            return PurchaseResult(packageID, "error_query_order")
        }

        fun createNoChannel(packageID: Long) : PurchaseResult{
            return PurchaseResult(packageID, "error_no_channel")
        }

        /**
         * This code is the same as the default, so PurchaseResult() with no arguments also reads
         * as success, for package -1.
         */
        fun createSuccess(packageID: Long) : PurchaseResult{
            return PurchaseResult(packageID, "0")
        }

    }

}

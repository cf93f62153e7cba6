/*
 * Wraps the raw key-value map from an Alipay payment into three read-only fields. They are filled
 * once at construction, and callers compare them with the success and cancel codes below.
 */
package com.ralbetec.jalnoren.story.account.bean

import android.text.TextUtils
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 支付宝支付结果：
 * 支付成功：resultStatus={9000}
 * 支付取消：resultStatus={6001}
 */
class AliPayResult(rawResult: Map<String, String>?) : BaseModel() {
    /**
     * Private setters leave the init block as the only writer; each field stays null when the map
     * is null or lacks its key.
     */
    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    companion object {
        const val RESULT_SUCCESS = "9000"
        const val RESULT_CANCEL = "6001"
    }

    init {
        if (rawResult != null) {
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key]
                }
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}

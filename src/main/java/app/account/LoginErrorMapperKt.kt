/*
 * Turns an ApiError into a code and message key for the callback. A null error, an empty message
 * or code 1001 becomes network_err, three known types get fixed keys, and any other type keeps the
 * server's message.
 */
package app.account

import errors.ApiError

fun mapLoginError(error: ApiError?, block: (errCode: String, errMsg: String) -> Unit) {
    if (error == null) {
        block("1001", "network_err")
        return
    }
    val errType = error.errType
    var errMsg = error.errMsg
    if (errMsg.isNullOrEmpty() || errType == "1001") {
        block(errType, "network_err")
        return
    }
    when (errType) {
        "Email_Not_Registered" -> {
            errMsg = "unRegister"
        }

        "ApplyDelete" -> {
            errMsg = "apply_delete"
        }

        "CaptchaLogin" -> {
            errMsg = "needSendCaptchaCode"
        }
    }
    block(errType, errMsg)
}

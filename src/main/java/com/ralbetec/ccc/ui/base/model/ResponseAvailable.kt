package com.ralbetec.ccc.ui.base.model

import com.ralbetec.jalnoren.network.ApiResponse

/**
 * Runs [onSuccess] on the data when the answer succeeded and carries data (the rule of [handleResult]);
 * otherwise runs [onError].
 */
inline fun <T> ApiResponse<T>?.isResponseAvailable(
    onError: () -> Unit = {},
    onSuccess: T.() -> Unit
) {
    val data = this?.takeIf { it.isSuccess && it.data != null }?.data
    if (data != null) data.onSuccess() else onError()
}

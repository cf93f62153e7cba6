package com.ralbetec.ccc.ui.base.model

import com.ralbetec.jalnoren.network.ApiResponse

inline fun <T> handleResult(
    response: ApiResponse<T>?,
    isAvailableBlock: ((ApiResponse<T>) -> Boolean) = { it.isSuccess && it.data != null },
    noinline failBlock: ((ApiResponse<T>?) -> Unit)? = null,
    crossinline successBlock: (T) -> Unit
) {
    // By default, only a successful response with non-null data reaches successBlock. failBlock
    // gets the original response, which may be null.
    response?.takeIf(isAvailableBlock)?.let {
        successBlock.invoke(it.data)
    } ?: run {
        failBlock?.invoke(response)
    }
}

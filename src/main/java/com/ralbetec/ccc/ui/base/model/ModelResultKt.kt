package com.ralbetec.ccc.ui.base.model

import com.ralbetec.jalnoren.network.ApiResponse

inline fun <T> handleResult(
    response: ApiResponse<T>?,
    noinline isAvailableBlock: ((ApiResponse<T>) -> Boolean)? = null,
    noinline failBlock: ((ApiResponse<T>?) -> Unit)? = null,
    crossinline successBlock: T.() -> Unit
) {
    // Without isAvailableBlock, only a successful response with non-null data reaches
    // successBlock. failBlock gets the original response, which may be null.
    response?.takeIf(isAvailableBlock ?: { it.isSuccess && it.data != null })?.let {
        successBlock.invoke(it.data)
    } ?: run {
        failBlock?.invoke(response)
    }
}

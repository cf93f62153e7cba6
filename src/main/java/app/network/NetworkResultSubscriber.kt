/*
 * Adapts a base response observer to two callbacks: onSuccess receives a NetworkResponseData copy
 * of the response, and onFailure receives a DownloadTask built from an ApiError. onNext sends
 * successful or cache-coded responses to onData and turns every other response into an ApiError
 * passed to onError. handleErrorMsg masks connection-level exception text.
 */
package app.network

import app.download.task.DownloadTask
import app.keys.JsonUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.ResponseObserver as BaseObserver
import errors.ApiError

abstract class NetworkResultSubscriber<T> : BaseObserver<T>() {

    override fun onData(response: ApiResponse<T>?) {
        // A null response still reaches onSuccess, as a NetworkResponseData whose fields were
        // never copied.
        onSuccess(NetworkResponseData<T>().apply {
            response?.let { origin ->
                data = origin.data
                message = origin.message
                extra = origin.extra
                code = origin.code
            }
        })
    }

    override fun onError(error: ApiError?) {
        // A null error is dropped, so onFailure is not called.
        error?.let {
            onFailure(DownloadTask(it.code, it.message, it.detail))
        }
    }

    override fun onNext(baseResponse: ApiResponse<T>) {
        // Successful or cached responses are delivered as data, everything else as an error
        if (baseResponse.isSuccess() || "__Cache__" == baseResponse.getCode()) {
            onData(baseResponse)
            return
        }
        // When data is null, the error detail falls back to a fixed text.
        baseResponse.data?.let {
            // If the serialized data looks like a JSON object or array, for example {"a":1}, it
            // becomes the error detail; otherwise the detail is data.toString().
            val errorMessageRaw: String = JsonUtils.toJson4(it)
            val isErrorMsgStartWith1 = errorMessageRaw.startsWith("{") && errorMessageRaw.endsWith("}")
            val isErrorMsgStartWith2 = errorMessageRaw.startsWith("[") && errorMessageRaw.endsWith("]")
            if (isErrorMsgStartWith1 || isErrorMsgStartWith2) {
                onError(ApiError(baseResponse.code, baseResponse.message, errorMessageRaw))
            } else {
                onError(ApiError(baseResponse.code, baseResponse.message, baseResponse.data.toString()))
            }
        } ?: onError(ApiError(baseResponse.code, baseResponse.message, "业务错误"))
    }

    override fun handleErrorMsg(e: Throwable): String? {
        // Matching is case-sensitive, and a null message is returned as null.
        val message = e.message
        // Connection-level failures are replaced by a generic network hint
        return if (message?.contains("interceptor") == true ||
            message?.contains("returned null") == true ||
            message?.contains("response data is null") == true ||
            message?.contains("connection abort") == true ||
            message?.contains("timeout") == true ||
            message?.contains("closed") == true ||
            message?.contains("data is null") == true
        ) "网络不给力，请检查网络设置" else message
    }

    abstract fun onSuccess(responseData: NetworkResponseData<T>)
    abstract fun onFailure(task: DownloadTask)
}

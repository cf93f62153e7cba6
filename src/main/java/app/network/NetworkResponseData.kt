/*
 * Concrete ApiResponse type handed to NetworkResultSubscriber success callbacks.
 */
package app.network

import com.ralbetec.jalnoren.network.ApiResponse

class NetworkResponseData<T> : ApiResponse<T>()

/*
 * Tests a BaseResponse for the in-loading and fail result codes.
 */
package app.branorio

import com.ralbetec.ccc.mqtt.base.BaseResponse

fun BaseResponse<*>.isInLoading(): Boolean = resultCode == "inLoading"

fun BaseResponse<*>.isFail(): Boolean = resultCode == "fail"

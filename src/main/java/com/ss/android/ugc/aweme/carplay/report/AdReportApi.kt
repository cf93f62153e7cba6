/*
 * Retrofit interface for ad reports. getReportOption fetches the report options for an origin and
 * ad type, and submit posts form-encoded feedback. Both return a ListenableFuture, so callers can
 * wait on it or attach callbacks.
 */
package com.ss.android.ugc.aweme.carplay.report

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse
import com.ss.android.ugc.aweme.carplay.report.model.ReportOption
import com.google.common.util.concurrent.ListenableFuture

interface AdReportApi {
    @GET("/api/ad/v1/report/")
    fun getReportOption(
        @Query("origin") origin: String,
        @Query("report_ad_type") reason: Int
    ): ListenableFuture<ApiResponse<List<ReportOption>>>


    @POST("/api/ad/v1/report/feedback/")
    @FormUrlEncoded
    fun submit(@Field("origin") origin: String, @Field("data") data: String): ListenableFuture<Any>
}

/*
 * Retrofit interface with a single form-encoded POST that sends a content report (object, owner,
 * report type, reason code, description and uri) to the feedback endpoint and returns the parsed
 * ReportResult as a ListenableFuture.
 */
package com.ss.android.ugc.aweme.carplay.report

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.ss.android.ugc.aweme.carplay.report.model.ReportResult
import com.google.common.util.concurrent.ListenableFuture

interface ReportApi {
    @POST("/aweme/v1/aweme/feedback/")
    @FormUrlEncoded
    fun submitReport(
        @Field("object_id") objectId: String,
        @Field("owner_id") ownerId: String,
        @Field("report_type") reportType: String,
        @Field("reason") reason: Int,
        @Field("report_desc") report_desc: String,
        @Field("uri") uri: String
    ): ListenableFuture<ReportResult>
}

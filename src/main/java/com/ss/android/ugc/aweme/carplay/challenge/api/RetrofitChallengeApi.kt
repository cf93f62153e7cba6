/*
 * Declares two challenge endpoints as a Retrofit interface whose calls return ListenableFuture. A
 * single shared implementation, built through TTRetrofitFactory, sits in the companion object.
 * getChallengeDetail fetches one challenge by id. getChallengeAwemeList requests its items page by
 * page, using a cursor and a count. Both decode into ChallengeResponse.
 */
package com.ss.android.ugc.aweme.carplay.challenge.api

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.challenge.model.ChallengeResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface RetrofitChallengeApi {
    @GET("/aweme/v1/challenge/detail/")
    fun getChallengeDetail(
        @Query("ch_id") challengeId: String,
        @Query("query_type") queryType: Int,
        @Query("click_reason") clickReason: Int
    ): ListenableFuture<ChallengeResponse>

    @GET("/aweme/v1/challenge/aweme/")
    fun getChallengeAwemeList(
        @Query("ch_id") challengeId: String,
        @Query("query_type") queryType: Int,
        @Query("cursor") cursor: Long,
        @Query("count") count: Int,
        @Query("type") type: Int
    ): ListenableFuture<ChallengeResponse>

    /**
     * The implementation is built once, when the companion is first used, and every caller shares
     * it afterwards.
     */
    companion object ChallengeApiHolder {
        val instance: RetrofitChallengeApi = TTRetrofitFactory
            .createRetrofit("https://api.example")
            .create(com.ss.android.ugc.aweme.carplay.challenge.api.RetrofitChallengeApi::class.java)
    }
}

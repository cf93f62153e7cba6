package com.ralbetec.jalnoren.story.answer

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListRsp
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The quiz's server calls, under the "v2/qcard/" path that the checkpoint list's cache key names.
 */
interface AnswerApi {
    @GET("v2/qcard/getCardList/{albumId}")
    fun getCheckpointList(@Path("albumId") albumId: Int): Observable<ResponseWrapper<CheckpointListRsp>>

    @GET("v2/qcard/getQuestionList")
    fun getQuestionCards(
        @Query("albumID") albumId: Int,
        @Query("cardID") cardId: String
    ): Observable<ResponseWrapper<QuestionCardListServerBean>>

    /** Body: {"albumID", "cardID", "userStar"}. */
    @POST("v2/qcard/updateUserStar")
    fun updateUserStar(@Body body: JsonObject): Observable<ResponseWrapper<JsonObject>>

    object CheckpointRequests {
        private val api: AnswerApi by lazy { ApiClient.getRetrofit().create(AnswerApi::class.java) }

        fun get(): AnswerApi = api
    }
}

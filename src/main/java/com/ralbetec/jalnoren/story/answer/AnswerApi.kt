/*
 * Builds the quiz's request URLs at call time and sends them through one Retrofit service. Every
 * call passes a full URL via @Url, so the host is read from StoryHostProvider.getBaseUrl() on each
 * request rather than fixed in Retrofit's base URL. Instances come only from CheckpointRequests,
 * which hands out one shared object.
 */
package com.ralbetec.jalnoren.story.answer

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListRsp
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The quiz's server calls, under the "v2/qcard/" path of the story host that the checkpoint list's cache
 * key names (https://story.example: StoryHostProvider, which its setting points elsewhere).
 */
class AnswerApi private constructor() {

    /**
     * Created on first use from ApiClient's Retrofit.
     */
    private val service: Service by lazy { ApiClient.getRetrofit().create(Service::class.java) }

    /**
     * The path is appended after "/v2/qcard/", so a base URL that ends in a slash would produce a
     * double slash.
     */
    private fun url(path: String) = StoryHostProvider.getBaseUrl() + "/v2/qcard/" + path

    /**
     * The album id goes into the path: albumId 12 gives base + "/v2/qcard/getCardList/12".
     */
    fun getCheckpointList(albumId: Int): Observable<ResponseWrapper<CheckpointListRsp>> =
        service.getCheckpointList(url("getCardList/$albumId"))

    fun getQuestionCards(albumId: Int, cardId: String): Observable<ResponseWrapper<QuestionCardListServerBean>> =
        service.getQuestionCards(url("getQuestionList"), albumId, cardId)

    /** Body: {"albumID", "cardID", "userStar"}. */
    fun updateUserStar(body: JsonObject): Observable<ResponseWrapper<JsonObject>> =
        service.updateUserStar(url("updateUserStar"), body)

    interface Service {
        @GET
        fun getCheckpointList(@Url url: String): Observable<ResponseWrapper<CheckpointListRsp>>

        // Album and card ids travel as the query parameters albumID and cardID, not in the path.
        @GET
        fun getQuestionCards(
            @Url url: String,
            @Query("albumID") albumId: Int,
            @Query("cardID") cardId: String
        ): Observable<ResponseWrapper<QuestionCardListServerBean>>

        @POST
        fun updateUserStar(@Url url: String, @Body body: JsonObject): Observable<ResponseWrapper<JsonObject>>
    }

    object CheckpointRequests {
        /**
         * Lazy, so the first get() creates the instance.
         */
        private val api: AnswerApi by lazy { AnswerApi() }

        fun get(): AnswerApi = api
    }
}

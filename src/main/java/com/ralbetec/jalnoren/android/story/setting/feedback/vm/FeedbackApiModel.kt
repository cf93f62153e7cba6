/*
 * Sends a feedback form to the server. submitFeedback maps a FeedbackBean onto a JSON body and
 * posts it through a Retrofit service created lazily from ApiClient. It returns the response as an
 * RxJava Observable for the caller to subscribe to.
 */
package com.ralbetec.jalnoren.android.story.setting.feedback.vm

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.setting.feedback.bean.FeedbackBean
import com.ralbetec.jalnoren.base.http.SimpleResponse
import com.ralbetec.jalnoren.network.ApiClient
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import com.ralbetec.jalnoren.base.response.ResponseWrapper

class FeedbackApiModel {
    interface FeedbackService {

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @POST
        fun postFeedback(@Url url:String, @Body body: JsonObject): Observable<ResponseWrapper<SimpleResponse>>
    }

    private val apiService: FeedbackService by lazy {
        ApiClient.getRetrofit().create(FeedbackService::class.java)
    }

    fun submitFeedback(feedbackBean: FeedbackBean): Observable<ResponseWrapper<SimpleResponse>> {
        val jsonObject = JsonObject().apply {
            // The mapping crosses names: message is sent as contract and option is sent as
            // content.
            addProperty("contract", feedbackBean.message)
            addProperty("content", feedbackBean.option)
            addProperty("imgValue","")
            // Picture strings are joined with a dollar sign, so entries a and b become a$b; an
            // empty list yields an empty string.
            addProperty("picUrl", feedbackBean.picList.joinToString("\$"))
            addProperty("feedbackType", feedbackBean.feedbackTags)
        }
        return apiService.postFeedback(AudioPlayHelper.ApiUrls.setFeedBackUrl, jsonObject)
    }
}

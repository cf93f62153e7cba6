package com.ralbetec.jalnoren.story.comment

import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.comment.beans.BosTokenRsp
import com.ralbetec.jalnoren.story.comment.beans.CommentsBean
import com.ralbetec.jalnoren.story.comment.beans.PostCommentReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The comment server's calls (https://comments.example, which the host setting jalnoren.comment.baseUrl points
 * elsewhere: EnvHostInterceptor). An audio's comments and a comment's replies, page by page, are the paths the
 * list presenter's cache keys name (v2/audio/message/<audioId>[/<commentId>]/<page>); posting and deleting
 * (one body, its op "add" or "del"), liking, reporting and the voice upload's token are written beside them.
 * The requests carry the business header, with the signed-in account.
 */
class CommentApi private constructor() {

    private val service: Service by lazy { ApiClient.getRetrofit().create(Service::class.java) }

    fun getComments(audioId: Int, page: Int): Observable<ResponseWrapper<CommentsBean>> =
        service.getComments("$HOST/v2/audio/message/$audioId/$page")

    fun getReplies(commentId: Int, audioId: Int, page: Int): Observable<ResponseWrapper<CommentsBean>> =
        service.getComments("$HOST/v2/audio/message/$audioId/$commentId/$page")

    fun postComment(body: PostCommentReq): Observable<ResponseWrapper<Any?>> =
        service.post("$HOST/v2/audio/message", body)

    fun likeComment(commentId: Int): Observable<ResponseWrapper<Any?>> =
        service.post("$HOST/v2/audio/message/like/$commentId", Any())

    fun reportComment(commentId: Int): Observable<ResponseWrapper<Any?>> =
        service.post("$HOST/v2/audio/message/report/$commentId", Any())

    fun getBosToken(): Observable<ResponseWrapper<BosTokenRsp>> = service.getBosToken("$HOST/v2/audio/message/bosToken")

    interface Service {
        @GET
        @Headers(HEADER)
        fun getComments(@Url url: String): Observable<ResponseWrapper<CommentsBean>>

        @POST
        @Headers(HEADER)
        fun post(@Url url: String, @Body body: Any): Observable<ResponseWrapper<Any?>>

        @GET
        @Headers(HEADER)
        fun getBosToken(@Url url: String): Observable<ResponseWrapper<BosTokenRsp>>
    }

    object CommentService {
        private val api: CommentApi by lazy { CommentApi() }

        @JvmStatic
        fun getInstance(): CommentApi = api
    }

    companion object {
        const val HOST = "https://comments.example"
        private const val HEADER = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"
    }
}

package com.ralbetec.jalnoren.story.comment;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.comment.beans.BosTokenRsp;
import com.ralbetec.jalnoren.story.comment.beans.CommentsBean;
import com.ralbetec.jalnoren.story.comment.beans.PostCommentReq;

import java.util.Collections;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The comment server's calls (https://comments.example, which the host setting jalnoren.comment.baseUrl points
 * elsewhere: EnvHostInterceptor). An audio's comments and a comment's replies, page by page, are the paths the
 * list presenter's cache keys name (v2/audio/message/&lt;audioId&gt;[/&lt;commentId&gt;]/&lt;page&gt;); posting and
 * deleting (one body, its op "add" or "del"), liking, reporting and the voice upload's token are written beside
 * them. The requests carry the business header, with the signed-in account.
 */
public final class CommentApi {

    public static final String HOST = "https://comments.example/v2/audio/message";
    private static final String HEADER = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

    private Service service;

    private CommentApi() {
    }

    private synchronized Service service() {
        if (service == null) {
            service = ApiClient.getRetrofit().create(Service.class);
        }
        return service;
    }

    public Observable<ResponseWrapper<CommentsBean>> getComments(int audioId, int page) {
        return service().getComments(HOST + "/" + audioId + "/" + page);
    }

    public Observable<ResponseWrapper<CommentsBean>> getReplies(int commentId, int audioId, int page) {
        return service().getComments(HOST + "/" + audioId + "/" + commentId + "/" + page);
    }

    public Observable<ResponseWrapper<Object>> postComment(PostCommentReq body) {
        return service().post(HOST, body);
    }

    public Observable<ResponseWrapper<Object>> likeComment(int commentId) {
        return service().post(HOST + "/like/" + commentId, Collections.emptyMap());
    }

    public Observable<ResponseWrapper<Object>> reportComment(int commentId) {
        return service().post(HOST + "/report/" + commentId, Collections.emptyMap());
    }

    public Observable<ResponseWrapper<BosTokenRsp>> getBosToken() {
        return service().getBosToken(HOST + "/bosToken");
    }

    interface Service {
        @GET
        @Headers(HEADER)
        Observable<ResponseWrapper<CommentsBean>> getComments(@Url String url);

        @POST
        @Headers(HEADER)
        Observable<ResponseWrapper<Object>> post(@Url String url, @Body Object body);

        @GET
        @Headers(HEADER)
        Observable<ResponseWrapper<BosTokenRsp>> getBosToken(@Url String url);
    }

    public static final class CommentService {
        private static final CommentApi INSTANCE = new CommentApi();

        private CommentService() {
        }

        public static CommentApi getInstance() {
            return INSTANCE;
        }
    }
}

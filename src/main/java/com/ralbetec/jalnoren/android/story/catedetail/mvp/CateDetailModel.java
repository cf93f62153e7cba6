package com.ralbetec.jalnoren.android.story.catedetail.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.ApiUrls;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Model of the category detail page: a page of the category module's albums (10 a page) or audios (20 a page),
 * the page counted from 0, from the module list endpoints.
 */
public class CateDetailModel extends BaseModel {

    private final CateDetailApi api = ApiClient.getRetrofit().create(CateDetailApi.class);

    public Observable<ResponseWrapper<AlbumListRsp>> loadAlbums(String moduleId, int page) {
        return api.getAlbums(ApiUrls.albumListUrl, moduleId, page, 10);
    }

    public Observable<ResponseWrapper<AudioListRsp>> loadAudios(String moduleId, int page) {
        return api.getAudios(ApiUrls.audioListUrl, moduleId, page, 20);
    }

    interface CateDetailApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AlbumListRsp>> getAlbums(@Url String url, @Query("moduleid") String moduleId,
                                                            @Query("page") int page, @Query("size") int size);

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AudioListRsp>> getAudios(@Url String url, @Query("moduleid") String moduleId,
                                                            @Query("page") int page, @Query("size") int size);
    }
}

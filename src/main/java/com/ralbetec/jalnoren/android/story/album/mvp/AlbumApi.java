/*
 * Wraps a Retrofit service that fetches one page of albums for a module, or one page of albums for
 * a tag, each returned as an Observable of a wrapped response. Callers pass only the values that
 * vary; the endpoint URL and the page size are filled in here.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.ApiUrls;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.SearchAlbumListRsp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class AlbumApi {
    /**
     * Created once for each AlbumApi from ApiClient's Retrofit, so each presenter that builds its
     * own AlbumApi gets its own service proxy.
     */
    private AlbumService service = ApiClient.getRetrofit().create(AlbumService.class);

    public Observable<ResponseWrapper<AlbumListRsp>> fetchAlbumList(int moduleid, int page) {
        // Module pages are requested ten at a time. The full endpoint comes from ApiUrls because
        // the service method takes its URL through @Url.
        return service.fetchAlbumList(ApiUrls.albumListUrl, moduleid, page, 10);
    }

    public Observable<ResponseWrapper<SearchAlbumListRsp>> searchAlbumList(String text,int type, int page) {
        // Tag searches use a page size of 25, so page numbers here do not line up with album-list
        // pages.
        return service.searchAlbumList(ApiUrls.tagAlbumListUrl,text,type, page, 25);
    }

    interface AlbumService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET()
        Observable<ResponseWrapper<AlbumListRsp>> fetchAlbumList(
                @Url String url,
                @Query("moduleid") int moduleid,
                @Query("page") int page,
                @Query("size") int size
        );


        /**
         * Carries the same header as the album-list call, but the query names differ: tagName,
         * tagType, pageIndex and pageSize instead of moduleid, page and size.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET()
        Observable<ResponseWrapper<SearchAlbumListRsp>> searchAlbumList(
                @Url String url,
                @Query("tagName") String name,
                @Query("tagType") int type,
                @Query("pageIndex") int pageIndex,
                @Query("pageSize") int pageSize
        );
    }
}

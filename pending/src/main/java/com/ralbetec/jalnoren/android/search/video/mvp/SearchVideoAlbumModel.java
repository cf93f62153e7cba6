/*
 * Builds the topic-search request. It picks the endpoint path by API version, puts the search base
 * URL in front of it, and posts the search word and page index through a Retrofit service that the
 * constructor creates once.
 */
package com.ralbetec.jalnoren.android.search.video.mvp;

import io.reactivex.Observable;

import com.ralbetec.jalnoren.android.search.Search;
import com.ralbetec.jalnoren.android.search.video.bean.SearchResultBean;
import com.ralbetec.jalnoren.core.network.BaseResponse;
import com.ralbetec.jalnoren.core.network.RetrofitManager;
import com.ralbetec.jalnoren.core.service.config.ApiConfig;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SearchVideoAlbumModel {

    private SearchVideoAlbumService searchVideoAlbumService;

    public SearchVideoAlbumModel() {
        searchVideoAlbumService = RetrofitManager.getInstance().create(SearchVideoAlbumService.class);
    }

    /**
     * The full URL is the search base URL followed by "IndexV2/Search2Topic" when isIndexV2 is
     * true, and "Index/Search2Topic" otherwise. pageSize is always sent as 10.
     */
    public Observable<BaseResponse<SearchResultBean>> getSearchVideoAlbum(
            String name, int pageIndex) {
        String url = "Index/Search2Topic";
        if (ApiConfig.isIndexV2()) {
            url = "IndexV2/Search2Topic";
        }
        return searchVideoAlbumService.getSearchVideoAlbum(
                Search.getInstance().getSearchBaseUrl() + url,
                name, pageIndex, 10);
    }

    public interface SearchVideoAlbumService {

        @FormUrlEncoded
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.main.AesHeader")
        @POST
        Observable<BaseResponse<SearchResultBean>> getSearchVideoAlbum(
                @Url String url,
                @Field("name") String name,
                @Field("pageIndex") int pageIndex,
                @Field("pageSize") int pageSize);
    }
}

/*
 * Builds the two search requests used by SearchPresenter through one Retrofit service created from
 * RetrofitManager when the model is constructed. Each method puts together a full URL from a base
 * URL held by Search and passes it through @Url, so the service interface has no fixed paths. Both
 * calls return Observables, and a request only runs once the caller subscribes.
 */
package com.ralbetec.jalnoren.android.search.main.mvp;

import io.reactivex.Observable;

import com.ralbetec.jalnoren.android.search.Search;
import com.ralbetec.jalnoren.android.search.main.bean.SearchAssociatedWordBean;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHotWordBean;
import com.ralbetec.jalnoren.core.network.BaseResponse;
import com.ralbetec.jalnoren.core.network.RetrofitManager;
import com.ralbetec.jalnoren.core.service.config.ConfigUtils;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 搜索页Model层
 */
public class SearchModel {

    private SearchModelService searchModelService;

    public SearchModel() {
        searchModelService = RetrofitManager.getInstance().create(SearchModelService.class);
    }

    /**
     * 获取搜索词接口
     */
    public Observable<BaseResponse<SearchHotWordBean>> getSearchWord() {
        // The path depends on ConfigUtils.isSecondVersion(). True selects the path ending in /2
        // and false the one without it, and either path is appended to getSearchBaseUrl().
        String apiUrl = (ConfigUtils.isSecondVersion()) ? "Index/GetSearchWordInfo2/2" : "Index/GetSearchWordInfo2";//第二版使用第二版的搜索词接口
        String url = Search.getInstance().getSearchBaseUrl() + apiUrl;
        return searchModelService.getSearchWord(url);
    }

    /**
     * 获取搜索关联词
     *
     * @param keyword 关键字
     */
    public Observable<BaseResponse<List<SearchAssociatedWordBean>>> getSearchAssociatedWord(String keyword) {
        String url = Search.getInstance().getConfigUrl() + "Product/SearchChildWords";
        // Callers choose only the keyword. The page size of 10 and the highlight flag of 1 are
        // fixed here, and the base comes from getConfigUrl(), not the search base URL used for hot
        // words.
        return searchModelService.getSearchAssociatedWord(url, keyword, 10, 1);
    }


    /**
     * 搜索业务请求接口
     */
    public interface SearchModelService {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.main.AesHeader")
        Observable<BaseResponse<SearchHotWordBean>> getSearchWord(@Url String url);

        /**
         * The parameters are sent as the query names keyword, SearchSize and isHighlight, with the
         * letter case exactly as written here.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.main.AesHeader")
        Observable<BaseResponse<List<SearchAssociatedWordBean>>> getSearchAssociatedWord(@Url String url,
                                                                                         @Query("keyword") String keyword,
                                                                                         @Query("SearchSize") int SearchSize,
                                                                                         @Query("isHighlight") int isHighlight);
    }

}

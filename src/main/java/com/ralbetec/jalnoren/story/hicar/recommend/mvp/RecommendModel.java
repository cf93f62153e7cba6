/*
 * Supplies the recommend page's three requests from one Retrofit service created with the model.
 * Each request builds its full URL from the story base URL read at call time, and every method
 * carries the same dynamic-header line. Results come back as the server's envelopes, without
 * conversion.
 */
package com.ralbetec.jalnoren.story.hicar.recommend.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.ModuleItemList;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The HiCar recommend page's data, from the story server: the home modules, further pages of the
 * audio module, and the week's ranking.
 */
public class RecommendModel extends BaseModel {

    /** Audios per page of the audio module. */
    static final int PAGE_SIZE = 20;

    private final RecommendApi api = ApiClient.getRetrofit().create(RecommendApi.class);

    public Observable<ResponseWrapper<ModuleItemList>> fetchHome() {
        return api.getHome(StoryHostProvider.getBaseUrl() + "/v2/home");
    }

    public Observable<ResponseWrapper<AudioListRsp>> fetchAudioPage(int moduleId, int page) {
        // The module's page goes out as query parameters. For example, fetchAudioPage(5, 2) sends
        // moduleid=5, page=2 and size=20, with the page number passed on as given.
        Map<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        return api.getAudios(StoryHostProvider.getBaseUrl() + "/v2/audio/listByModuleId", params);
    }

    public Observable<ResponseWrapper<AudioListRsp>> fetchWeekRanking() {
        // The ranking puts 0 and PAGE_SIZE in the path instead of the query, so the URL ends in
        // /v2/audio/weekRank/0/20. Changing PAGE_SIZE changes this request as well as the module
        // pages.
        return api.getWeekRanking(StoryHostProvider.getBaseUrl() + "/v2/audio/weekRank/0/" + PAGE_SIZE);
    }

    interface RecommendApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<ModuleItemList>> getHome(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AudioListRsp>> getAudios(@Url String url, @QueryMap Map<String, String> params);

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AudioListRsp>> getWeekRanking(@Url String url);
    }
}

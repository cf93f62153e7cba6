/*
 * Fetches one page of the weekly ranking by appending the page number to a fixed base URL and
 * passing the whole URL to a Retrofit interface, which returns an Observable of the wrapped audio
 * list.
 */
package com.ralbetec.jalnoren.android.story.rankings.mvp;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * Model of the weekly ranking: one page of the week's most played audios, the page number in the path.
 */
public class WeeklyRankingModel extends BaseModel {

    /**
     * The page number is appended as it is, so page 2 requests the base URL followed by 2; the
     * trailing slash keeps it a separate path segment.
     */
    static final String WEEK_RANK_URL = "https://api.example/v2/audio/weekRank/";

    /**
     * The Retrofit service is created once for each model instance.
     */
    private final WeeklyRankingApi api = ApiClient.getRetrofit().create(WeeklyRankingApi.class);

    public Observable<ResponseWrapper<AudioListRsp>> getWeeklyRanking(int pageNum) {
        return api.getWeeklyRanking(WEEK_RANK_URL + pageNum);
    }

    interface WeeklyRankingApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AudioListRsp>> getWeeklyRanking(@Url String url);
    }
}

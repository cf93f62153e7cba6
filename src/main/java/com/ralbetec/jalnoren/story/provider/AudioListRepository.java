/*
 * Fetches audio lists through Retrofit. One call does a GET with query parameters wrapped in a
 * cache policy, and the other POSTs a request body to the fixed ModuleUrls audio list URL.
 */
package com.ralbetec.jalnoren.story.provider;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.RxCachePolicies;
import com.ralbetec.jalnoren.story.bean.AudioInfos;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AudioListReq;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

import app.keys.JsonUtils;
import cache.CacheMode;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import config.ModuleUrls;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class AudioListRepository<T> {
    /**
     * Each repository instance creates its own service from ApiClient.getRetrofit().
     */
    private AudioListApi api = ApiClient.getRetrofit().create(AudioListApi.class);

    public Observable<ResponseWrapper<JsonObject>> fetchAudioList(String audioListUrl, Map<String, String> params) {
        // The cache key joins the URL with the JSON of the parameters, so the same URL with
        // different parameters is cached separately under CacheMode.FIRSTREMOTE.
        String cacheKey = audioListUrl + JsonUtils.toJson(params);
        Type type = new TypeToken<ResponseWrapper<JsonObject>>() {}.getType();
        return api.getAudioListJson(audioListUrl, params).compose(RxCachePolicies.applyDefaultCachePolicy
                (CacheMode.FIRSTREMOTE, cacheKey, type));
    }

    public Observable<ResponseWrapper<AudioInfos>> fetchAudioInfos(AudioListReq audioListReq) {
        // Overwrites the caller's size and page, so every call asks for the first 200 items and
        // the passed request object is changed.
        audioListReq.setSize(200);
        audioListReq.setPage(0);
        return api.postAudioList(ModuleUrls.audioListUrl, audioListReq);
    }

    interface AudioListApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<JsonObject>> getAudioListJson(@Url String url, @QueryMap Map<String, String> params);

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @POST
        Observable<ResponseWrapper<AudioInfos>> postAudioList(@Url String audioListUrl, @Body AudioListReq audioListReq);

    }
}

/*
 * Fetches one audio's detail for the player page with a Retrofit service made when the model is
 * constructed. The URL is built on each call from the current story base URL.
 */
package com.ralbetec.jalnoren.story.hicar.audio.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * The HiCar player page's data: one audio's detail from the story server.
 */
public class AudioPlayModel extends BaseModel {

    private final AudioApi api = ApiClient.getRetrofit().create(AudioApi.class);

    public Observable<ResponseWrapper<AudioListRsp.AudioBean>> getAudioDetail(long audioId) {
        // For audio 7 the path ends in /v2/audio/detail/7, and the answer is passed on unchanged.
        return api.getAudioDetail(StoryHostProvider.getBaseUrl() + "/v2/audio/detail/" + audioId);
    }

    interface AudioApi {
        /**
         * Carries the story business dynamic header.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AudioListRsp.AudioBean>> getAudioDetail(@Url String url);
    }
}

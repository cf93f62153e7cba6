/*
 * Wraps a Retrofit service for the audio list endpoint at AudioPlayHelper.ApiUrls.audioListUrl.
 * fetchPage sends moduleid, page and size as query parameters and returns the response as an
 * RxJava Observable.
 */
package com.ralbetec.jalnoren.android.story.recent.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class RecentlyUpdateRepository {

  private RecentlyUpdateService service;

  interface RecentlyUpdateService {

    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    Observable<ResponseWrapper<AudioListRsp>> getAudioList(@Url String url, @Query("moduleid") long albumId, @Query("page") int pageIndex,
        @Query("size") int pageSize);
  }

  public RecentlyUpdateRepository() {
    service = ApiClient.getRetrofit().create(RecentlyUpdateService.class);
  }

  public Observable<ResponseWrapper<AudioListRsp>> fetchPage(int pageIndex, int pageSize) {
    // The first argument is sent as the moduleid query and the second as page, whatever the
    // parameter names say; size is always 20.
    return service.getAudioList(AudioPlayHelper.ApiUrls.audioListUrl, pageIndex, pageSize, 20);
  }
}

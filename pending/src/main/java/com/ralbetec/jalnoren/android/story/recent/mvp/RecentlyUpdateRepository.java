package com.ralbetec.jalnoren.android.story.recent.mvp;

import com.ralbetec.jalnoren.android.story.StoryConstants;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;

import io.reactivex.l_2;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class RecentlyUpdateRepository {

  private RecentlyUpdateService service;

  interface RecentlyUpdateService {

    /**
     * Adds a dynamic header naming a header class; ApiClient's setup presumably handles it.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    l_2<ResponseWrapper<AudioListRsp>> getAudioList(@Url String url, @Query("moduleid") long albumId, @Query("page") int pageIndex,
        @Query("size") int pageSize);
  }

  public RecentlyUpdateRepository() {
    service = ApiClient.getRetrofit().create(RecentlyUpdateService.class);
  }

  /**
   * The first argument is sent as moduleid, the second as page, and size is always 20.
   */
  public l_2<ResponseWrapper<AudioListRsp>> fetchPage(int pageIndex, int pageSize) {
    return service.getAudioList(StoryConstants.ApiUrls.audioListUrl, pageIndex, pageSize, 20);
  }
}

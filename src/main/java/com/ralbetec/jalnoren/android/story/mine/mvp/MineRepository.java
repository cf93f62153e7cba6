/*
 * Data source for the "mine" screens, mixing local and remote sources. It reads downloaded audio
 * from the download manager, filters it and sorts it newest first. It reads recent albums from the
 * play-record cache. It calls liked-album, liked-audio, radio-audio and liked-course endpoints, 20
 * items per page. It also fetches reply counts and posts batch unfavorite requests. The remote
 * methods return RxJava observables without subscribing to them, so callers choose the threads,
 * and the request is made on subscription.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.bean.ReplyBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.mine.JalrivelListLikedRep;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse;
import com.ralbetec.jalnoren.story.beanV3.AlbumListResponse;
import com.ralbetec.jalnoren.story.beanV3.RadioAudioListResponse;

import app.albumcache.PlayRecordHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class MineRepository {
  /**
   * One Retrofit proxy per repository instance, created from the shared Retrofit client; every
   * network method below goes through it.
   */
  private MineApi api = ApiClient.getRetrofit().create(MineApi.class);

  /**
   * 获取本地下载的音频，按时间倒序排列
   */
  public List<DownloadInfo> getLocalAudioList() {
    // The download manager's list is copied rather than changed, so the filter and the sort below
    // only affect the returned list.
    List<DownloadInfo> resultList = new ArrayList<>();
    List<DownloadInfo> singleList = DownloadManager.getInstance()
        .getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);

    for (DownloadInfo info : singleList) {
      // 跳过地址中带 audioType 的音频
      if (info.getAudioContentUrl().contains("audioType")) {
        continue;
      }
      resultList.add(info);
    }

    // Collections.sort is stable, so downloads with equal dates keep the order the download
    // manager gave them.
    Collections.sort(resultList, (o1, o2) -> {
      return compareByDateDesc(o1, o2);
    });
    return resultList;
  }

  private static int compareByDateDesc(DownloadInfo a, DownloadInfo b) {
    long time1 = a.getDate();
    long time2 = b.getDate();
    // Long.compare returns -1, 0 or 1, so negating it cannot overflow. Example: a.date=100 and
    // b.date=200 give compare -1, negated to 1, so the newer b sorts before a.
    return -Long.compare(time1, time2);
  }

  public io.reactivex.Observable<ResponseWrapper<AlbumListResponse>> getAlbumList(int pageIndex) {
    // The URL comes from AudioPlayHelper.ApiUrls and replaces the base URL through @Url. The page
    // size is fixed at 20, and pageIndex is passed on unchanged.
    return api.getAlbums(AudioPlayHelper.ApiUrls.albumLikesUrl, pageIndex, 20);
  }

  public io.reactivex.Observable<ResponseWrapper<AlbumAudioListResponse>> getAlbumAudioList(int pageIndex) {
    return api.getAlbumAudios(AudioPlayHelper.ApiUrls.audioLikesUrl, pageIndex, 20);
  }

  public io.reactivex.Observable<ResponseWrapper<RadioAudioListResponse>> getRadioAudioList(int pageIndex) {
    return api.getRadioAudios(AudioPlayHelper.ApiUrls.radioAudioLikesUrl, pageIndex, 20);
  }

  public io.reactivex.Observable<ResponseWrapper<JalrivelListLikedRep>> getLikedList(int pageIndex) {
    return api.getLikedList(AudioPlayHelper.ApiUrls.jalrivelCourseLikesUrl, pageIndex, 20);
  }

  /**
   * No network request here; size goes straight to the play-record cache, which limits how many
   * recent albums are emitted.
   */
  public io.reactivex.Observable<List<AlbumInfo>> getAlbumInfoList(int size) {
    return PlayRecordHelper.getRecentAlbums(size);
  }

  public io.reactivex.Observable<ResponseWrapper<ReplyBean>> getReplies() {
    String url = AudioPlayHelper.ApiUrls.feedBackReplyCountUrl;
    return api.getReplyList(url);
  }

  /**
   * Sends the body {"sourceIDs": sourceIDs, "sourceType": sourceType} to the batch-unfavorite URL.
   * sourceIDs is one string, so any joining of several ids is left to the caller.
   */
  public io.reactivex.Observable<ResponseWrapper<JsonObject>> postSourceInfo(int sourceType, String sourceIDs) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("sourceIDs", sourceIDs);
    jsonObject.addProperty("sourceType", sourceType);
    String url = AudioPlayHelper.ApiUrls.batchUnFavoriteUrl;
    return api.postJson(url, jsonObject);
  }

  interface MineApi {

    /**
     * pageIndex and pageSize become query parameters, so the request is GET
     * url?pageIndex=N&pageSize=20.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    io.reactivex.Observable<ResponseWrapper<AlbumListResponse>> getAlbums(
        @Url String url,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize
    );

    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    io.reactivex.Observable<ResponseWrapper<AlbumAudioListResponse>> getAlbumAudios(
        @Url String url,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize
    );

    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    io.reactivex.Observable<ResponseWrapper<JalrivelListLikedRep>> getLikedList(
        @Url String url,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize
    );

    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    io.reactivex.Observable<ResponseWrapper<RadioAudioListResponse>> getRadioAudios(
        @Url String url,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize
    );

    /**
     * 获取回复列表
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
    @GET
    io.reactivex.Observable<ResponseWrapper<ReplyBean>> getReplyList(@Url String url);

    /**
     * The JsonObject is sent as the POST body, and the reply is wrapped in the same
     * ResponseWrapper type as the GET calls.
     */
    @Headers({"dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader"})
    @POST
    io.reactivex.Observable<ResponseWrapper<JsonObject>> postJson(@Url String url, @Body JsonObject bodyJson);
  }
}

/*
 * Loads one album and its audio list for the album screen through one Retrofit service. The album
 * detail comes back as the server sends it, while the audio page is rewrapped into the list type
 * the screen reads. The base host is read on every call.
 */
package com.ralbetec.jalnoren.story.hicar.album.mvp;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse;

import app.download2.AudioListConverter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The HiCar album screen's data from the story server: the album itself and its audios.
 */
public class AlbumDataSource {

    /** The album's audios come in one page of at most this many. */
    static final int AUDIO_PAGE_SIZE = 200;

    /**
     * Created once per data source, when it is constructed, from the shared Retrofit client.
     */
    private final AlbumService service = ApiClient.getRetrofit().create(AlbumService.class);

    public Observable<ResponseWrapper<AlbumListRsp.AlbumBean>> loadAlbum(long albumId) {
        return service.getAlbum(StoryHostProvider.getBaseUrl() + "/v2/album/detail/" + albumId);
    }

    public Observable<ResponseWrapper<AudioListRsp>> loadAudioList(long albumId) {
        // Asks once for the first page of up to 200 audios. For example, album 42 sends
        // albumID=42, pageIndex=0 and pageSize=200, and no audio past the 200th is asked for.
        Map<String, String> params = new HashMap<>();
        params.put("albumID", String.valueOf(albumId));
        params.put("pageIndex", "0");
        params.put("pageSize", String.valueOf(AUDIO_PAGE_SIZE));
        // the server answers the album's audio page (albumAudioData); the page reads it as the audio list it shows
        return service.getAudios(StoryHostProvider.getBaseUrl() + "/v3/AlbumInfo/GetAlbumAudioInfoPage", params)
                .map(response -> {
                    // Copies the status fields unchanged into a new envelope and converts only the
                    // data, so callers see the same code, message and success that the server
                    // sent.
                    ResponseWrapper<AudioListRsp> list = new ResponseWrapper<>();
                    list.code = response.code;
                    list.message = response.message;
                    list.success = response.success;
                    list.timestamp = response.timestamp;
                    list.data = AudioListConverter.toAlbumAudioList(response.data);
                    return list;
                });
    }

    interface AlbumService {
        /**
         * Both calls send the same dynamic-header line, which names a story business header class.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AlbumListRsp.AlbumBean>> getAlbum(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<AlbumAudioListResponse>> getAudios(@Url String url, @QueryMap Map<String, String> params);
    }
}

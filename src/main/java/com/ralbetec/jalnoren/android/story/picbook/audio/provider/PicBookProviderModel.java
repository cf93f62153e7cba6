/*
 * Implements IAudioUrlProvider with a Retrofit interface that returns RxJava Observables. Both
 * overloads end in the three-argument form, which refuses counts above 3, builds the full URL and
 * maps the wrapped response to its data. Problems found while reading the response reach
 * subscribers as a PlaySourceException: 500 for a rejected code or an empty play URL, 404 for
 * anything else thrown there.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.provider;

import io.reactivex.Observable;

import android.content.Context;

import com.ralbetec.jalnoren.android.story.picbook.audio.exception.PlaySourceException;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookSourceServerBean;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.util.LogUtils;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class PicBookProviderModel implements IAudioUrlProvider {

    /** The picture-book source host (scheme and host, no trailing slash); the code's own host when unset. */
    public static final String BASE_URL_PROPERTY = "jalnoren.picbook.sourceBaseUrl";

    private PicBookSourceService modelService;

    public PicBookProviderModel() {
        modelService = NetworkManager.getInstance().create(PicBookSourceService.class);
    }


    @Override
    public Observable<PicBookSourceServerBean> getAudioUrl(PicBookAudioInfo audioInfo) {
        return getAudioUrl(audioInfo.getAudioID(), audioInfo.getAlbumID(), audioInfo.getCurrentRequestCount());
    }

    @Override
    public Observable<PicBookSourceServerBean> getAudioUrl(long audioID, long albumID, int currentRequestCount) {
        // The count is also sent as the retry query parameter: 3 still makes a request, while 4 or
        // more fails at once without one.
        if (currentRequestCount > 3) {
            return Observable.error(new Exception("多次获取播放源失败"));
        }
        // The property is read on every call, so a change applies to the next request.
        return modelService.fetchAudioSource(System.getProperty(BASE_URL_PROPERTY, "https://audio-source.example") + "/v2/audio/pictureBookSource", audioID, albumID, currentRequestCount)
                .map(response -> {
                    try {
                        // Any code other than the string "0" fails, including a null code.
                        if (!"0".equals(response.getCode())) {
                            throw new PlaySourceException("播放源获取失败", 500);
                        }
                        // A null data, pay info or play URL throws NullPointerException here,
                        // which the catch below turns into the 404 case.
                        if (response.getData().getPayDataInfo().getPlayUrl().isEmpty()) {
                            throw new PlaySourceException("播放源获取失败", 500);
                        }
                        return response.getData();
                    } catch (PlaySourceException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new PlaySourceException("播放源获取失败", 404);
                    }
                });
    }

    /**
     * ARouter's provider init hook; nothing needs the context because the service is built in the
     * constructor.
     */
    @Override
    public void init(Context context) {
        LogUtils.log("ProviderModel init!");
    }

    interface PicBookSourceService {
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ResponseWrapper<PicBookSourceServerBean>> fetchAudioSource(
                @Url String url,
                @Query("audioid") long audioID,
                @Query("albumid") long albumID,
                @Query("retry") int retryCount
        );
    }
}

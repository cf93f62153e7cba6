/*
 * Loads an album's detail and its audio list through AlbumDataSource and pushes the results into
 * the bound view. Each request goes through subscribe with a callback that switches the view
 * between its loading, content and error states. Audio items are merged with the locally known
 * downloads, so each row carries its download record and state. Every callback reaches the view
 * through getView() with no null check.
 */
package com.ralbetec.jalnoren.story.hicar.album.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumDetailPresenter extends BasePresenter<AlbumDetailConstract.View2>
        implements AlbumDetailConstract.Presenter {

    /**
     * The single source of the observables that both load methods pass to subscribe.
     */
    private AlbumDataSource dataSource = new AlbumDataSource();

    @Override
    public void loadAlbumDetail(final long albumId, final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        String url = "https://content.example/v2/album/detail/" + albumId;
        // The same URL is also passed to subscribe, together with the FIRSTREMOTE cache policy and
        // the wrapper's full generic type. The Gson TypeToken subclass keeps the type arguments
        // that erasure would otherwise drop.
        NetworkManager.getInstance().recordUrl(url);
        subscribe(dataSource.loadAlbum(albumId), new ResponseCallback<AlbumListRsp.AlbumBean>() {
            @Override
            public void onError(NetworkError networkError) {
                // showErr runs on every failure. Only the screen state that follows depends on
                // showLoading.
                getView().showErr(networkError);
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    // Callers of showAlbumDetail must accept null, which this path uses to signal
                    // a failed quiet reload.
                    getView().showAlbumDetail(null);
                }
            }

            @Override
            public void onSuccess(final ResponseWrapper<AlbumListRsp.AlbumBean> response) {
                if (showLoading) {
                    getView().showContentView();
                }
                // The raw album bean is converted into AlbumInfo before it reaches the view.
                getView().showAlbumDetail(BeanConverter.albumFromBean(response.data));
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AlbumListRsp.AlbumBean>>() {
        }.getType());
    }

    @Override
    public void loadAudios(long albumId) {
        // The loading view is shown on every call. It is replaced either by the content view or by
        // the error view in the callbacks.
        getView().showLoadingView();
        subscribe(dataSource.loadAudioList(albumId), new ResponseCallback<AudioListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> data) {

                // An empty result calls initRecyclerView instead of showContentView.
                // resetPlayState still receives the list, even when it is empty.
                List<AlbumAudioHybridBean> audioBeans = toHybridBeans(data.getData().getItems());
                if (audioBeans.size() == 0) {
                    getView().initRecyclerView();
                } else {
                    getView().showContentView();
                }
                getView().resetPlayState(audioBeans);
            }

            @Override
            public void onError(NetworkError error) {
                getView().showErrorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds one row per audio bean, in response order. Audio downloads are first indexed by audio
     * id, so each lookup is a map hit instead of a list scan. If two downloads share an id, the
     * later one in the download list wins.
     */
    private List<AlbumAudioHybridBean> toHybridBeans(List<AudioListRsp.AudioBean> audioList) {
        List<AlbumAudioHybridBean> beans = new ArrayList<>();
        Map<String, DownloadInfo> idDownloadInfoMap = new HashMap<>(64);
        List<DownloadInfo> downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        for (DownloadInfo downloadInfo : downloadInfos) {
            idDownloadInfoMap.put(downloadInfo.getAudioId(), downloadInfo);
        }
        for (AudioListRsp.AudioBean audioBean : audioList) {
            AlbumAudioHybridBean dataItem = new AlbumAudioHybridBean();
            // Every row built here gets item type 37.
            dataItem.setItemType(37);
            AudioInfo audio = BeanConverter.audioFromBean(audioBean);
            // The numeric id is turned into a string because the map keys come from getAudioId().
            // For example, id 1024 looks up "1024".
            DownloadInfo downloadInfo = idDownloadInfoMap.get(String.valueOf(audio.getId()));
            audio.setDownloadInfo(downloadInfo);
            // An audio with no matching download keeps the state the converter gave it. Only a
            // matched audio takes the download's state.
            if (downloadInfo != null) {
                audio.setState(downloadInfo.getState());
            }
            dataItem.setAudioInfo(audio);
            beans.add(dataItem);
        }
        return beans;
    }

}

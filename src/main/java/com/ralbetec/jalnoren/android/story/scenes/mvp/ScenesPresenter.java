/*
 * Loads a module's albums and audios and merges them into one typed list for the scenes view. The
 * first load requests both first pages in parallel and builds the screen: up to three albums under
 * a header, a more item if there are extras, a divider, then an audio header and the audios. Extra
 * albums wait in remainingAlbums until loadMoreAlbums hands them out; after that it fetches album
 * pages. Non-zero offsets in loadModuleData fetch further audio pages. Errors reach the view,
 * followed by onDataLoaded(null).
 */
package com.ralbetec.jalnoren.android.story.scenes.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import app.download.task.DownloadTask;
import app.rx.scheduler.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import cache.CacheMode;
import zg.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景页
 */
public class ScenesPresenter extends BasePresenter<ScenesContract.View> implements ScenesContract.Presenter {
    private StoryListRepository contentRepository;
    /**
     * Holds the albums beyond the first three, sometimes with a trailing more item. Each merge
     * resets it, and it is null when nothing is held back.
     */
    private List<AlbumAudioHybridBean> remainingAlbums = null;  // 暂存过多专辑数据

    public ScenesPresenter() {
        this.contentRepository = new StoryListRepository();
    }
    /**
     * Wraps each album as a type 20 item; an empty input gives an empty list.
     */
    private List<AlbumAudioHybridBean> toAlbumItems(List<AlbumListRsp.AlbumBean> beans) {
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        for (AlbumListRsp.AlbumBean bean : beans) {
            AlbumAudioHybridBean item = new AlbumAudioHybridBean();
            item.setItemType(20);
            item.setAlbumInfo(BeanConverter.albumFromBean(bean));
            items.add(item);
        }
        return items;
    }

    private List<AlbumAudioHybridBean> toAudioItems(List<AudioListRsp.AudioBean> beans) {
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        for (AudioListRsp.AudioBean bean : beans) {
            AlbumAudioHybridBean item = new AlbumAudioHybridBean();
            item.setItemType(36);
            item.setAudioInfo(BeanConverter.audioFromBean(bean));
            items.add(item);
        }
        return items;
    }

    /**
     * A null or empty response leaves its section out. Example: 5 albums (count 12) and 4 audios
     * (count 30) give header "专辑(12)", 3 albums, a more item, a divider, header "声音(30)" and 4
     * audios, 11 rows in all; 2 albums and a more item are held back.
     */
    private List combineResults(ResponseWrapper albumResult, ResponseWrapper audioResult) throws Exception {

        List result = new ArrayList<>();

        List<AlbumAudioHybridBean> albums = new ArrayList<>();
        if (albumResult != null && albumResult.getData() != null && ((AlbumListRsp) albumResult.getData()).getItems() != null && ((AlbumListRsp) albumResult.getData()).getItems().size() > 0) {
            albums = toAlbumItems(((AlbumListRsp) albumResult.getData()).getItems());
        }
        List<AlbumAudioHybridBean> audios = new ArrayList<>();
        if (audioResult != null && audioResult.getData() != null && ((AudioListRsp) audioResult.getData()).getItems() != null && ((AudioListRsp) audioResult.getData()).getItems().size() > 0) {
            audios = toAudioItems(((AudioListRsp) audioResult.getData()).getItems());
        }
        int albumsSize = albums.size();
        int audiosSize = audios.size();

        // 超过3个，则多余的暂存，一个加载更多item显示在末尾
        remainingAlbums = null;
        // albumsSize keeps the count before the split, so the checks below still see every fetched
        // album.
        if (albumsSize > 3) {
            remainingAlbums = albums.subList(3, albumsSize);
            albums = albums.subList(0, 3);
        }

        // 如果专辑不为0，并且声音也不为0，拼一个专辑标题
        if (albumsSize > 0 && audiosSize > 0) {
            AlbumAudioHybridBean albumHead = new AlbumAudioHybridBean();
            albumHead.setItemType(10);
            albumHead.setTitle("专辑(" + ((AlbumListRsp) albumResult.getData()).getCount() + ")");
            result.add(albumHead);
        }

        // 专辑列表，最多3个。有更多时，在末尾加一个更多项
        if (albumsSize > 0) {
            result.addAll(albums);
            if (remainingAlbums != null) {
                AlbumAudioHybridBean albumMore = new AlbumAudioHybridBean();
                albumMore.setItemType(29);
                result.add(albumMore);
                // 专辑总数多于已取到的数量时，暂存列表末尾也加一个更多项
                if (((AlbumListRsp) albumResult.getData()).getCount() > albumsSize) {
                    AlbumAudioHybridBean expandBtn = new AlbumAudioHybridBean();
                    expandBtn.setItemType(29);
                    remainingAlbums.add(expandBtn);
                }
            }
        }

        // 如果专辑不为0，并且声音也不为0，拼一个 分隔条
        if (albumsSize > 0 && audiosSize > 0) {
            AlbumAudioHybridBean guideDivider = new AlbumAudioHybridBean();
            guideDivider.setItemType(50);
            result.add(guideDivider);

            // Only when both sections exist does the view get the row count before the audio
            // section, 6 in the example above.
            getView().setTotalCount(result.size());
        }

        // 然后再把声音，假如有的话，加进来
        if (audiosSize > 0) {
            // 音频列表的标题
            AlbumAudioHybridBean audioHead = new AlbumAudioHybridBean();
            audioHead.setItemType(30);
            audioHead.setTitle("声音(" + ((AudioListRsp) audioResult.getData()).getCount() + ")");
            result.add(audioHead);
            result.addAll(audios);
        }
        return result;
    }

    private void onAlbumsLoaded(List albumsAudios) throws Exception {
        getView().showContentView();
        getView().onDataLoaded(albumsAudios);

    }

    /**
     * Either request failing, or the merge throwing, ends here.
     */
    private void onLoadFailed(Throwable error) throws Exception {
        getView().showErrorView();
        getView().onDataLoaded(null);
    }

    private void loadAlbumsAndAudios(long moduleId) {
        Observable<ResponseWrapper<AlbumListRsp>> albumObservable = contentRepository.getAlbumList(moduleId, 0).subscribeOn(RxSchedulers.io());
        Observable<ResponseWrapper<AudioListRsp>> audioObservable = contentRepository.getAudioList(moduleId, 0).subscribeOn(RxSchedulers.io());

        // zip waits for both first pages, each fetched on the io scheduler, merges them once and
        // delivers on the main thread. If either request errors, zip errors and onLoadFailed runs.
        Observable.zip(albumObservable, audioObservable, (ResponseWrapper<AlbumListRsp> rsp1, ResponseWrapper<AudioListRsp> rsp2) -> combineResults(rsp1, rsp2)).subscribeOn(RxSchedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (List albumsAudios) -> onAlbumsLoaded(albumsAudios), (Throwable error) -> onLoadFailed(error)
        );
    }
    @Override
    public void loadModuleData(long moduleId, int offset, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        if (offset == 0) {
            loadAlbumsAndAudios(moduleId);
        } else {
            // Built from the audio list url, module id and offset, and passed to subscribe
            // together with the FIRSTREMOTE cache mode.
            String url = AudioPlayHelper.ApiUrls.audioListUrl + "/" + moduleId + "/" + offset;
            subscribe(contentRepository.getAudioList(moduleId, offset), new ResponseCallback<AudioListRsp>() {
                @Override
                public void onSuccess(ResponseWrapper<AudioListRsp> responseDet) {
                    // The content view is restored only when this call showed the loading view.
                    if (showLoading) {
                        getView().showContentView();
                    }
                    getView().onDataLoaded(toAudioItems(responseDet.getData().getItems()));
                    // Fewer than 20 audios marks the last page: 12 items shows the no-more item,
                    // and 20 lets paging continue.
                    if (responseDet.getData().getItems().size() < 20) {
                        getView().showNoMoreData();
                    }
                }

                @Override
                public void onError(DownloadTask error) {
                    // With the loading view up, the error view replaces it; otherwise the error is
                    // shown and the list stays.
                    if (showLoading) {
                        getView().showErrorView();
                    } else {
                        getView().showErr(error);
                    }
                    getView().onDataLoaded(null);
                }

                @Override
                public void onAfter() {

                }
            }, CacheMode.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AudioListRsp>>() {
            }.getType());
        }
    }

    @Override
    public void loadMoreAlbums(long moduleId, int pageIndex) {
        // Held-back albums are served with no network call. Clearing and nulling them makes the
        // next call fetch page pageIndex.
        if (remainingAlbums != null) {
            getView().replaceItems(remainingAlbums.subList(0, remainingAlbums.size()), true);
            remainingAlbums.clear();
            remainingAlbums = null;
        } else {
            subscribe(contentRepository.getAlbumList(moduleId, pageIndex), new ResponseCallback<AlbumListRsp>() {
                @Override
                public void onSuccess(ResponseWrapper<AlbumListRsp> responseDet) {
                    List<AlbumAudioHybridBean> items = toAlbumItems(responseDet.getData().getItems());
                    // A full page of 10 albums gets a trailing more item so another page can be
                    // asked for; a shorter page is the last.
                    if (responseDet.getData().getItems().size() == 10) {
                        AlbumAudioHybridBean albumMore = new AlbumAudioHybridBean();
                        albumMore.setItemType(29);
                        items.add(albumMore);
                    }
                    getView().replaceItems(items, false);
                }

                @Override
                public void onError(DownloadTask error) {
                    getView().showErr(error);
                    getView().onDataLoaded(null);
                }

                @Override
                public void onAfter() {

                }
            });
        }
    }
}

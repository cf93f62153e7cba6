/*
 * Loads story search results for a query and turns albums and audios into one list of hybrid items
 * for the view. The first page (offset 0) requests albums and audios together and merges them,
 * showing at most three albums. The rest of those albums wait in extraAlbums until loadAlbums
 * delivers them; after that, loadAlbums fetches further album pages from the network. Later result
 * pages request audios only. Item types are plain integers set on AlbumAudioHybridBean and read by
 * the view.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.List;

public class StorySearchResultPresenter extends BasePresenter<StorySearchResultConstract.ResultPageView> implements
        StorySearchResultConstract.Presenter {
    /**
     * Albums past the first three of the last merged first page; null when none are held or once
     * loadAlbums has delivered them.
     */
    private List<AlbumAudioHybridBean> extraAlbums = null;
    private StorySearchModel model = new StorySearchModel();

    @Override
    public void loadResults(String content, int offset, boolean isFirst) {
        // The loading view appears only when isFirst is true, but offset 0 always takes the
        // combined path whatever isFirst says.
        if (isFirst) {
            getView().showLoadingView();
        }
        if (offset == 0) {
            loadCombined(content, offset);
        } else {
            // Copies that the anonymous callback below reads.
            final boolean d = isFirst;
            final int off = offset;
            // The cache key is built from the query and the offset. Any entry already stored under
            // that key is removed before the request, which then uses the FIRSTREMOTE policy with
            // the same key.
            String key = "https://story.jalnoren.com/v2/audio/listByModuleId/" + content + "/" + offset;
            NetworkManager.getInstance().removeCache(key);
            subscribe(model.getAudios(content, offset), new ResponseCallback<AudioListRsp>() {
                @Override
                public void onError(NetworkError err) {
                    // Only the first page swaps the screen to the error view. Later pages report
                    // the error, and both cases pass null items for this offset.
                    if (d) {
                        getView().showErrorView();
                    } else {
                        getView().showErr(err);
                    }
                    getView().showItems(null, off);
                }

                @Override
                public void onSuccess(ResponseWrapper<AudioListRsp> rsp) {
                    if (d) {
                        getView().showContentView();
                    }
                    //音频
                    getView().showItems(toAudioItems(rsp.data.getItems()), off);

                    // A page with fewer than 20 audios ends paging: 12 items trigger
                    // showNoMoreData, while exactly 20 do not.
                    if (rsp.getData().getItems().size() < 20) {
                        //没有更多数据
                        getView().showNoMoreData();
                    }
                }

                @Override
                public void onComplete() {

                }
            }, CacheConfig.CachePolicy.FIRSTREMOTE, key, new TypeToken<ResponseWrapper<AudioListRsp>>() {
            }.getType());
        }
    }

    @Override
    public void loadAlbums(String content, final int offset) {
        // The first call after a merged first page hands over the held-back albums with showMore
        // true and then drops them, so the next call goes to the network.
        if (extraAlbums != null) {
            getView().appendItems(extraAlbums.subList(0, extraAlbums.size()), true);
            extraAlbums.clear();
            extraAlbums = null;
        } else {
            subscribe(model.getAlbums(content, offset), new ResponseCallback<AlbumListRsp>() {
                @Override
                public void onError(NetworkError err) {
                    getView().showErr(err);
                    getView().showItems(null, offset);

                }

                @Override
                public void onSuccess(ResponseWrapper<AlbumListRsp> rsp) {
                    List<AlbumAudioHybridBean> albums = toAlbumItems(rsp.data.getItems());

                    // Only a page of exactly 10 albums gets a trailing type-29 item, the type the
                    // merged list uses for its more entry.
                    if (rsp.getData().getItems().size() == 10) {
                        //更多
                        AlbumAudioHybridBean more = new AlbumAudioHybridBean();
                        more.setItemType(29);
                        albums.add(more);
                    }

                    getView().appendItems(albums, false);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void loadCombined(String content, final int offset) {
        // Both first-page requests run on the io scheduler, and zip waits for both; if either
        // fails, onCombinedError receives the error and no merge happens. Results are observed on
        // the Android main thread.
        Observable.zip(model.getAlbums(content, 0).subscribeOn(Schedulers.io()), model.getAudios(content, 0).subscribeOn(Schedulers.io()),
                (albumRsp, audioRsp) -> mergeResults(albumRsp, audioRsp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> onCombinedSuccess(offset, rs),
                        e -> onCombinedError(offset, e));
    }

    /**
     * Orders the first page as: album title, up to three albums, more item, divider, audio title,
     * audios; the titles and divider appear only when both sections have items. Example: 5 albums
     * with count 12 and 8 audios give 15 items, showAudioSectionAt(6) is called, and extraAlbums
     * holds 2 albums plus a type-29 item because 12 > 5.
     */
    private List mergeResults(ResponseWrapper<AlbumListRsp> albumRsp, ResponseWrapper<AudioListRsp> audioRsp) throws Exception {
        List results = new ArrayList();

        List<AlbumAudioHybridBean> albums = new ArrayList<>();
        if (albumRsp != null) {
            if (albumRsp.getData() != null && albumRsp.getData().getItems() != null && albumRsp.getData().getItems().size() > 0) {
                albums = toAlbumItems(albumRsp.getData().getItems());
            }
        }

        List<AlbumAudioHybridBean> audios = new ArrayList<>();
        if (audioRsp != null) {
            if (audioRsp.getData() != null && audioRsp.getData().getItems() != null && audioRsp.getData().getItems().size() > 0) {
                audios = toAudioItems(audioRsp.getData().getItems());
            }
        }

        int albumSize = albums.size();
        int audioSize = audios.size();

        // Reset on each merge so that held-back albums from an earlier query never carry over.
        extraAlbums = null;
        if (albumSize > 3) {
            //展示更多按钮
            extraAlbums = albums.subList(3, albumSize);
            albums = albums.subList(0, 3);
        }

        if (albumSize > 0 && audioSize > 0) {
            //专辑标题
            AlbumAudioHybridBean albumTitle = new AlbumAudioHybridBean();
            albumTitle.setItemType(10);
            albumTitle.setTitle("专辑(" + albumRsp.getData().getCount() + ")");
            results.add(albumTitle);
        }

        if (albumSize > 0) {
            //专辑list
            results.addAll(albums);

            if (extraAlbums != null) {
                //插入更多item
                AlbumAudioHybridBean more = new AlbumAudioHybridBean();
                more.setItemType(29);
                results.add(more);

                // The second more item is added only when the server's count exceeds the number of
                // albums in this response.
                if (albumRsp.getData().getCount() > albumSize) {
                    //扩展更多item
                    AlbumAudioHybridBean extraMore = new AlbumAudioHybridBean();
                    extraMore.setItemType(29);
                    extraAlbums.add(extraMore);
                }
            }
        }

        if (albumSize > 0 && audioSize > 0) {
            //分割符
            AlbumAudioHybridBean division = new AlbumAudioHybridBean();
            division.setItemType(50);
            results.add(division);
            // The index passed is the position right after the divider, where the audio title is
            // placed next.
            getView().showAudioSectionAt(results.size());
        }

        if (audioSize > 0) {
            //音频标题
            AlbumAudioHybridBean audioTitle = new AlbumAudioHybridBean();
            audioTitle.setItemType(30);
            audioTitle.setTitle("音频(" + audioRsp.getData().getCount() + ")");
            results.add(audioTitle);
            //音频list
            results.addAll(audios);
        }
        return results;
    }

    private void onCombinedSuccess(int offset, List rs) throws Exception {
        getView().showContentView();
        getView().showItems(rs, offset);
    }

    /**
     * An error from either zipped request shows the error view and passes null items for this
     * offset.
     */
    private void onCombinedError(int offset, Throwable e) throws Exception {
        getView().showErrorView();
        getView().showItems(null, offset);
    }

    /**
     * Wraps each album as a type-20 item through BeanConverter; empty input gives an empty list,
     * and items must not be null.
     */
    private List<AlbumAudioHybridBean> toAlbumItems(List<AlbumListRsp.AlbumBean> items) {
        List<AlbumAudioHybridBean> results = new ArrayList<>();
        for (AlbumListRsp.AlbumBean album : items) {
            AlbumAudioHybridBean item = new AlbumAudioHybridBean();
            item.setItemType(20);
            item.setAlbumInfo(BeanConverter.albumFromBean(album));
            results.add(item);
        }
        return results;
    }

    /**
     * Works like toAlbumItems for audios, using type 36 and setting the audio info.
     */
    private List<AlbumAudioHybridBean> toAudioItems(List<AudioListRsp.AudioBean> items) {
        List<AlbumAudioHybridBean> results = new ArrayList<>();
        for (AudioListRsp.AudioBean audio : items) {
            AlbumAudioHybridBean item = new AlbumAudioHybridBean();
            item.setItemType(36);
            item.setAudioInfo(BeanConverter.audioFromBean(audio));
            results.add(item);
        }
        return results;
    }
}

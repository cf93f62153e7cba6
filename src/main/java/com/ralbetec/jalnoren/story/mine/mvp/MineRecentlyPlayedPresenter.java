/*
 * Builds the recently played list from the play records kept by PlayRecordHelper.
 * loadRecentlyPlayed zips the album and audio record streams into one list, albums first.
 * buildItems splits that list back by type into an album section and an audio section, each with a
 * header. The subscriber then sets the view state and pushes the rows. Both record calls pass 0,
 * so every load reads the same records whatever page is asked for.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.BiFunction;


import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import app.albumcache.PlayRecordHelper;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.List;

public class MineRecentlyPlayedPresenter extends BasePresenter<MineRecentlyPlayedConstract.MineRecentlyPlayedView> implements MineRecentlyPlayedConstract.Presenter {
    private static final String TAG = MineRecentlyPlayedPresenter.class.getSimpleName();

    private MineRepository repository = new MineRepository();

    public MineRecentlyPlayedPresenter() {
    }

    @Override
    public void loadRecentlyPlayed(final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // zip emits only when both sources have emitted, pairing their n-th lists; each pair
        // becomes one combined list, albums then audios.
        Observable.zip(PlayRecordHelper.getRecentAlbums(0), PlayRecordHelper.getRecentAudios(0), new BiFunction<List<AlbumInfo>, List<AudioInfo>, List<BaseModel>>() {
            @Override
            public List<BaseModel> apply(List<AlbumInfo> albumInfos, List<AudioInfo> audioInfos) throws Exception {
                List<BaseModel> playItems = new ArrayList<>();
                playItems.addAll(albumInfos);
                playItems.addAll(audioInfos);
                return playItems;
            }
        }).map(new Function<List<BaseModel>, List<AlbumAudioHybridBean>>() {
            @Override
            public List<AlbumAudioHybridBean> apply(List<BaseModel> playItems) throws Exception {
                return buildItems(playItems);
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<AlbumAudioHybridBean>>() {
                    @Override
                    public void accept(List<AlbumAudioHybridBean> beans) throws Exception {
                        // An empty result shows the empty state even when showLoading is false;
                        // the content view is chosen only for a loading-screen load.
                        // showRecentlyPlayed runs in both cases.
                        if (beans.size() == 0) {
                            getView().setupRecyclerView();
                        } else if (showLoading) {
                            getView().showContentView();
                        }
                        getView().showRecentlyPlayed(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged; a first load falls back to the empty list view.
                        Logger.d(TAG, "getRecordList throwable: " + throwable.getMessage());
                        if (showLoading) {
                            getView().setupRecyclerView();
                        }
                    }
                });
    }

    /**
     * Items that are neither AlbumInfo nor AudioInfo are dropped. Example: 2 albums and 3 audios
     * give album header, 2 album rows, divider, an audio header titled with 3, and 3 audio rows, 8
     * rows in all.
     */
    private List<AlbumAudioHybridBean> buildItems(List<BaseModel> playItemList) {
        List<AlbumAudioHybridBean> albumBeans = new ArrayList<>();
        List<AlbumAudioHybridBean> audioBeans = new ArrayList<>();
        List<AlbumAudioHybridBean> items = new ArrayList<>();

        for (BaseModel playItem : playItemList) {
            if (playItem instanceof  AlbumInfo) {
                AlbumInfo albumInfo = (AlbumInfo) playItem;
                // goType is set on the record object itself, so the AlbumInfo received from the
                // zip is changed in place.
                albumInfo.setGoType(1);

                AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                bean.setItemType(20);
                bean.setAlbumInfo(albumInfo);
                albumBeans.add(bean);
            } else if (playItem instanceof  AudioInfo) {
                AudioInfo audioInfo = (AudioInfo) playItem;
                audioInfo.setGoType(2);

                AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                bean.setItemType(39);
                bean.setAudioInfo(audioInfo);
                audioBeans.add(bean);
            }
        }

        if (albumBeans.size() > 0) {
            AlbumAudioHybridBean albumHeaderBean = new AlbumAudioHybridBean();
            // The album header carries no count, unlike the audio header below.
            albumHeaderBean.setTitle("专辑");
            albumHeaderBean.setItemType(10);
            items.add(albumHeaderBean);

            items.addAll(albumBeans);

            // The divider follows the albums even when no audio section comes after it.
            AlbumAudioHybridBean dividerBean = new AlbumAudioHybridBean();
            dividerBean.setItemType(50);
            items.add(dividerBean);
        }


        if (audioBeans.size() > 0) {
            AlbumAudioHybridBean albumHeaderBean = new AlbumAudioHybridBean();
            // The count is the number of audio rows built from this load.
            albumHeaderBean.setTitle("音频(" + audioBeans.size() + ")");
            albumHeaderBean.setItemType(30);
            items.add(albumHeaderBean);

            items.addAll(audioBeans);
        }

        return items;
    }
}

/*
 * Loads the local downloads for the download screen and drives its loading, empty, content and
 * error states. An RxJava chain reads the list from MineRepository, and toBeans converts each
 * DownloadInfo into an AudioInfo row. toBeans also sums the file lengths into a shared field, and
 * the subscriber passes rows and total to the view. Rows come out in reverse repository order.
 * deleteDownload goes straight to the DownloadManager singleton and does not reload.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;


import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineDownloadPresenter extends BasePresenter<MineDownloadConstract.MineDownloadView> implements MineDownloadConstract.Presenter {
    private static final String TAG = MineDownloadPresenter.class.getSimpleName();

    private MineRepository repository = new MineRepository();
    /**
     * Written by toBeans and read by the subscriber. It is reset on every load, so an empty result
     * reports 0.
     */
    private long totalFileLength = 0;

    public MineDownloadPresenter() {
    }

    @Override
    public void loadDownloads(final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // The 1 only starts the chain; the repository read and its exceptions happen inside map.
        Observable.just(1)
                .map(new Function<Integer, List<AlbumAudioHybridBean>>() {
                    @Override
                    public List<AlbumAudioHybridBean> apply(Integer o) throws Exception {
                        List<DownloadInfo> downloadInfos = repository.getLocalAudioList();
                        return toBeans(downloadInfos);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<AlbumAudioHybridBean>>() {
                    @Override
                    public void accept(List<AlbumAudioHybridBean> beans) throws Exception {
                        // States change only when showLoading is true: an empty list picks
                        // setupRecyclerView, and anything else picks showContentView. The rows are
                        // pushed either way.
                        if (showLoading && beans.size() == 0) {
                            getView().setupRecyclerView();
                        } else if (showLoading) {
                            getView().showContentView();
                        }
                        getView().showDownloads(beans, totalFileLength);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(TAG, "getRecordList throwable: " + throwable.getMessage());
                        // A failed load with the loading screen turns into the error view; a load
                        // without it only logs.
                        if (showLoading) {
                            getView().showErrorView();
                        }
                    }
                });
    }

    private List<AlbumAudioHybridBean> toBeans(List<DownloadInfo> downloadInfos) {
        if (downloadInfos == null || downloadInfos.size() == 0) {
            totalFileLength = 0;
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        // Reset before the loop so the total reflects only the list just read.
        totalFileLength = 0;
        for (DownloadInfo downloadInfo : downloadInfos) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setId(Integer.valueOf(downloadInfo.getAudioId()));
            audioInfo.setName(downloadInfo.getAudioName());
            audioInfo.setSubName(downloadInfo.getAudioSecondName());
            audioInfo.setImg(downloadInfo.getIconPath());
            audioInfo.setAlbumId(downloadInfo.getAudioAlbumId());
            audioInfo.setAlbumName(downloadInfo.getAudioAlbumName());
            audioInfo.setTime(Integer.valueOf(downloadInfo.getAudioPlayLength()));
            audioInfo.setDownloadInfo(downloadInfo);
            audioInfo.setAudioDownloadState(downloadInfo.getState().value());
            audioInfo.setGoType(2);
            // Item type 40 here, while MineDownloadManagerPresenter uses 41 for the same data.
            bean.setItemType(40);
            bean.setAudioInfo(audioInfo);
            items.add(bean);
            totalFileLength += downloadInfo.getFileLength();
        }
        // Reversed after summing, so the total is unaffected. Example: repository order A, B, C is
        // shown as C, B, A.
        Collections.reverse(items);
        return items;
    }

    @Override
    public void deleteDownload(AudioInfo audioInfo) {
        // Removes through DownloadManager directly; the shown rows and total stay as they were
        // until the next load.
        DownloadManager.getInstance().removeDownload(audioInfo.getDownloadInfo());
    }
}

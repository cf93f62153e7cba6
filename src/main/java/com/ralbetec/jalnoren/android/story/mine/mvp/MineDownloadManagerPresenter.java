/*
 * Loads the local download list as a flat list of single-episode rows, shown in the reverse of the
 * repository's order, and returns RxJava observables that remove selected downloads. Loading runs
 * the repository query inside an Observable chain and reports the rows and their summed file
 * length to the view. Deletion waits until the returned observable is subscribed.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import audiodownload.AudioDownloadProvider;
import logging.Logger2;
import rx.SchedulerTransformer;

public class MineDownloadManagerPresenter extends BasePresenter<MineDownloadManagerContract.View> implements
        MineDownloadManagerContract.Presenter {

    private static final String TAG = MineDownloadManagerPresenter.class.getSimpleName();
    private MineRepository downloadDataSource;
    /**
     * Byte total of the last built list; it is reset on every build and not changed by deletions
     * in this class.
     */
    private long totalFileLength = 0;

    /**
     * 构造方法
     */
    public MineDownloadManagerPresenter() {
        downloadDataSource = new MineRepository();
    }

    @Override
    public void loadDownloadedAudios(final boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // The emitted 1 only triggers the chain: the query runs in map, so it follows the composed
        // schedulers, and a failure goes to onLoadError.
        io.reactivex.Observable.just(1)
                .map(ignored -> queryDownloadedItems(ignored))
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(list -> showDownloadedItems(showLoading, list), e -> onLoadError(showLoading, e));
    }

    @Override
    public io.reactivex.Observable<Boolean> deleteAlbumsAsync(List<Long> ids) {
        return io.reactivex.Observable.just(false);
    }

    @Override
    public io.reactivex.Observable<Boolean> deleteItemsAsync(List<AlbumAudioHybridBean> items) {
        // Nothing is deleted when this method returns; the removals happen in map once a caller
        // subscribes, and the observable then emits true.
        return io.reactivex.Observable.just(items)
                .map(this::deleteAudioItems);
    }

    private List queryDownloadedItems(Integer ignored) throws Exception {
        List<DownloadInfo> downloadInfos = downloadDataSource.getLocalAudioList();
        return buildAudioList(downloadInfos);
    }

    private void showDownloadedItems(boolean showLoading, List list) throws Exception {
        // Only a full load changes the empty or content state; the data and total are delivered
        // every time.
        if (showLoading && list.size() == 0) {
            getView().showEmpty();
        } else if (showLoading) {
            getView().showContentView();
        }
        getView().onDataLoaded(list, totalFileLength);
    }

    private Boolean deleteAudioItems(List items) throws Exception {
        for (Object object : items) {
            // The cast expects each element to be an AlbumAudioHybridBean; rows without audio info
            // are skipped.
            AlbumAudioHybridBean bean = (AlbumAudioHybridBean) object;
            AudioInfo audioInfo = bean.getAudioInfo();
            if (null != audioInfo) {
                deleteAudio(audioInfo);
            }
        }
        return true;
    }

    private List<AlbumAudioHybridBean> buildAudioList(List<DownloadInfo> list) {
        if (list == null || list.size() == 0) {
            totalFileLength = 0;
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> audioList = new ArrayList<>();
        if (!list.isEmpty()) {
            totalFileLength = 0;
        }
        for (DownloadInfo info : list) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(getAudioItemType());
            AudioInfo audioInfo = BeanConverter.audioFromDownload(info);
            audioInfo.setPublishType(0);
            audioInfo.setPublishTime("");
            bean.setAudioInfo(audioInfo);
            audioList.add(bean);
            // Example: downloads of 10 and 20 bytes make a total of 30.
            totalFileLength += info.getFileLength();
        }
        // Reversing after the loop puts the last repository entry first; the total is unaffected.
        Collections.reverse(audioList);
        return audioList;
    }

    /**
     * The failure is always logged; the error page appears only for a full load.
     */
    private void onLoadError(boolean showLoading, Throwable e) {
        Logger2.d(TAG, "getAudioRecordList throwable: " + e.getMessage());
        if (showLoading) {
            getView().showErrorView();
        }
    }

    public void deleteAudio(AudioInfo bean) {
        // Removes the download record linked to this audio through the shared download controller.
        AudioDownloadProvider.getController().removeDownload3(bean.getDownloadInfo());
    }

    private int getAudioItemType() {
        return 41;
    }
}

/*
 * Loads the downloaded audio for the downloads screen. loadRecords runs the RecordModel download
 * list through an Rx chain. In that chain, convertDownloads wraps each entry in an
 * AlbumAudioHybridBean, sums the file lengths into totalSize and reverses the order. showResult
 * then sets the view state and passes on the list with totalSize. The field totalSize is written
 * in the map step and read in showResult for the same emission, so it always matches the list
 * being shown.
 */
package com.ralbetec.jalnoren.story.hicar.record.mvp;

import io.reactivex.Observable;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:下载音频列表
 */
public class DownloadedPresenter extends BasePresenter<DownloadedContract.DownloadedView> implements DownloadedContract.Presenter {
    private static final String TAG = DownloadedPresenter.class.getSimpleName();
    private RecordModel model;
    /**
     * Sum of getFileLength over the last download list (0 when empty), passed to the view with the
     * list.
     */
    private long totalSize;

    public DownloadedPresenter() {
        totalSize = 0;
        model = new RecordModel();
    }

    @Override
    public void loadRecords(boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // loadDownloads ignores the emitted value. On error a debug log is written and, if loading
        // was shown, the empty state replaces it.
        Observable.just(1)
                .map(this::loadDownloads)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(audioRecordArrayList -> showResult(showLoading, audioRecordArrayList),
                        throwable -> {
                            // Errors from the model or conversion end here; without the loading
                            // view there is no visible change, only the debug log.
                            logError(throwable);
                            if (showLoading) {
                                getView().initRecyclerView();
                            }
                        });

    }

    /**
     * The Integer from Observable.just is ignored. Running the model call inside map puts it
     * through the applySchedulers transform and sends its exceptions to the error callback.
     */
    private List loadDownloads(Integer integer) throws Exception {
        return convertDownloads(model.getDownloadList());
    }


    private void showResult(boolean showLoading, List audioInfoList) throws Exception {
        // When showLoading is false, an empty list leaves the view state as it is, but the list is
        // still passed to showAudioList.
        if (showLoading && audioInfoList.size() == 0) {
            getView().initRecyclerView();
        } else {
            if (showLoading) {
                getView().showContentView();
            }
        }
        getView().showAudioList(audioInfoList, totalSize);
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
    }

    private List<AlbumAudioHybridBean> convertDownloads(List<DownloadInfo> downloadInfos) {
        // A null list and an empty list both give an empty result and reset totalSize to 0.
        if (downloadInfos == null || downloadInfos.size() == 0) {
            totalSize = 0;
            return new ArrayList<>();
        } else {
            List<AlbumAudioHybridBean> albumAudioBeans = new ArrayList<>();
            totalSize = 0;
            for (DownloadInfo info : downloadInfos) {
                AlbumAudioHybridBean albumAudioBean = new AlbumAudioHybridBean();
                // 31 is the same item type that RecentlyPlayedPresenter sets on its beans.
                albumAudioBean.setItemType(31);
                albumAudioBean.setAudioInfo(BeanConverter.audioFromDownload(info));
                albumAudioBeans.add(albumAudioBean);
                // Example: two downloads with file lengths of 1000 and 2500 give a totalSize of
                // 3500.
                totalSize = totalSize + info.getFileLength();
            }
            // Reversing puts the model's last entry first, so [A, B, C] becomes [C, B, A].
            Collections.reverse(albumAudioBeans);
            return albumAudioBeans;
        }

    }
}

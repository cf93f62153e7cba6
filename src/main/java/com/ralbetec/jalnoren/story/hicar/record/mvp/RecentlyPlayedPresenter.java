/*
 * Loads the recently played history for its view. loadRecords maps the Observable from
 * RecordModel.getRecentlyPlayedList through convertRecords, which wraps each AudioInfo in an
 * AlbumAudioHybridBean and keeps the model's order. showResult sets the view state before passing
 * the list to resetPlayState.
 */
package com.ralbetec.jalnoren.story.hicar.record.mvp;

import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:最近播放记录
 */
public class RecentlyPlayedPresenter extends BasePresenter<RecentlyPlayedContract.RecentlyPlayedView> implements RecentlyPlayedContract.Presenter {
    private static final String TAG = RecentlyPlayedPresenter.class.getSimpleName();
    private RecordModel model;

    public RecentlyPlayedPresenter() {
        model = new RecordModel();
    }

    @Override
    public void loadRecords(boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // On error a debug log is written and, if loading was shown, the empty state replaces it.
        model.getRecentlyPlayedList()
                .map(this::mapRecords)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(audioInfoList -> showResult(showLoading, audioInfoList),
                        throwable -> {
                            // Any error from the model or conversion is logged at debug level; the
                            // empty state replaces the loading view only when showLoading was
                            // true.
                            logError(throwable);
                            if (showLoading) {
                                getView().initRecyclerView();
                            }
                        });
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
    }

    /**
     * The raw List is read as AudioInfo elements in convertRecords; an element of another type
     * throws ClassCastException there, which reaches the error callback.
     */
    private List mapRecords(List audioFileInfos) throws Exception {
        return convertRecords(audioFileInfos);
    }

    private void showResult(boolean showLoading, List audioInfoList) throws Exception {
        // Unlike DownloadedPresenter, an empty list shows the empty state even when showLoading is
        // false.
        if (audioInfoList.size() == 0) {
            getView().initRecyclerView();
        } else {
            if (showLoading) {
                getView().showContentView();
            }
        }
        getView().resetPlayState(audioInfoList);
    }

    private List<AlbumAudioHybridBean> convertRecords(List<AudioInfo> audioInfos) {
        List<AlbumAudioHybridBean> albumAudioBeans = new ArrayList<>();
        // No reordering happens here, so the list appears in the order the model emitted it.
        for (AudioInfo info : audioInfos) {
            AlbumAudioHybridBean albumAudioBean = new AlbumAudioHybridBean();
            albumAudioBean.setItemType(31);
            albumAudioBean.setAudioInfo(info);
            albumAudioBeans.add(albumAudioBean);
        }
        return albumAudioBeans;
    }
}

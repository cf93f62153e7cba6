/*
 * Reads the stored download list, turns it into list items for the download view, and forwards
 * single removals to the shared DownloadManager. loadDownloads runs the repository read, a count
 * event and the conversion inside an RxJava map, with threading set by
 * RxSchedulers.applySchedulers. The subscriber then chooses between the empty and content views.
 * convertToBeans writes the totalFileLength field, and the subscriber reads it afterwards, so the
 * total shown depends on that conversion having run first.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.event.DownloadCountEvent;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Mine Download Presenter
 */
public class MineDownloadPresenter extends BasePresenter<MineDownloadContract.DownloadView> implements MineDownloadContract.Presenter {

    private static final String TAG = MineDownloadPresenter.class.getSimpleName();
    private DownloadRepository downloadRepository;
    /**
     * Sum of getFileLength over the downloads in the last non-empty list converted; convertToBeans
     * writes it and loadDownloads hands it to the view.
     */
    private long totalFileLength = 0L;

    public MineDownloadPresenter() {
        this.downloadRepository = new DownloadRepository();
    }

    @Override
    public void loadDownloads(final boolean isFirst) {
        if (isFirst) {
            getView().showLoadingView();
        }

        // Load the downloads, post their count and convert them into list items
        Observable.just(1).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // The emitted 1 is ignored; just(1) only serves to run this block in the stream.
                // The count event carries the raw repository size and is posted before any
                // conversion.
                List<DownloadInfo> infos = downloadRepository.getDownloadList();
                EventBus.getDefault().post(new DownloadCountEvent(infos.size()));
                return convertToBeans(infos);
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception
            {
                // The cast is unchecked; it holds because the map above returns the result of
                // convertToBeans.
                List<AlbumAudioHybridBean> datas = (List<AlbumAudioHybridBean>) o;
                // Empty and content views are switched only on a first load, and showDownloadList
                // is still called afterwards, even with an empty list. Later loads only refresh
                // the items.
                if (isFirst && datas.size() == 0) {
                    getView().showEmptyView();
                } else if (isFirst) {
                    getView().showContentView();
                }
                getView().showDownloadList(datas, totalFileLength);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error is only logged; the screen falls back to the empty view
                // only on a first load.
                LogUtils.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
                if (isFirst) {
                    getView().showEmptyView();
                }
            }
        });
    }



    /**
     * Builds one type-40 item per download, then reverses the order, so [A, B, C] is shown as [C,
     * B, A]. Null or empty input returns a new empty list before the total is touched.
     */
    private List<AlbumAudioHybridBean> convertToBeans(List<DownloadInfo> infos){
        if (infos == null || infos.size() == 0) return new ArrayList<>();
        List<AlbumAudioHybridBean> beans = new ArrayList<>();
        totalFileLength = 0L;
        for (DownloadInfo info : infos) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(40);
            bean.setAudioInfo(BeanConverter.audioFromDownload(info));
            beans.add(bean);

            totalFileLength += info.getFileLength();
        }
        Collections.reverse(beans);
        return beans;
    }

    @Override
    public void removeDownload(AudioInfo audioInfo) {
        // Only the DownloadInfo held by the audio is passed on; the list is not reloaded here.
        DownloadManager.getInstance().removeDownload(audioInfo.getDownloadInfo());
    }
}

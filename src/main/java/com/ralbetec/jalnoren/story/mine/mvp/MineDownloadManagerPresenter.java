/*
 * Reads the locally downloaded audios from MineRepository inside an RxJava chain. Each
 * DownloadInfo becomes an AudioInfo wrapped in a row bean, and the rows go to the view with their
 * summed file length. The total travels in a field that toBeans writes before the subscriber reads
 * it. Failures are only logged. deleteDownload removes a download through AudioDownloadHelper
 * without reloading the list.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;


import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.List;

public class MineDownloadManagerPresenter extends BasePresenter<MineDownloadManagerConstract.MineDownloadManagerView> implements MineDownloadManagerConstract.Presenter {
    private static final String TAG = MineDownloadManagerPresenter.class.getSimpleName();

    private MineRepository repository = new MineRepository();
    /**
     * Written by toBeans and read by the subscriber. It is reset for every list, so an empty
     * result reports zero.
     */
    private long totalFileLength = 0;

    @Override
    public void loadDownloads() {
        // The emitted 1 is ignored; it only starts the chain so the repository read happens inside
        // map, and any exception it throws reaches the error consumer.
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
                        // totalFileLength is read here after map has finished this list, so it
                        // matches the beans passed with it.
                        getView().showDownloads(beans, totalFileLength);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No view update on failure; the screen keeps whatever it showed before.
                        Logger.d(TAG, "getRecordList throwable: " + throwable.getMessage());
                    }
                });
    }

    private List<AlbumAudioHybridBean> toBeans(List<DownloadInfo> downloadInfos) {
        if (downloadInfos == null || downloadInfos.size() == 0) {
            totalFileLength = 0;
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        // Reset before summing so the total covers only this list. Example: downloads of 1000 and
        // 2500 bytes give 3500.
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
            // Rows keep the repository's order and use item type 41.
            bean.setItemType(41);
            bean.setAudioInfo(audioInfo);
            items.add(bean);
            totalFileLength += downloadInfo.getFileLength();
        }
        return items;
    }

    @Override
    public void deleteDownload(AudioInfo audioInfo) {
        // Only the download is removed; the view is not told, and no reload is started here.
        AudioDownloadHelper.removeDownload(audioInfo.getDownloadInfo());
    }
}

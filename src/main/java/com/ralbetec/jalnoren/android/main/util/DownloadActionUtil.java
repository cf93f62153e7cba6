/*
 * Restarts audio downloads that were left in the STARTED or WAITING state when the app starts. One
 * pass takes a snapshot of DownloadManager's task list and waits one second. The whole list is
 * dropped unless the running flag is clear, Wi-Fi is connected, at least 200 MB of external
 * storage is free and the network category check passes, and each failed check first stops all
 * audio downloads. Tasks that pass are restarted through AudioDownloadManager when they have no
 * URL, or by resuming the stored task. When the stream completes, the network receiver is
 * registered.
 */
package com.ralbetec.jalnoren.android.main.util;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.scheduler.RxSchedulers;
import app.network3.NetworkReceiverRegistrar;
import logging.Logger2;
import com.ralbetec.jalnoren.android.download.DownloadState;
import audiodownload.AudioDownloadItem;
import audiodownload.AudioDownloadManager;

import app.keys.StorageUtils;

/**
 * 下载操作帮助类
 * 用于将上一次启动时下载中的<状态为started或waiting>的音频任务在下次启动App时，继续自动下载
 *
 */
public class DownloadActionUtil {

    /**
     * Set to true by a pass before its checks run, even when a check then rejects the list; while
     * it stays true, later passes drop the list.
     */
    private static boolean running;

    public static void startDownloadsOnAppStart() {
        try {

            // The list is read when this line runs, not after the delay. The delay emits it on
            // RxJava's computation scheduler, so the filters and restarts run there, and only the
            // observer callbacks move to the main thread.
            Observable.just(DownloadManager.getInstance().getDownloadInfoList())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .filter(new Predicate<List<DownloadInfo>>() {
                        @Override
                        public boolean test(List<DownloadInfo> downloadInfoList) throws Exception {
                            //如果已经启动app时有线程在下载，则不启动下载线程
                            if (isRunning()) {
                                return false;
                            }
                            setRunning(true);
                            //根据网络类型 是否暂停下载
                            String mNetworkCategory = NetworkUtils.getNetworkCategory(BaseApplication.getContext());
                            long availableBytes = StorageUtils.getExternalAvailableBytes();
                            // Integer division gives whole megabytes: 300,000,000 bytes / 1024 =
                            // 292,968, and / 1024 = 286, which passes the 200 MB floor below.
                            long cacheSizeMb = availableBytes / 1024 / 1024;

                            if (!NetworkUtils.isWifiConnected(BaseApplication.getContext())) {
                                DownloadManager.getInstance().stopAllAudioDownload();
                                return false;
                            }

                            if (cacheSizeMb < 200) {
                                DownloadManager.getInstance().stopAllAudioDownload();
                                return false;
                            }

                            // Rejects any category string that appears inside "2,3,4,5", for
                            // example "3".
                            if ("2,3,4,5".indexOf(mNetworkCategory) > -1) {
                                DownloadManager.getInstance().stopAllAudioDownload();
                                return false;
                            }
                            return true;
                        }
                    })
                    .concatMap(new Function<List<DownloadInfo>, ObservableSource<DownloadInfo>>() {
                        @Override
                        public ObservableSource<DownloadInfo> apply(List<DownloadInfo> downloadInfoList)
                                throws Exception {
                            // The delay shifts the whole sequence by 50 ms but does not space the
                            // items apart. An empty list completes at once and still reaches
                            // onComplete.
                            return Observable.fromIterable(downloadInfoList).delay(50, TimeUnit.MILLISECONDS);
                        }
                    })
                    .filter(new Predicate<DownloadInfo>() {
                        @Override
                        public boolean test(DownloadInfo downloadInfo) throws Exception {
                            // Tasks of other media types or in other states pass through without
                            // being restarted.
                            return downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
                                    && (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING);
                        }
                    })
                    .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                        @Override
                        public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) throws Exception {

                            // A task without a stored URL is rebuilt as an AudioDownloadItem from
                            // its saved fields and handed to AudioDownloadManager. A non-numeric
                            // audio id or play length makes parseInt throw; the exception is
                            // logged and that task is skipped, but it is still emitted below.
                            if (downloadInfo.getDownloadUrl() == null) {
                                try {
                                    AudioDownloadItem audioDownloadItem = new AudioDownloadItem();
                                    audioDownloadItem.setAudioAlbumID(downloadInfo.getAudioAlbumId());
                                    audioDownloadItem.setAudioAlbumName(downloadInfo.getAudioAlbumName());
                                    audioDownloadItem.setAudioID(Integer.parseInt(downloadInfo.getAudioId()));
                                    audioDownloadItem.setAudioName(downloadInfo.getAudioName());
                                    audioDownloadItem.setSelected(false);
                                    audioDownloadItem.setAudioContentUrl(downloadInfo.getAudioContentUrl());
                                    audioDownloadItem.setAudioPlayLength(Integer.parseInt(downloadInfo.getAudioPlayLength()));
                                    audioDownloadItem.setDownloadInfo(DownloadManager.getInstance().getDownloadInfoByAudioId(String.valueOf(downloadInfo.getAudioId())));
                                    audioDownloadItem.setAudioSecondName(downloadInfo.getAudioSecondName());
                                    AudioDownloadManager.getInstance().downloadAudio(audioDownloadItem);
                                } catch (Exception e) {
                                    Logger2.error("startDownloadByAppStart", "Exception = " + e.getMessage());
                                }

                            } else {
                                DownloadManager.getInstance().resumeDownload(downloadInfo);
                            }

                            return Observable.just(downloadInfo);
                        }
                    })
                    .subscribeOn(RxSchedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DownloadInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DownloadInfo downloadInfo) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            Logger2.debug("test", "DownloadActionUtil_startDownloadByAppStart_onComplete");
                            // Runs on every completion, including when the first filter rejected
                            // the list. An error ends in the empty onError instead, and the
                            // receiver is then not registered.
                            NetworkReceiverRegistrar.registerNetworkReceiver();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the chain land here; failures
            // inside the operators go to onError.
            e.printStackTrace();
        }
    }

    static boolean isRunning() {
        return running;
    }

    static void setRunning(boolean running) {
        DownloadActionUtil.running = running;
    }
}

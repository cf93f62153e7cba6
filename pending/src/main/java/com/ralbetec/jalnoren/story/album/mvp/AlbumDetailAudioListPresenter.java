/*
 * Loads one page of an album's audio for a list view and queues audio that has not been downloaded
 * yet. loadAudioList fetches a page through AlbumModel. toHybridBeans then wraps each AudioInfo in
 * an AlbumAudioHybridBean whose item type follows the list type, and attaches any matching local
 * DownloadInfo and its state. downloadAllShowedAudios later reads that attached state: only audio
 * whose state is still null goes to AudioDownloadHelper, and the outcome is reported with toasts
 * on the held Activity. Page 0 drives the full-page loading, content, empty and error views, while
 * later pages only deliver data or report errors.
 */
package com.ralbetec.jalnoren.story.album.mvp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Activity;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.core.service.audio.download.AudioDownloadCallback;
import com.ralbetec.jalnoren.core.service.audio.download.DownloadableAudio;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfos;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情声音列表的 Presenter。
 */
public class AlbumDetailAudioListPresenter extends BasePresenter<AlbumDetailAudioListConstract.AlbumDetailAudioListView> implements AlbumDetailAudioListConstract.Presenter {

    /**
     * Tag for the debug log written when queuing downloads fails.
     */
    private static final String TAG = AlbumDetailAudioListPresenter.class.getSimpleName();

    private AlbumModel albumModel;

    /**
     * Passed to AudioDownloadHelper and used for every toast this presenter shows.
     */
    private Activity activity;

    public AlbumDetailAudioListPresenter(Activity context) {
        activity = context;
        this.albumModel = new AlbumModel();
    }

    @Override
    public void loadAudioList(int sourceType, long albumId, final int itemType, final int page, int pageSize) {
        // Only page 0 switches between the loading, content, empty and error views; for page 1 and
        // later the view keeps its current state and just receives data or an error.
        final boolean isFirstPage = page == 0;
        if (isFirstPage) {
            getView().showLoadingView();
        }
        subscribe(albumModel.getAudioList(sourceType, albumId, page, pageSize), new ResponseCallback<AudioInfos>() {
            @Override
            public void onSuccess(ApiResponse<AudioInfos> response) {
                List<AlbumAudioHybridBean> dataList = toHybridBeans(itemType, response.getData().getItems());
                // An empty first page calls setupRecyclerView instead of showContentView, then
                // still passes the empty list to showAudioList.
                if (isFirstPage && dataList.size() == 0) {
                    getView().setupRecyclerView();
                } else if (isFirstPage) {
                    getView().showContentView();
                }
                getView().showAudioList(dataList);
            }

            @Override
            public void onError(NetworkError error) {
                if (isFirstPage) {
                    getView().showErrorView();
                } else {
                    // For later pages the error is shown and showAudioList gets null, which the
                    // view contract defines as the failure signal.
                    getView().showErr(error);
                    getView().showAudioList(null);
                }
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 把数据转换为 {@link AlbumAudioHybridBean}
     * @param listType 列表 ui 的类型
     * @param audioList 声音列表
     */
    private List<AlbumAudioHybridBean> toHybridBeans(int listType, List<AudioInfo> audioList) {
        List<AlbumAudioHybridBean> dataList = new ArrayList<>();
        // 按列表类型选择条目类型
        int baseItemType = 2 == listType ? 32 : 8 == listType ? 33 : 34;

        // Download records are indexed by audio id so each audio needs only one lookup; if two
        // records share an id, the later one in the list wins.
        Map<String, DownloadInfo> downloadMap = new HashMap<>(64);
        List<DownloadInfo> downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        for (DownloadInfo info : downloadInfos) {
            downloadMap.put(info.getAudioId(), info);
        }
        // audioList is read without a null check, so the response must carry a non-null item list;
        // an empty list yields an empty result.
        for (int i = 0, size = audioList.size(); i < size; i++) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(baseItemType);
            AudioInfo info = audioList.get(i);
            // Record keys are strings, so the numeric id is converted with String.valueOf to
            // match; an id with no record sets the download info to null and leaves the existing
            // state untouched.
            DownloadInfo downloadInfo = downloadMap.get(String.valueOf(info.getId()));
            info.setDownloadInfo(downloadInfo);
            if (downloadInfo != null) {
                info.setState(downloadInfo.getState());
            }
            // This is the same AudioInfo object as info, so the download info and state set above
            // travel with the bean.
            bean.setAudioInfo(audioList.get(i));
            dataList.add(bean);
        }
        return dataList;
    }

    @Override
    public void downloadAllShowedAudios(List<AlbumAudioHybridBean> audioBeans) {
        // Null or empty input returns before any work, so no toast is shown.
        if (audioBeans == null || audioBeans.size() == 0) {
            return;
        }
        Observable.just(audioBeans)
                .map(new Function<List<AlbumAudioHybridBean>, List<DownloadableAudio>>() {
                    @Override
                    public List<DownloadableAudio> apply(List<AlbumAudioHybridBean> albumAudioHybridBeans) throws Exception {
                        return selectUndownloadedAudios(albumAudioHybridBeans);
                    }

                    /**
                     * 筛选出没有下载状态的声音。
                     *
                     * @param albumAudioHybridBeans 要下载的声音列表
                     */
                    public List<DownloadableAudio> selectUndownloadedAudios(List<AlbumAudioHybridBean> albumAudioHybridBeans) throws Exception {
                        List<DownloadableAudio> audios = new ArrayList<>();
                        for (AlbumAudioHybridBean bean : albumAudioHybridBeans) {
                            AudioInfo info = bean.getAudioInfo();
                            // A null state marks audio that got no download state from
                            // toHybridBeans; for example, 5 shown beans of which 2 carry a state
                            // yield 3 audios. Beans without an AudioInfo are skipped.
                            if (info != null && info.getState() == null) {
                                audios.add(info);
                            }
                        }
                        return audios;
                    }
                })
                .compose(RxSchedulers.<List<DownloadableAudio>>applySchedulers())
                .subscribe(new Consumer<List<DownloadableAudio>>() {

                    @Override
                    public void accept(List<DownloadableAudio> audios) throws Exception {
                        addToDownloadQueue(audios);
                    }

                    /**
                     * 把未下载的声音加入到下载队列。
                     *
                     * @param audios 要下载的声音
                     * @throws Exception 抛出的异常
                     */
                    private void addToDownloadQueue(List<DownloadableAudio> audios) throws Exception {
                        AudioDownloadHelper.download(activity, audios, new AudioDownloadCallback() {
                            @Override
                            public void onAdded() {
                                // When the filter found nothing, the helper is still called with
                                // an empty list and the toast reports everything as already added;
                                // otherwise the toast shows the count, for example 3.
                                if (audios.size() > 0) {
                                    ToastUtil.showMessage(activity, "共" + audios.size() + "集音频添加到下载列表");
                                } else {
                                    ToastUtil.showMessage(activity, "已全部添加到下载列表");
                                }
                            }

                            @Override
                            public void onMobileData() {
                                // The helper calls this when downloading over mobile data, and
                                // only a notice is shown.
                                ToastUtil.showNotice(activity, "正在使用流量网络下载");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    /**
                     * 抛出异常时的处理。
                     *
                     * @param throwable 抛出的异常
                     * @throws Exception 抛出的异常
                     */
                    private void handleError(Throwable throwable) throws Exception {
                        // Covers failures from both the filter and the download call: the user
                        // sees a generic toast, while the message goes to the debug log under TAG.
                        ToastUtil.showMessage(activity, "添加下载失败");
                        Logger.d(TAG, "downloadAllShowedAudios throwable: " + throwable.getMessage());
                    }
                });
    }
}

/*
 * Loads an album's audio list into the view and queues downloads for the audios the user may
 * fetch. loadAlbumAudios shows the loading state, fetches through AlbumModel, converts each
 * response item into an AlbumAudioHybridBean and then switches the view to the empty or content
 * state. downloadAudios takes a snapshot of the existing audio download records, filters the given
 * beans on the schedulers that RxSchedulers applies, and passes what remains to
 * AudioListDownloader. The downloader's callbacks and any failure are reported as toasts. The
 * Activity passed to the constructor serves as the context for both the downloader and the toasts.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import io.reactivex.Observable;

import android.app.Activity;

import com.ralbetec.jalnoren.android.audio.helper.AudioAccessChecker;
import com.ralbetec.jalnoren.android.audio.helper.AudioListDownloader;
import com.ralbetec.jalnoren.android.audio.callback.AudioDownloadCallback;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.event.AlbumSortChangedEvent;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlbumDetailAudioListPresenter extends BasePresenter<AlbumDetailAudioListConstract.AlbumDetailAudioListView> implements AlbumDetailAudioListConstract.Presenter {

    private static final String TAG = AlbumDetailAudioListPresenter.class.getSimpleName();

    private AlbumModel model;
    private Activity activity;

    public AlbumDetailAudioListPresenter(Activity activity) {
        this.activity = activity;
        this.model = new AlbumModel();
    }

    @Override
    public void loadAlbumAudios(long albumId) {
        getView().showLoadingView();

        subscribe(model.getAudioList(albumId), new ResponseCallback<AudioListRsp>() {

            @Override
            public void onError(NetworkError error) {
                getView().showErrorView();
            }

            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> response) {
                List<AlbumAudioHybridBean> audioBeans = toHybridBeans(response.getData().getItems());
                // An empty item list produces an empty bean list, which selects the empty view.
                // That empty list is still passed to showAudioList below.
                if (audioBeans.size() == 0) {
                    getView().showEmptyView();
                } else {
                    getView().showContentView();
                }
                // The sort type from the response is published as an AlbumSortChangedEvent through
                // the default EventBus's d call before the list is handed to the view.
                EventBus.getDefault().d(new AlbumSortChangedEvent(response.getData().getSortType()));
                getView().showAudioList(audioBeans);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Wraps each AudioBean in a shareable hybrid bean that holds the converted AudioInfo, keeping
     * input order. Example: categories [8, 3, 5] give item type 33 to all three beans, and [3, 8]
     * give 34 to both.
     */
    private List<AlbumAudioHybridBean> toHybridBeans(List<AudioListRsp.AudioBean> beans) {
        List<AlbumAudioHybridBean> hybridBeans = new ArrayList<>();
        // 0 means no type has been picked yet. Once it is set to 33 or 34 it never returns to 0,
        // so the category check runs only for the first bean.
        int itemType = 0;
        for (AudioListRsp.AudioBean audioBean : beans) {
            AlbumAudioHybridBean hybridBean = new AlbumAudioHybridBean();
            hybridBean.setShareEnable(true);
            // 列表项类型只由第一个音频的分类决定
            if (itemType == 0) {
                itemType = 34;
                if (8 == audioBean.getCateID()) {
                    itemType = 33;
                }
            }
            hybridBean.setItemType(itemType);
            hybridBean.setAudioInfo(BeanConverter.audioFromBean(audioBean));
            hybridBeans.add(hybridBean);
        }

        return hybridBeans;
    }

    @Override
    public void downloadAudios(List<AlbumAudioHybridBean> audios) {
        // A null or empty list returns before any download records are read.
        if (audios == null || audios.size() == 0) return;

        // Maps each audio id string to its existing download record. The map is built
        // synchronously before the Observable, so the filter reads a fixed snapshot, and a later
        // record with the same id replaces an earlier one.
        Map<String, DownloadInfo> downloadInfoMap = new HashMap<>(64);
        List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        for (DownloadInfo info : downloadInfoList) {
            downloadInfoMap.put(info.getAudioId(), info);
        }

        //过滤音频
        Observable.just(audios)
                .map(audioHybridBeans -> filterDownloadable(downloadInfoMap, audioHybridBeans))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::downloadAll, this::onDownloadError);
    }

    /**
     * 获得可下载的音频列表
     */
    private static List filterDownloadable(Map downloadInfoMap, List audios) throws Exception {
        // Returns AudioInfo objects, not hybrid beans, in input order. A bean is dropped when it
        // has no AudioInfo, when a record with a non-null state exists for its id, or when it is a
        // VIP audio (publish type 2) whose audio id is not in the accessible list. Example: a VIP
        // audio with audioID 7 passes only if 7 is in that list, while a non-VIP audio without a
        // record always passes.
        List filtered = new ArrayList<>();
        boolean isLocalEnable;
        boolean isDownloadedOrDownloading;
        boolean isVipAudio;
        boolean isVipEnable;
        boolean canDownload;

        List<Long> downloadAudioIds = new ArrayList<>(AudioAccessChecker.getAccessibleAudioIds());
        for (AlbumAudioHybridBean albumAudio : (List<AlbumAudioHybridBean>) audios) {
            AudioInfo audioInfo = albumAudio.getAudioInfo();
            if (audioInfo == null) {
                continue;
            }

            //确定需要下载
            //1.是否已下载完毕或正在下载中
            Object downloadInfoObj = downloadInfoMap.get(String.valueOf(audioInfo.getId()));
            // Any record with a non-null state skips the audio, whatever that state is. A record
            // whose state is null is treated as if there were no record.
            if (downloadInfoObj != null) {
                DownloadInfo downloadInfo = (DownloadInfo) downloadInfoObj;
                if (downloadInfo.getState() != null) {
                    continue;
                }
            }
            //2.是否为vip音频
            isVipAudio = audioInfo.getPublishTypeIml() == 2;
            isVipEnable = downloadAudioIds.contains((long) audioInfo.getAudioID());
            isLocalEnable = isVipAudio && isVipEnable;
            //3.vip音频不在列表中时不下载
            canDownload = isLocalEnable || !isVipAudio;

            if (canDownload) {
                filtered.add(audioInfo);
            }
        }

        return filtered;
    }

    /**
     * Receives the filtered AudioInfo list. An empty list still reaches the downloader, and
     * onAdded then shows the all-added toast instead of a count; for example, three passing audios
     * produce a toast with the count 3.
     */
    private void downloadAll(List audios) throws Exception {
        AudioListDownloader.download(activity, audios, new AudioDownloadCallback() {
            @Override
            public void onAdded() {
                if (audios.size() > 0) {
                    ToastUtils.showShortToast(activity, "共" + audios.size() + "集音频添加到下载列表");
                } else {
                    ToastUtils.showShortToast(activity, "已全部添加到下载列表");
                }
            }

            @Override
            public void onMobileNetwork() {
                ToastUtils.showLongToast(activity, "正在使用流量网络下载");
            }
        });

    }

    /**
     * Handles errors from both the filtering step and downloadAll. The user sees a generic failure
     * toast, and only the throwable's message is logged.
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        ToastUtils.showShortToast(activity, "添加下载失败");
        LogUtils.d(TAG, "downloadAllShowedAudios throwable: " + throwable.getMessage());
    }
}

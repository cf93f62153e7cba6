/*
 * Loads an album's audio list page by page and keeps every page's rows in one accumulated list,
 * `hybridBeans`. Each page's chapters become a title row followed by its audio rows, and any
 * herald items are appended after them. Title rows record where their audio rows sit in
 * `hybridBeans`, which `setSortType` later uses to gather a chapter's audios. `loadAudios` takes a
 * snapshot of the accumulated rows, filters out those that cannot be downloaded or already have a
 * download state on an io thread, and hands the rest to the downloader on the main thread.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import io.reactivex.Observable;

import android.app.Activity;

import com.ralbetec.jalnoren.android.audio.util.AudioAccessChecker;
import com.ralbetec.jalnoren.android.audio.util.AudioListDownloader;
import com.ralbetec.jalnoren.android.audio.callback.AudioDownloadCallback;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.ChapterInfo;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioPassageRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品故事详情页的音频列表presenter.
 */
public class QualityAlbumDetailAudioListPresenter extends BasePresenter<QualityAlbumDetailAudioListContract.QualityAlbumDetailAudioListView> implements QualityAlbumDetailAudioListContract.Presenter {
    private static final String TAG = QualityAlbumDetailAudioListPresenter.class.getSimpleName();
    private AlbumModel model;
    /**
     * Holds the rows of every page loaded so far. It is cleared only when page 0 succeeds, so the
     * related positions stored in title rows index into this list.
     */
    private List<AlbumAudioHybridBean> hybridBeans = new ArrayList<>();
    /**
     * Used only for the toasts and for the batch downloader.
     */
    private Activity activity;

    public QualityAlbumDetailAudioListPresenter(Activity activity) {
        this.activity = activity;
        model = new AlbumModel();
    }

    @Override
    public void loadPage(long id, final int page, int pageSize, int conditionId) {
        // Only the first page swaps in the full loading view; later pages rely on the list's
        // load-more footer.
        if (page == 0) {
            getView().showLoadingView();
        }
        subscribe(model.loadPage(id, page, pageSize, conditionId), new ResponseCallback<AudioPassageRsp>() {
            @Override
            public void onError(NetworkError error) {
                if (page == 0) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(ResponseWrapper<AudioPassageRsp> reponse) {
                if (page == 0) {
                    //清空音频列表
                    hybridBeans.clear();
                    // An empty first page shows the empty view and returns early, skipping the
                    // load-more calls.
                    if (reponse.getData().getItems().isEmpty()) {
                        getView().showContentView();
                        getView().showEmptyView();
                        return;
                    } else {
                        getView().showContentView();
                    }
                } else {
                    getView().showContentView();
                }
                //组装音频
                List<AlbumAudioHybridBean> beans = buildHybridBeans(reponse.getData().getItems());
                //组装heraldItems
                List<AudioListRsp.AudioBean> heraldItems = reponse.getData().getHeraldItems();
                if (heraldItems != null && !heraldItems.isEmpty()) {
                    List<AlbumAudioHybridBean> heraldBeans = buildHeraldBeans(reponse.getData().getHeraldItems());
                    if (heraldBeans != null && !heraldBeans.isEmpty()) {
                        beans.addAll(heraldBeans);
                        hybridBeans.addAll(heraldBeans);
                    }
                }
                getView().finishLoading();
                getView().showAudioList(beans);
                // This compares the number of chapter groups, not audio rows, with pageSize. For
                // example, pageSize 20 with 12 chapters returned ends paging.
                if (reponse.getData().getItems().size() < pageSize) {
                    getView().loadMoreEnd();
                } else {
                    getView().loadMoreComplete();
                }
            }
        });
    }

    private List<AlbumAudioHybridBean> buildHybridBeans(List<AudioPassageRsp.AudioPassageResult> audioInfoResults) {
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        // `hybridBeans` is only extended after this loop, so inside `addChapterItems` its size
        // stays fixed while `list.size()` tracks the rows added for this page.
        for (int i = 0; i < audioInfoResults.size(); i++) {
            addChapterItems(audioInfoResults, list, i);
        }
        hybridBeans.addAll(list);
        return list;
    }

    private void addChapterItems(List<AudioPassageRsp.AudioPassageResult> audioInfoResults, List<AlbumAudioHybridBean> list, int i) {
        AudioPassageRsp.AudioPassageResult chapterResults = audioInfoResults.get(i);
        // Chapters with null or empty items add no row at all, not even a title.
        boolean isEmpty = chapterResults.getItems() == null || chapterResults.getItems().isEmpty();
        if (!isEmpty) {
            AlbumAudioHybridBean titleBean = new AlbumAudioHybridBean();
            titleBean.setItemType(70);
            titleBean.setChapterInfo(toChapterInfo(chapterResults));
            List<Integer> relatedItemPositions = new ArrayList<>();
            List<AlbumAudioHybridBean> tempRelatedBeans = new ArrayList<>();
            // With 10 rows from earlier pages and 4 already in `list`, the title lands at index 14
            // and its audios at 15, 16, and so on.
            int startPosition = hybridBeans.size() + list.size() + 1;// +1 -> title的datasource将会被+1
            for (int j = 0; j < audioInfoResults.get(i).getItems().size(); j++) {
                relatedItemPositions.add(startPosition + j);
                AlbumAudioHybridBean hybridBean = new AlbumAudioHybridBean();
                hybridBean.setItemType(34);
                hybridBean.setShareEnable(true);
                hybridBean.setAudioInfo(BeanConverter.audioFromBean(audioInfoResults.get(i).getItems().get(j)));
                tempRelatedBeans.add(hybridBean);
            }
            // The title is added before its audio rows so the positions computed above match the
            // final indices.
            titleBean.setRelatedItemPositions(relatedItemPositions);
            list.add(titleBean);
            list.addAll(tempRelatedBeans);
        }
    }

    private List<AlbumAudioHybridBean> buildHeraldBeans(List<AudioListRsp.AudioBean> bigAudios) {
        List<AlbumAudioHybridBean> beans = new ArrayList<>();
        // `i` is 0 only on the first pass. It is then set to 34, or to 33 when the first item's
        // cateID is 8, and keeps that value for the rest of the loop. An empty input returns an
        // empty list.
        int i = 0;
        for (AudioListRsp.AudioBean bean : bigAudios) {
            AlbumAudioHybridBean hybridBean = new AlbumAudioHybridBean();
            hybridBean.setShareEnable(true);
            // the first herald item decides the item type used for all of them
            if (i == 0) {
                i = 34;
                if (8 == bean.getCateID()) {
                    i = 33;
                }
            }
            hybridBean.setItemType(i);
            hybridBean.setAudioInfo(BeanConverter.audioFromBean(bean));
            beans.add(hybridBean);
        }
        return beans;
    }

    /**
     * Copies only the chapter's id and image.
     */
    private ChapterInfo toChapterInfo(AudioPassageRsp.AudioPassageResult result) {
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setChapterId(result.getId());
        chapterInfo.setImg(result.getImg());
        return chapterInfo;
    }

    @Override
    public void loadAudios() {
        // Nothing is queued when no page has loaded yet.
        if (hybridBeans == null || hybridBeans.size() == 0) {
            return;
        }

        // Maps every existing audio download by audio id so the filter can skip rows that already
        // have a download entry.
        final Map<String, DownloadInfo> downloadMap = new HashMap<>(64);
        for (final DownloadInfo downloadInfo : DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO)) {
            downloadMap.put(downloadInfo.getAudioId(), downloadInfo);
        }

        // The copy keeps the filter unaffected by pages loaded while it runs. Filtering runs on io
        // and the downloader callback runs on main through `ioToMain`.
        Observable.just(new ArrayList<>(hybridBeans))
                .map(hybridBeans -> filterDownloadable(downloadMap, hybridBeans))
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::downloadAudios, this::onDownloadError);
    }

    /**
     * 挑选可下载的audio
     */
    private static List filterDownloadable(Map downloadMap, List hybridBeans) throws Exception {
        List audios = new ArrayList();
        final List accessIds = new ArrayList<>(AudioAccessChecker.getAccessibleIds());
        for (AlbumAudioHybridBean hybridBean : (List<AlbumAudioHybridBean>) hybridBeans) {
            AudioInfo audioInfo = hybridBean.getAudioInfo();
            if (audioInfo != null && audioInfo.getPublishTypeIml() != 3) {
                final DownloadInfo downloadInfo = (DownloadInfo) downloadMap.get(String.valueOf(audioInfo.getId()));
                if (downloadInfo == null || downloadInfo.getState() == null) {
                    final boolean canListenRightNow = audioInfo.getPublishTypeIml() == 2;
                    final boolean isAccessable = accessIds.contains((long) audioInfo.getAudioID());
                    // This is equivalent to `!canListenRightNow || isAccessable`.
                    if (canListenRightNow && isAccessable || !canListenRightNow) {
                        audios.add(audioInfo);
                    }
                }
            }
        }
        return audios;
    }

    private void downloadAudios(List audios) throws Exception {
        AudioListDownloader.download(activity, audios, new AudioDownloadCallback() {
            @Override
            public void onAdded() {
                // An empty result is still passed to the downloader, and it produces the all-added
                // toast instead of a count.
                if (audios.size() > 0) {
                    ToastUtils.showToast(activity, "共" + audios.size() + "集音频添加到下载列表");
                } else {
                    ToastUtils.showToast(activity, "已全部添加到下载列表");
                }
            }

            @Override
            public void onMobileData() {
                ToastUtils.showWarning(activity, "正在使用流量网络下载");
            }
        });
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        ToastUtils.showToast(activity, "添加下载失败");
        // Only the throwable's message is logged; the stack trace is dropped.
        LogUtils.d(TAG, "downloadAllShowedAudios throwable: " + throwable.getMessage());
    }

    @Override
    public void setSortType(int position) {
        // `position` indexes the view's list, while the stored related positions index
        // `hybridBeans`. Positions beyond its size are skipped, and rows of item type 70 are
        // excluded, so only a chapter's audio rows reach `showPagedAudios`.
        AlbumAudioHybridBean hybridBean = getView().getAudioList().get(position);
        List<Integer> relatedItemPositions = hybridBean.getRelatedItemPositions();
        // A row without related positions, for example an audio or herald row, leaves the view
        // unchanged.
        if (relatedItemPositions == null) return;
        List<AlbumAudioHybridBean> relatedBeans = new ArrayList<>();
        for (int i = 0; i < relatedItemPositions.size(); i++) {
            int sourcePosition = relatedItemPositions.get(i);
            if (hybridBeans == null || hybridBeans.size() <= sourcePosition)
                continue;
            AlbumAudioHybridBean sourceBean = hybridBeans.get(sourcePosition);
            if (sourceBean.getItemType() != 70) { // filter all play type
                relatedBeans.add(sourceBean);
            }
        }
        getView().showPagedAudios(position, relatedBeans);
    }

    @Override
    public AlbumAudioHybridBean getCurrentAudio() {
        // Returns the first row with audio info in load order. If there is none, it returns a
        // fresh empty bean, so callers never get null.
        if (!hybridBeans.isEmpty()) {
            for (AlbumAudioHybridBean albumAudioHybridBean : hybridBeans) {
                if (albumAudioHybridBean.getAudioInfo() != null) return albumAudioHybridBean;
            }
        }
        return new AlbumAudioHybridBean();
    }
}

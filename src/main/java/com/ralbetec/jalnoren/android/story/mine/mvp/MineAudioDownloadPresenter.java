/*
 * Builds the user's locally downloaded audio for display, either as a flat list of single episodes
 * or grouped by album, and deletes selected downloads. Both load paths read the same repository
 * list inside an RxJava chain and convert it there. Each then hands the rows and the current byte
 * total to the view. The shared totalFileLength field is rewritten by whichever builder ran last
 * and is then lowered by each deletion. So the total reported after a delete is the most recent
 * load's size minus what was removed.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import app.albumcache.AlbumCacheHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import audiodownload.AudioDownloadProvider;
import logging.Logger2;
import rx.SchedulerTransformer;

@SuppressLint("CheckResult")
public class MineAudioDownloadPresenter extends BasePresenter<MineDownloadContract.View> implements
        MineDownloadContract.Presenter {

    private static final String TAG = MineAudioDownloadPresenter.class.getSimpleName();
    /**
     * Repository created with the presenter; both load paths read the same local download list
     * from it.
     */
    private final MineRepository downloadDataSource = new MineRepository();
    /**
     * Sum of file lengths for the list built last. It is reset by every build, so a null or
     * empty list gives a total of zero. Each deletion lowers it.
     */
    private long totalFileLength = 0;

    /**
     * 单个音频列表
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadAudioDownloads(final boolean showLoading) {
        // The loading state is shown only for a full load; a silent refresh keeps the current
        // screen and only swaps the data.
        if (showLoading) {
            getView().showLoadingView();
        }
        // The emitted 1 is only a trigger: the query and list building run inside map, so they
        // follow the composed schedulers instead of running on the calling thread, and any
        // exception they throw reaches onAudioListError.
        Observable.just(1)
                .map(ignored -> queryAudioList(ignored))
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(list -> showAudioList(showLoading, list), e -> onAudioListError(showLoading, e));
    }

    /**
     * Reads every local download record and turns it into single-episode rows; going through
     * buildAudioList also resets totalFileLength before the view sees it.
     */
    private List queryAudioList(Integer taskId) throws Exception {
        List<DownloadInfo> downloadInfos = downloadDataSource.getLocalAudioList();
        return buildAudioList(downloadInfos);
    }

    /**
     * The shouldClear flag is the showLoading value of the load call; only a full load switches
     * the page between empty and content states, while onDataLoaded runs in every case with the
     * total the builder computed.
     */
    private void showAudioList(boolean shouldClear, List pair) throws Exception {
        if (shouldClear && pair.size() == 0) {
            getView().showEmpty();
        } else if (shouldClear) {
            getView().showContentView();
        }
        getView().onDataLoaded(pair, totalFileLength);
    }

    /**
     * 专辑列表
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadAlbumDownloads(boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // Same trigger pattern as the single-episode load, but the rows are album groups and
        // failures go to onAlbumListError.
        Observable.just(1)
                .map(ignored -> queryAlbumGroups(ignored))
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(list -> showAlbumGroups(showLoading, list), e -> onAlbumListError(showLoading, e));
    }

    /**
     * Uses the same repository list as queryAudioList; only the grouping differs.
     */
    private List queryAlbumGroups(Integer taskId) throws Exception {
        List<DownloadInfo> downloadInfos = downloadDataSource.getLocalAudioList();
        return buildAlbumGroups(downloadInfos);
    }

    /**
     * An empty result means no album groups were built, which also happens when every download
     * lacks an album id or audio id.
     */
    private void showAlbumGroups(boolean shouldClear, List pair) throws Exception {
        if (shouldClear && pair.size() == 0) {
            getView().showEmpty();
        } else if (shouldClear) {
            getView().showContentView();
        }
        getView().onDataLoaded(pair, totalFileLength);
    }

    /**
     * Album rows delete each child episode that carries audio info, and plain rows delete their
     * own audio; a row with neither is skipped. Example: with a total of 350 bytes, deleting an
     * album whose two episodes are 100 and 200 bytes reports 50 to onDeleteSuccess.
     */
    @Override
    public void deleteDownloads(List<? extends AlbumAudioHybridBean> deleteInfos) {
        for (AlbumAudioHybridBean bean : deleteInfos) {
            // A row is checked as an album first, so a row carrying both album and audio info only
            // deletes its sub-items.
            if (bean.getAlbumInfo() != null) {
                //专辑 删除所有集
                List<AlbumAudioHybridBean> audios = bean.getSubItems();
                for (AlbumAudioHybridBean audioHybridBean : audios) {
                    if (audioHybridBean.getAudioInfo() != null) {
                        deleteAudio(audioHybridBean.getAudioInfo());
                    }
                }
            } else if (bean.getAudioInfo() != null) {
                //单个音频
                deleteAudio(bean.getAudioInfo());
            }
        }
        // The remaining total is passed so the screen can show the new size without a reload;
        // nothing is reported when no view is attached.
        if (getView() != null) {
            getView().onDeleteSuccess(totalFileLength);
        }
    }

    /**
     * 构建单集列表，用于单个音频的显示
     */
    private List<AlbumAudioHybridBean> buildAudioList(List<DownloadInfo> localAudioList) {
        // Null and empty input both reset the total to zero, so an earlier load's size is not
        // carried over.
        if (localAudioList == null || localAudioList.size() == 0) {
            totalFileLength = 0;
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        // Reset before summing, since the field still holds the previous build's total. Example:
        // downloads of 10 and 20 bytes give a total of 30.
        totalFileLength = 0;
        for (DownloadInfo downloadInfo : localAudioList) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(40);
            // Each row's audio info is converted straight from its download record, and its
            // publish time is then blanked.
            AudioInfo info = BeanConverter.audioFromDownload(downloadInfo);
            info.setPublishTime("");
            bean.setAudioInfo(info);
            list.add(bean);
            totalFileLength += downloadInfo.getFileLength();
        }
        return list;
    }

    /**
     * 构建专辑分组列表，用于专辑的显示
     */
    private List<AlbumAudioHybridBean> buildAlbumGroups(List<DownloadInfo> localAudioList) {
        if (localAudioList == null || localAudioList.size() == 0) {
            totalFileLength = 0;
            return new ArrayList<>();
        }
        totalFileLength = 0;
        // Keyed by album id as a string; LinkedHashMap keeps groups in the order their first
        // episode appears. Example: downloads in albums 7, 9, 7 yield two groups, 7 with two
        // episodes and then 9 with one.
        Map<String, AlbumAudioHybridBean> map = new LinkedHashMap<>();
        for (DownloadInfo downloadInfo : localAudioList) {
            AlbumAudioHybridBean beanChild;
            AudioInfo audioInfo = BeanConverter.audioFromDownload(downloadInfo);
            long albumId = audioInfo.getAlbumId();
            long audioId = audioInfo.getId();
            // Records missing either id are dropped entirely, and their file length is left out of
            // the total.
            if (audioId == 0 || albumId == 0) {
                continue;
            }
            AlbumAudioHybridBean bean = map.get(String.valueOf(albumId));
            if (bean == null) {
                bean = new AlbumAudioHybridBean();
                bean.setItemType(84);
                // 优先从缓存读取
                AlbumInfo info = AlbumCacheHelper.loadAlbumCache(albumId, 1);
                if (info.getId() == 0) {
                    info.setId(albumId);
                    info.setName(audioInfo.getAlbumName());
                }
                // Album type and go type are set to fixed values for every group, whether or not
                // the info came from the cache.
                info.setAlbumType(0);
                info.setGoType(1);
                bean.setAlbumInfo(info);
                // The sub-item list starts empty, and each matching download is appended below.
                bean.setSubItems(new ArrayList<>());
                map.put(String.valueOf(albumId), bean);
            }
            beanChild = new AlbumAudioHybridBean();
            beanChild.setAudioInfo(audioInfo);
            bean.getSubItems().add(beanChild);
            // Only downloads that made it into a group add to the total.
            totalFileLength += downloadInfo.getFileLength();
        }

        // Second pass, once all groups exist: builds the episode-count tip from each album's own
        // count, completion flag and client tag.
        for (AlbumAudioHybridBean value : map.values()) {
            AlbumInfo albumInfo = value.getAlbumInfo();
            String fmtStr = AudioCountFormatter.buildAudioCountTips(albumInfo.isCompleted(), albumInfo.getAudioCount(), albumInfo.getClientTag());
            // A non-positive count clears the text, and empty text leaves any existing tip on the
            // album untouched instead of overwriting it.
            if (albumInfo.getAudioCount() <= 0) {
                fmtStr = "";
            }
            if (!TextUtils.isEmpty(fmtStr)) {
                albumInfo.setTips(fmtStr);
            }
        }

        // Groups are copied into a new list before the map is cleared, so clearing does not affect
        // the returned rows.
        List<AlbumAudioHybridBean> list = new ArrayList<>(map.values());
        map.clear();
        return list;
    }

    /**
     * Failures are always logged, but the error page appears only for a full load; a silent
     * refresh leaves the current list on screen.
     */
    private void onAlbumListError(boolean showLoading, Throwable throwable) throws Exception {
        Logger2.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
        if (showLoading) {
            getView().showErrorView();
        }
    }

    /**
     * Same handling as onAlbumListError, for the single-episode list.
     */
    private void onAudioListError(boolean showLoading, Throwable throwable) throws Exception {
        Logger2.d(TAG, "getAudioRecordList throwable: " + throwable.getMessage());
        if (showLoading) {
            getView().showErrorView();
        }
    }

    /**
     * 删除单个音频的下载
     */
    private void deleteAudio(AudioInfo bean) {
        // Removes the download through the shared controller, then subtracts its file length so
        // totalFileLength tracks what remains.
        AudioDownloadProvider.getController().removeDownload3(bean.getDownloadInfo());
        totalFileLength -= bean.getDownloadInfo().getFileLength();
    }
}

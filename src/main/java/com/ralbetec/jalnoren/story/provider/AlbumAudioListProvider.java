/*
 * Builds playback queues as lists of MediaMetadataCompat for a queue id, where the id string is a
 * JSON description of where the queue comes from. getMusicList first tries to restore the queue
 * from the PlaylistTrack table, and otherwise dispatches on the source type to local history,
 * downloads, paged album requests, typed remote endpoints or a legacy request. Each loader
 * converts its items to AudioDetailBean and then to metadata, tagging every entry with the queue
 * id, and fills two shared maps: one keyed by audio token and one keyed by queue id. Loaders then
 * notify AudioProvider and the caller's MusicListCallback. Remote and cached lists are also
 * written back to the PlaylistTrack table, which holds one queue at a time, so a later request
 * with the same id can be restored from it.
 */
package com.ralbetec.jalnoren.story.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import audio.playback.AudioListCache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.bean.PlaylistTrack;
import com.ralbetec.jalnoren.android.audio.player.AudioPlayerController;
import com.ralbetec.jalnoren.android.audio.player.AudioTypeKt;
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.base.bean.AgeTagManager;
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean;
import com.ralbetec.jalnoren.base.utils.NameSanitizer;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfos;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AudioListReq;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse;
import com.ralbetec.jalnoren.story.events.LoadPlaylistFailedEvent;

import app.albumcache.PlayRecordHelper;

import app.download.task.DownloadTask;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.SchedulerTransformer;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger2;

import app.eventbus.EventBusHelper;

import org.litepal.crud.DataSupport;

import app.download2.AudioListConverter;

import config.ModuleUrls;

import app.keys.JsonUtils;

import zg.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AlbumAudioListProvider implements IAudioProvider {
    /**
     * Source of network observables: fetchAudioList for the typed endpoints and paged album
     * requests, and fetchAudioInfos for the legacy request.
     */
    private AudioListRepository<?> model = new AudioListRepository<>();
    /**
     * Audio token to metadata, filled by every loader. Within this class entries are only added or
     * overwritten, so tokens from earlier queues stay in the map.
     */
    private Map<String, MediaMetadataCompat> mMusicByAudioToken = new HashMap<>();
    /**
     * Queue id to that queue's full metadata list. Each load replaces the entry for its id, and
     * the paged album flow replaces it twice: once with the cached list and again with the full
     * list.
     */
    private Map<String, List<MediaMetadataCompat>> mMusicListByQueueType = new HashMap<>();
    private static final String TAG = "AlbumAudioListProvider";

    public AlbumAudioListProvider() {
        // Runs ARouter's field injection on this instance.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {
        Logger2.info(TAG, "AlbumAudioListProvider Factory!");
    }

    @Override
    public Map<String, MediaMetadataCompat> getMusicByAudioTokenMap() {
        return mMusicByAudioToken;
    }

    @Override
    public String getPageInfo() {
        return null;
    }

    @Override
    public void getMusicList(String str, MusicListCallback runnable) {
        // The table check runs before any dispatch. When it returns true, the restore is only
        // scheduled, and onLoaded arrives asynchronously.
        if (reduceFromPlaylistTable(str, runnable)) {
            Logger2.info(TAG, "从数据库中恢复播放列表，目前只缓存通过接口获取以及喜马拉雅专辑详情中的播放列表。");
            return;
        }
        Logger2.info(TAG, "按照各自的逻辑，从对应的来源中获取播放列表。");
        // The queue id string is parsed as JSON into the bean that drives the dispatch below.
        AudioBelongPlayQueueBean audioBelongPlayQueueBean = AudioBelongPlayQueueBean.Builder.fromJson(str);
        String audioSourceType = audioBelongPlayQueueBean.getAudioSourceType();
        // The source type is checked before the legacy type field, so the type only decides when
        // the source type matches none of the listed values. For example, source type ByModuleID
        // with type download skips the first three branches and loads the download list, whereas
        // ByModuleID with any other type reaches getRemotePlayList.
        if ("ByLocalHistory".equals(audioSourceType)) {
            getLocalRecentlyPlayList(str, audioBelongPlayQueueBean, runnable);
        } else if ("ByUserDownload".equals(audioSourceType)) {
            getDownloadPlayList(str, audioBelongPlayQueueBean, runnable);
        } else if ("ByXmlyAlbumAudioList".equals(audioSourceType)
                || "ByFreeStoryPageEngine".equals(audioSourceType)
                || "ByAlbumIDWithPageLoad".equals(audioSourceType)
                || "BySearchKeyWord".equals(audioSourceType)
                || "ByAlbumIDForRadio".equals(audioSourceType)) {
            getPageLoadResourcePlayList(str, audioBelongPlayQueueBean, runnable);
        } else if ("history_local".equals(audioBelongPlayQueueBean.getType())) {
            getLocalRecentlyPlayList(str, audioBelongPlayQueueBean, runnable);
        } else if ("download".equals(audioBelongPlayQueueBean.getType())) {
            getDownloadPlayList(str, audioBelongPlayQueueBean, runnable);
        } else {
            getRemotePlayList(str, audioBelongPlayQueueBean, runnable);
        }
    }

    @Override
    public Map<String, List<MediaMetadataCompat>> getMusicListByQueueTypeMap() {
        return mMusicListByQueueType;
    }

    @SuppressLint("CheckResult")
    private boolean reduceFromPlaylistTable(String str, MusicListCallback runnable) {
        try {
            PlaylistTrack playlistTrack = DataSupport.findFirst(PlaylistTrack.class);
            if (playlistTrack == null) {
                return false;
            }
            if (!str.equals(playlistTrack.getQueueId())) {
                return false;
            }
            // All rows are read and converted inside the map step. Notification and onLoaded run
            // in the subscriber, after both maps are filled.
            Observable.just(1).map(integer -> {
                List<MediaMetadataCompat> allMusic = new ArrayList<>();
                List<PlaylistTrack> all = DataSupport.findAll(PlaylistTrack.class);
                Gson gson = new Gson();
                for (PlaylistTrack playlistTrack1 : all) {
                    // Each row's data column is the Gson JSON of an AudioDetailBean, as written by
                    // savePlaylistToTable.
                    AudioDetailBean audioDetailBean = gson.fromJson(playlistTrack1.getData(),AudioDetailBean.class);
                    MediaMetadataCompat createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                    // The queue id is stored in each entry's extras so an item can later be
                    // matched back to the queue it was loaded for.
                    createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type",str);
                    allMusic.add(createMediaMetadataCompat);
                    mMusicByAudioToken.put(audioDetailBean.getAudioToken(),createMediaMetadataCompat);
                }
                mMusicListByQueueType.put(str,allMusic);
                return true;
            })
                    .compose(SchedulerTransformer.applySchedulers())
                    .subscribe((success) -> {
                        notifyAudioProvider();
                        runnable.onLoaded();
                    });
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("CheckResult")
    private void getLocalRecentlyPlayList(String str, AudioBelongPlayQueueBean audioBelongPlayQueueBean, MusicListCallback runnable) {

        // Reads up to 100 recent play records.
        PlayRecordHelper.getRecentAudios(100)
                .map(audioInfos -> {
                    List<MediaMetadataCompat> allMusic = new ArrayList<>();
                    for (AudioInfo audioInfo : audioInfos) {
                        // Publish type and time are reset on each record before mapping, so the
                        // resulting detail beans carry type 0 and an empty time.
                        audioInfo.setPublishType(0);
                        audioInfo.setPublishTime("");
                        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(str, audioBelongPlayQueueBean.getAudioSourceType(), audioBelongPlayQueueBean.getAudioBelongPage(), audioInfo);
                        MediaMetadataCompat createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type",str);
                        allMusic.add(createMediaMetadataCompat);
                        mMusicByAudioToken.put(audioDetailBean.getAudioToken(),createMediaMetadataCompat);
                    }
                    mMusicListByQueueType.put(str,allMusic);
                    // Here the provider is notified and onLoaded is called inside the map step,
                    // before the subscriber runs. The callback therefore fires even for an empty
                    // history, and the subscriber then only handles the empty case.
                    notifyAudioProvider();
                    runnable.onLoaded();
                    // The result is false for an empty history, which sends the subscriber to the
                    // failure tip.
                    return allMusic.size() > 0;
                })
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe((success) -> {
                    Logger2.debug(TAG, "getLocalRecentlyPlayList success");
                    if (!success) {
                        showPlayListTips("播放列表获取失败，请试试其他故事吧");
                    }
                }, (throwable) -> {
                    Logger2.debug(TAG, "getLocalRecentlyPlayList throwable: " + throwable.getMessage());
                    showPlayListTips("播放列表获取失败，请试试其他故事吧");
                });
    }

    private void getDownloadPlayList(String str, AudioBelongPlayQueueBean audioBelongPlayQueueBean, MusicListCallback runnable) {
        Observable.just(1)
                .map((integer) -> {
                    // Download records for audio only. Their order is reversed from what
                    // DownloadManager returns before the list is built.
                    List<DownloadInfo> downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
                    Collections.reverse(downloadInfos);
                    List<MediaMetadataCompat> allMusic = new ArrayList<>();
                    AudioInfo audioInfo;
                    MediaMetadataCompat createMediaMetadataCompat;
                    AudioDetailBean audioDetailBean;
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        // Each download record is turned into an AudioInfo with an empty publish
                        // time, then mapped like the other sources.
                        audioInfo = BeanConverter.audioFromDownload(downloadInfo);
                        audioInfo.setPublishTime("");
                        audioDetailBean = AudioDetailMapper.toAudioDetail(str, audioBelongPlayQueueBean.getAudioSourceType(), audioBelongPlayQueueBean.getAudioBelongPage(), audioInfo);
                        createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type",str);
                        allMusic.add(createMediaMetadataCompat);
                        mMusicByAudioToken.put(audioDetailBean.getAudioToken(),createMediaMetadataCompat);
                    }
                    mMusicListByQueueType.put(str,allMusic);

                    // Only emptiness is reported. Notification and onLoaded happen in the
                    // subscriber, whether or not the list is empty.
                    return allMusic.size() > 0;
                })
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe((success) -> {
                    Logger2.debug(TAG, "getLocalRecentlyPlayList success");
                    notifyAudioProvider();
                    runnable.onLoaded();
                    if (!success) {
                        showPlayListTips("播放列表获取失败，请试试其他故事吧");
                        // An empty download list also posts a LoadPlaylistFailedEvent tagged with
                        // ByUserDownload.
                        EventBusHelper.post(new LoadPlaylistFailedEvent("ByUserDownload"));
                    }
                }, (throwable) -> {
                    Logger2.debug(TAG, "getLocalRecentlyPlayList throwable: " + throwable.getMessage());
                    showPlayListTips("播放列表获取失败，请试试其他故事吧");
                });
    }

    /**
     * Picks an endpoint path and its parameters from the source type. Types not handled here go to
     * oldRemotePlayList. Every handled type also gets sorttype, page and size, added after the
     * branch.
     */
    private void getRemotePlayList(String queueType, AudioBelongPlayQueueBean bean, MusicListCallback runnable) {
        String audioSourceType = bean.getAudioSourceType();
        String audioBelongPage = bean.getAudioBelongPage();
        long aid = bean.getID();
        String path;
        Map<String, String> params = new HashMap<>();
        if ("ByModuleID".equals(audioSourceType)) {
            // The bean's ID is sent under a different parameter name per source type, such as
            // moduleid, albumID or albumid.
            params.put("moduleid", "" + aid);
            path = ModuleUrls.BY_MODULE_ID;
        } else if ("ByAlbumID".equals(audioSourceType)) {
            params.put("albumID", "" + aid);
            params.put("pageSize", "200");
            params.put("loadAlbumInfo", "1");
            if (params.get("pageIndex") == null) {
                params.put("pageIndex", "0");
            }
            String str = bean.getExtend();
            // audioID is only sent when extend is present and differs from the album id written as
            // text. With aid 42, extend "42" sends no audioID, while extend "977" sends
            // audioID=977.
            if (str != null && !("" + aid).equals(str)) {
                params.put("audioID", str);
            }
            path = "/v3/AlbumInfo/GetAlbumAudioInfoPage";
        } else if ("ByHighQualityAlbumID".equals(audioSourceType)) {
            params.put("albumid", "" + aid);
            params.put("passageid", "0");
            path = ModuleUrls.BY_HIGH_QUALITY_ALBUM_ID;
        } else if ("ByAlbumIDForFree".equals(audioSourceType)) {
            params.put("albumID", "" + aid);
            params.put("loadAlbumInfo", "1");
            String str = bean.getExtend();
            if (str != null && !("" + aid).equals(str)){
                params.put("audioID", str);
            }
            params.put("pageSize", "200");
            if (params.get("pageIndex") == null) {
                params.put("pageIndex", "0");
            }
            path = "/v3/AlbumInfo/GetAlbumAudioInfoPage";
        } else if ("BySearchKeyWordTags".equals(audioSourceType)) {
            params.put("keyword", bean.getSearch());
            String extend = bean.getExtend();
            if (!TextUtils.isEmpty(extend)) {
                try {
                    // extend is read as an item offset and turned into a 200-item page index. For
                    // example, "450" gives 450/200 = 2, so page=2. A non-numeric extend is logged
                    // and leaves page unset, and it then defaults to 0 further down.
                    int page = Integer.parseInt(extend)/200;
                    params.put("page", "" + page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            path = ModuleUrls.BY_SEARCH_KEYWORD_TAGS;
        } else if ("ByWeeklyRanking".equals(audioSourceType)) {
            path = ModuleUrls.BY_WEEKLY_RANKING;
        } else if ("ByUserCollection".equals(audioSourceType)) {
            // No parameters are built for the collection case, because getPagingObservable serves
            // ByUserCollection from an in-memory cache instead of the path.
            path = ModuleUrls.BY_USER_COLLECTION;
        } else if ("ByArea".equals(audioSourceType)) {
            if (!TextUtils.isEmpty(bean.getPageId())) {
                params.put("pageID", bean.getPageId());
            }
            if (!TextUtils.isEmpty(bean.getAreaId())) {
                params.put("areaID", bean.getAreaId());
            }
            params.put("pageIndex", "0");
            params.put("pageSize", "200");
            // Area and collect requests also send the current age tag value from AgeTagManager.
            params.put("ageTagValue", "" + AgeTagManager.getAgeValue());
            path = ModuleUrls.BY_AREA;
        } else if ("ByCollect".equals(audioSourceType)) {
            params.put("collectID", bean.getCollectId());
            params.put("pageIndex", "0");
            params.put("pageSize", "200");
            params.put("ageTagValue", "" + AgeTagManager.getAgeValue());
            path = ModuleUrls.BY_COLLECT;
        } else if ("ByColumnDataPage".equals(audioSourceType)) {
            params.put("columnID", bean.getColumnId());
            params.put("pageIndex", "0");
            params.put("pageSize", "200");
            path = ModuleUrls.BY_COLUMN_DATA_PAGE;
        } else {
            oldRemotePlayList(queueType, bean, runnable);
            return;
        }
        params.put("sorttype", "" + bean.getSort());
        // page is only defaulted when the keyword-tags branch has not already set it.
        if (params.get("page") == null) {
            params.put("page", "0");
        }
        params.put("size", "200");
        // The fetch emits a list of detail beans, and this map converts them to metadata.
        getPagingObservable(queueType, audioSourceType, audioBelongPage, path, params)
                .map((audioInfo) -> {
                    List<MediaMetadataCompat> allMusic = new ArrayList<>();
                    MediaMetadataCompat createMediaMetadataCompat;
                    for (AudioDetailBean audioDetailBean : audioInfo) {
                        if (audioDetailBean != null && !TextUtils.isEmpty(audioDetailBean.getAudioName())) {
                            // Removes the literal "<em>" marker from item names before the
                            // metadata is built.
                            audioDetailBean.setAudioName(audioDetailBean.getAudioName().replace("<em>", ""));
                        }
                        createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type",queueType);
                        allMusic.add(createMediaMetadataCompat);
                        mMusicByAudioToken.put(audioDetailBean.getAudioToken(),createMediaMetadataCompat);


                    }
                    // Only non-empty results are persisted, so an empty response leaves the
                    // previously stored queue in the table.
                    if (!allMusic.isEmpty()) {
                        savePlaylistToTable(audioInfo, audioSourceType);
                    }
                    return allMusic;
                })
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((audioInfo) -> {
                    mMusicListByQueueType.put(queueType,audioInfo);
                    notifyAudioProvider();
                    // onLoaded runs even for an empty list, and the tip is shown afterwards.
                    runnable.onLoaded();
                    if (audioInfo.size() == 0) {
                        String str = "播放列表获取失败，请试试其他故事吧";
                        showPlayListTips(str);
                    }
                }, (throwable) -> {
                    throwable.printStackTrace();
                    String str = "播放列表获取失败，请试试其他故事吧";
                    showPlayListTips(str);
                });
    }

    /**
     * Two-stage load for paged album and search sources. It first publishes the list already held
     * in AudioListCache, so playback can start, then fetches the remaining pages and pushes the
     * full queue to the player controller. It does not call the callback a second time.
     */
    private void getPageLoadResourcePlayList(String queueType, AudioBelongPlayQueueBean audioBelongPlayQueueBean, MusicListCallback runnable) {
        String audioSourceType = audioBelongPlayQueueBean.getAudioSourceType();
        String audioBelongPage = audioBelongPlayQueueBean.getAudioBelongPage();
        // 先直接播放已缓存的列表
        List<AudioInfo> directPlayAudioInfoList = cacheListDirectToPlay(queueType, audioSourceType, audioBelongPage, runnable);
        int currentPage = audioBelongPlayQueueBean.getCurrentPage();
        int totalPage = audioBelongPlayQueueBean.getTotalPage();
        // Pages are treated as zero-based indexes below totalPage. With currentPage 3 and
        // totalPage 4 nothing is left to fetch, so only the cached list is used.
        if (currentPage >= totalPage - 1) {
            return;
        }
        List<Observable<List<AudioDetailBean>>> requestList = new ArrayList<>();

        // The cached list is the first zip source, so the combined queue starts with the items
        // already published.
        Observable<List<AudioDetailBean>> directPlayRequest = getObservableWith(queueType, audioSourceType, audioBelongPage, directPlayAudioInfoList);
        requestList.add(directPlayRequest);

        long aid = audioBelongPlayQueueBean.getID();
        String path = "/v3/AlbumInfo/GetAlbumAudioInfoPage";

        int pageCount = totalPage;
        // One request per remaining page. With currentPage 1 and totalPage 4 this adds pages 2 and
        // 3, and the zip order becomes cache, page 2, page 3.
        for (int page = currentPage + 1; page < pageCount; page++) {
            Map<String, String> params = new HashMap<>();
            params.put("albumID", "" + aid);
            params.put("pageSize", "200");
            params.put("pageIndex", "" + page);
            params.put("loadAlbumInfo", "1");
            requestList.add(getPagingObservable(queueType, audioSourceType, audioBelongPage, path, params));
        }
        long startTime = System.currentTimeMillis();
        // zip emits once, after every request has emitted, and concatenates the lists in request
        // order. If any single page fails, the whole merge fails and goes to the error handler,
        // while the cached-only list stays in the maps.
        Observable.zip(requestList, (audioLists) -> {
                    List<AudioDetailBean> allData = new ArrayList<>();
                    for (Object object : audioLists) {
                        allData.addAll((List<AudioDetailBean>) object);
                    }
                    Logger2.debug(TAG, "分页请求耗时：" + (System.currentTimeMillis() - startTime));
                    return allData;
                }
        )
                .map(audioInfoList -> {
                    List<MediaMetadataCompat> allMusic = new ArrayList<>();
                    MediaMetadataCompat createMediaMetadataCompat;
                    List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
                    for (int i = 0, size = audioInfoList.size(); i < size; i++) {
                        AudioDetailBean audioDetailBean = audioInfoList.get(i);
                        createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        allMusic.add(createMediaMetadataCompat);
                        mMusicByAudioToken.put(audioDetailBean.getAudioToken(), createMediaMetadataCompat);
                        MediaDescriptionCompat description = createMediaMetadataCompat.getDescription();
                        description.getExtras().putString("bundle_key_queue_type", queueType);
                        // Each queue item's id is its index in the merged list, starting at 0.
                        queue.add(new MediaSessionCompat.QueueItem(description, i));
                    }
                    Logger2.debug(TAG, "Metadata 转换耗时：" + (System.currentTimeMillis() - startTime));
                    // Replaces the cached-only list stored for this queue id with the merged one.
                    mMusicListByQueueType.put(queueType, allMusic);
                    Logger2.debug(TAG, "Metadata 转换put耗时：" + (System.currentTimeMillis() - startTime));
                    savePlaylistToTable(audioInfoList, audioSourceType);
                    Logger2.debug(TAG, "缓存到数据库耗时：" + (System.currentTimeMillis() - startTime));
                    return queue;
                })
                .observeOn(RxSchedulers.trampoline())
                .subscribe((queue) -> {
                    Logger2.debug(TAG, "getXiMaLaYaAlbumAudioList success");
                    notifyAudioProvider();
                    // The merged queue goes straight to AudioPlayerController, because onLoaded
                    // was already delivered by the cached stage.
                    AudioPlayerController.getInstance().updateQueue(queueType, queue);
                    Logger2.debug(TAG, "播放列表更新耗时：" + (System.currentTimeMillis() - startTime));
                    if (queue.isEmpty()) {
                        showPlayListTips("播放列表获取失败，请试试其他故事吧");
                    }
                }, (throwable) -> {
                    Logger2.debug(TAG, "getXiMaLaYaAlbumAudioList throwable: " + throwable.getMessage());
                    showPlayListTips("播放列表获取失败，请试试其他故事吧");
                });
    }

    /**
     * Fallback for source types without a typed endpoint, built as an AudioListReq. A non-zero
     * goType on the bean takes precedence. Otherwise the bean's type is used, but only when extend
     * is empty. A search word replaces tagId.
     */
    private void oldRemotePlayList(String queueType, AudioBelongPlayQueueBean audioBelongPlayQueueBean, MusicListCallback runnable) {
        AudioListReq audioListReq = new AudioListReq();
        if (audioBelongPlayQueueBean.getGoType() != 0) {
            audioListReq.setGoType(audioBelongPlayQueueBean.getGoType());
        } else if (TextUtils.isEmpty(audioBelongPlayQueueBean.getExtend())) {
            audioListReq.setType(audioBelongPlayQueueBean.getType());
        }
        if (!TextUtils.isEmpty(audioBelongPlayQueueBean.getSearch())) {
            audioListReq.setWord(audioBelongPlayQueueBean.getSearch());
        } else {
            audioListReq.setTagId(audioBelongPlayQueueBean.getTagId());
        }
        // A non-empty extend is set as the request args, and its goType and tagId then override
        // the values chosen above.
        if (!TextUtils.isEmpty(audioBelongPlayQueueBean.getExtend())) {
            audioListReq.setArgs(audioBelongPlayQueueBean.getExtend());
            JsonObject args = (JsonObject) audioListReq.getArgs();
            // Both keys must be present in the args, because Gson's JsonObject.get returns null
            // for a missing key.
            audioListReq.setGoType(args.get("goType").getAsInt());
            audioListReq.setTagId(args.get("tagId").getAsInt());
        }
        audioListReq.setSorttype(audioBelongPlayQueueBean.getSort());
        audioListReq.setSize(200);
        model.fetchAudioInfos(audioListReq)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResponseCallback<AudioInfos>() {
                    @Override
                    public void onSuccess(ResponseWrapper<AudioInfos> response) {
                        // A response without data or items produces no callback, no notification
                        // and no tip.
                        if (response.getData() != null && response.getData().getItems() != null) {
                            List<MediaMetadataCompat> allMusic = new ArrayList<>();
                            MediaMetadataCompat createMediaMetadataCompat;
                            for (AudioInfo audioInfo : response.getData().getItems()) {
                                AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(queueType, audioBelongPlayQueueBean.getAudioSourceType(), audioBelongPlayQueueBean.getAudioBelongPage(), audioInfo);
                                createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                                createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type",queueType);
                                allMusic.add(createMediaMetadataCompat);
                                mMusicByAudioToken.put(audioDetailBean.getAudioToken(),createMediaMetadataCompat);

                            }
                            mMusicListByQueueType.put(queueType,allMusic);
                            notifyAudioProvider();
                            runnable.onLoaded();

                        }
                    }

                    @Override
                    public void onError(DownloadTask error) {
                        showPlayListTips("播放列表获取失败，请试试其他故事吧");
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    @Override
    public void notifyAudioProvider() {
        // Hands this provider to the AudioProvider singleton so it can read the updated maps.
        AudioProvider.getInstance().notify(this);
    }

    /**
     * Converts the list taken from AudioListCache into detail beans and metadata, stores it for
     * the queue id and persists it. The raw list is returned at once, while the conversion runs
     * asynchronously.
     */
    private List<AudioInfo> cacheListDirectToPlay(String queueType, String audioSourceType, String audioBelongPage, MusicListCallback runnable) {
        List<AudioInfo> audioInfos = AudioListCache.INSTANCE.takeAudioList();
        // RxJava 2 rejects a null item in just, so takeAudioList must return a list, which may be
        // empty.
        Observable.just(audioInfos).map(audioInfoList -> {
                    List<MediaMetadataCompat> allMusic = new ArrayList<>();
                    MediaMetadataCompat createMediaMetadataCompat;
                    List<AudioDetailBean> audioDetailBeanList = new ArrayList<>();
                    for (int i = 0, size = audioInfoList.size(); i < size; i++) {
                        AudioInfo audioInfo = audioInfoList.get(i);
                        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(queueType, audioSourceType, audioBelongPage, audioInfo);
                        audioDetailBeanList.add(audioDetailBean);
                        createMediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        createMediaMetadataCompat.getDescription().getExtras().putString("bundle_key_queue_type", queueType);
                        allMusic.add(createMediaMetadataCompat);
                        mMusicByAudioToken.put(audioDetailBean.getAudioToken(), createMediaMetadataCompat);
                    }
                    // An empty cached list leaves the maps and the table unchanged. onLoaded is
                    // still called in the subscriber, followed by the failure tip.
                    if (allMusic.size() > 0) {
                        mMusicListByQueueType.put(queueType, allMusic);
                        savePlaylistToTable(audioDetailBeanList, audioSourceType);
                        return true;
                    }
                    return false;
                })
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(success -> {
                    Logger2.debug(TAG, "getXiMaLaYaAlbumAudioList success");
                    notifyAudioProvider();
                    runnable.onLoaded();
                    if (!success) {
                        showPlayListTips("播放列表获取失败，请试试其他故事吧");
                    }
                }, throwable -> {
                    Logger2.debug(TAG, "getXiMaLaYaAlbumAudioList throwable: " + throwable.getMessage());
                    showPlayListTips("播放列表获取失败，请试试其他故事吧");
                });
        return audioInfos;
    }

    /**
     * Maps the cached AudioInfo list to detail beans only, with no metadata, so it can serve as
     * the first source of the page zip.
     */
    private Observable<List<AudioDetailBean>> getObservableWith(String queueType, String audioSourceType, String audioBelongPage, List<AudioInfo> audioInfos) {
        return Observable.just(audioInfos)
                .map(_audioInfos -> {
                    List<AudioDetailBean> detailList = new ArrayList<>();
                    for (AudioInfo audioInfo : _audioInfos) {
                        AudioDetailBean audioABuilder = AudioDetailMapper.toAudioDetail(queueType, audioSourceType, audioBelongPage, audioInfo);
                        detailList.add(audioABuilder);
                    }
                    return detailList;
                }).subscribeOn(RxSchedulers.trampoline());
    }

    /**
     * Produces one page of detail beans. For ByUserCollection the beans come from the in-memory
     * collection cache. For other types they come from the repository request on the io scheduler,
     * parsed by a model chosen per source type.
     */
    private Observable<List<AudioDetailBean>> getPagingObservable(String queueType, String audioSourceType, String audioBelongPage, String path, Map<String, String> params) {
        if ("ByUserCollection".equals(audioSourceType)) {
            // The collection list is read and converted when this method is called, not at
            // subscription, and the observable only re-emits that prepared list.
            List<AudioListRsp.AudioBean> collectionList = com.ralbetec.jalnoren.story.beanV3.AudioListCache.getInstance().getAudioList();
            List<AudioDetailBean> data1 = new ArrayList<>();
            for (AudioListRsp.AudioBean _audioBean : collectionList) {
                // Names are passed through NameSanitizer before conversion, as in the network
                // branch below.
                _audioBean.setName(NameSanitizer.sanitize(_audioBean.getName()));
                AudioDetailBean detailBean = AudioDetailMapper.toAudioDetail(queueType, audioSourceType, audioBelongPage, BeanConverter.audioFromBean(_audioBean));
                data1.add(detailBean);
            }
            return Observable.just(1).map(integer -> data1);
        } else {
            return model.fetchAudioList(path, params).map((rsp) -> {
                AudioListRsp listRsp = new AudioListRsp();
                try {
                    if ("ByArea".equals(audioSourceType) || "ByColumnDataPage".equals(audioSourceType)) {
                        // Area and column pages arrive as AreaDataServerBean and are converted to
                        // the common list shape. The album-style types use AlbumAudioListResponse.
                        // All other types parse as AudioListRsp directly.
                        listRsp = AudioListConverter.Companion.toAreaAudioList(JsonUtils.fromJson3(rsp.data.toString(), AreaDataServerBean.class));
                    } else if ("ByAlbumID".equals(audioSourceType)
                            || "ByAlbumIDForFree".equals(audioSourceType)
                            || "ByAlbumIDWithPageLoad".equals(audioSourceType)
                            || "BySearchKeyWord".equals(audioSourceType)
                            || "ByAlbumIDForRadio".equals(audioSourceType)) {
                        AlbumAudioListResponse albumRsp = JsonUtils.fromJson3(rsp.data.toString(), AlbumAudioListResponse.class);
                        listRsp = AudioListConverter.Companion.toAlbumAudioList(albumRsp);
                    } else {
                        listRsp = JsonUtils.fromJson3(rsp.data.toString(), AudioListRsp.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<AudioListRsp.AudioBean> items;
                items = listRsp.getItems();
                List<AudioDetailBean> data2 = new ArrayList<>();
                if (items != null) {
                    for (AudioListRsp.AudioBean audioBean : items) {
                        audioBean.setName(NameSanitizer.sanitize(audioBean.getName()));
                        AudioDetailBean detailBean = AudioDetailMapper.toAudioDetail(queueType,audioSourceType,audioBelongPage,BeanConverter.audioFromBean(audioBean));
                        data2.add(detailBean);
                    }
                }
                return data2;
            }).subscribeOn(RxSchedulers.io());
        }
    }

    private void showPlayListTips(String str) {
    }

    private void savePlaylistToTable(List<AudioDetailBean> audioDetailList, String audioSourceType) {
        // Radio source types are not persisted, so they are never restored from the table after a
        // restart.
        if (AudioTypeKt.isRadioSourceType(audioSourceType)) {
            Logger2.info(TAG,"电台不持久化播放列表，重启后不生效");
            return;
        }
        Observable.just(audioDetailList).map(audioDetailBeanList -> {
            try {
                // A null or empty list leaves the table as it was, because nothing is deleted
                // unless there is something to write.
                if (audioDetailList != null && audioDetailList.size() > 0) {
                    // Clears the table so it only ever holds the queue being written.
                    // reduceFromPlaylistTable relies on this when it checks just the first row.
                    DataSupport.deleteAll(PlaylistTrack.class);

                    Gson gson = new Gson();
                    for (int i =0, size=audioDetailList.size(); i<size; i++) {
                        AudioDetailBean audioDetail = audioDetailList.get(i);

                        PlaylistTrack playlistTrack = new PlaylistTrack();
                        // The queue id stored here comes from each detail bean's own queue string.
                        // reduceFromPlaylistTable compares it with the requested id.
                        playlistTrack.setQueueId(audioDetail.getAudioBelongPlayQueueBeanString());
                        playlistTrack.setTrackId(""+audioDetail.getAudioId());
                        playlistTrack.setTrackTitle(audioDetail.getAudioName());
                        playlistTrack.setData(gson.toJson(audioDetail));
                        // Any failing save clears the whole table in the catch, so a partially
                        // written queue is not left behind for restore.
                        playlistTrack.saveThrows();

                    }
                    Logger2.info(TAG, "播放列表数据保存到数据库成功。");
                }
            } catch (Exception e) {
                e.printStackTrace();
                DataSupport.deleteAll(PlaylistTrack.class);
                Logger2.info(TAG, "播放列表数据保存到数据库失败，清空播放记录表。");
            }
            return true;
        })
        .subscribeOn(RxSchedulers.io())
        .unsubscribeOn(RxSchedulers.io())
        .onTerminateDetach()
        .subscribe();

    }
}

/*
 * Builds the home recommendation feed from the server's module list, pages further audio rows, and
 * plays the top weekly-ranking entry. loadHome fetches the modules and turns each recognised
 * module type into one or more RecommendBean rows, in server order, then hands the list to the
 * view. While doing so, addAudio records the audio module id, the row index where audio starts and
 * the audio row type. loadAudioPage and toAudioBeans later read those fields, so they depend on an
 * earlier successful loadHome that contained an audio module. loadWeekRanking fetches the ranking
 * and starts playback of its first entry.
 */
package com.ralbetec.jalnoren.story.hicar.recommend.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.base.util.DateUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.ListItem;
import com.ralbetec.jalnoren.story.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.bean.SceneInfos;
import com.ralbetec.jalnoren.story.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV2.GoActionType;
import com.ralbetec.jalnoren.story.beanV2.ModuleType;
import com.ralbetec.jalnoren.story.beanV2.ModuleItem;
import com.ralbetec.jalnoren.story.beanV2.ModuleItemList;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecommendPresenter extends BasePresenter<RecommendContract.RecommendView> implements RecommendContract.Presenter {
    /**
     * Source of the home, audio-page and weekly-ranking requests; each result is delivered through
     * subscribe and a ResponseCallback.
     */
    private RecommendModel model;

    /**
     * Id of the last audio module seen by addAudio. It stays 0 until one is seen, and it is the
     * module id sent by loadAudioPage.
     */
    private int audioModuleId;
    /**
     * Index in the home list of the first audio row, just after the audio header row; the view
     * reads it through getAudioStartIndex.
     */
    private int audioStartIndex;

    /**
     * Row type given to audio rows: 31 once addAudio has run, 0 before that. toAudioBeans reuses
     * it so paged rows get the same type as the home audio rows.
     */
    private int audioItemType;

    public RecommendPresenter() {
        model = new RecommendModel();
    }

    @Override
    public int getAudioStartIndex() {
        return audioStartIndex;
    }

    /**
     * With isShowErrorView true, the call drives the full-screen loading, error and content views.
     * With false it refreshes quietly and reports failure by showRecommendList(null), plus showErr
     * on network errors.
     */
    @Override
    public void loadHome(boolean isShowErrorView) {
        if (isShowErrorView) {
            getView().showLoadingView();
        }

        NetworkManager.getInstance().registerUrl("https://story.kidsapp.example/v2/home");
        subscribe(model.fetchHome(), new ResponseCallback<ModuleItemList>() {
            @Override
            public void onSuccess(ResponseWrapper<ModuleItemList> responseWrapper) {
                List<RecommendBean> list = new ArrayList<>();
                // A missing payload is handled like a failure rather than as an empty feed.
                if (responseWrapper.data == null) {
                    if (isShowErrorView) {
                        getView().showErrorView();
                    } else {
                        getView().showRecommendList(null);
                    }
                    return;
                }

                // Rows are appended in server module order, and module types not matched below add
                // nothing. Each add method also skips its module when the data it needs is null or
                // empty, so the list can come out empty.
                for (ModuleItem item : responseWrapper.data.getModuleList()) {
                    int moduleType = item.getModuleType();

                    if (moduleType == ModuleType.LEVEL_1_BANNER.getValue()) {
                        addBanner(list, item);

                    } else if (moduleType == ModuleType.LEVEL_1_SCENE.getValue()) {
                        addScene(list, item);

                    } else if (moduleType == ModuleType.LEVEL_1_NEWEST.getValue()) {
                        addTodayPublish(list, item);

                    } else if (moduleType == ModuleType.LEVEL_1_COLUMN.getValue()) {
                        addColumn(list, item);

                    } else if (moduleType == ModuleType.LEVEL_1_IP.getValue()) {
                        addIp(list, item);

                    } else if (moduleType == ModuleType.LEVEL_1_AUDIO.getValue()) {
                        addAudio(list, item);
                    }
                }

                // The content view is shown only in loading-view mode, matching the
                // showLoadingView call above, and always before the list is delivered.
                if (isShowErrorView) {
                    getView().showContentView();
                }
                getView().showRecommendList(list);
            }

            @Override
            public void onError(NetworkError networkError) {
                if (isShowErrorView) {
                    getView().showErrorView();
                } else {
                    getView().showErr(networkError);
                    getView().showRecommendList(null);
                }
            }

            @Override
            public void onComplete() {

            }
        }, CachePolicy.CACHEANDREMOTEDISTINCT, "https://story.kidsapp.example/v2/home", new TypeToken<ResponseWrapper<ModuleItemList>>() {
        }.getType());

    }


    @Override
    public void loadAudioPage(int page) {
        // The module id comes from the latest home load, and the page number is passed through
        // unchanged.
        subscribe(model.fetchAudioPage(audioModuleId, page), new ResponseCallback<AudioListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> responseWrapper) {
                // Null data or a null item list is reported as a null page, and showNoMore is not
                // called in that case.
                if (responseWrapper.getData() == null || responseWrapper.getData().getItems() == null) {
                    getView().showAudioList(null);
                    return;
                }

                List<AudioListRsp.AudioBean> items = responseWrapper.getData().getItems();
                // Example: 13 items give 13 rows and then showNoMore. Exactly 20 items give no
                // showNoMore, so only a later request that returns fewer items, even 0, ends the
                // list.
                getView().showAudioList(toAudioBeans(items));

                // a short page means there is nothing more to load
                if (items.size() < 20) {
                    getView().showNoMore();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Failures are logged as JSON and reported as a null page; showErr is not called
                // here.
                LogUtils.d("getPageRecommendMedia", JsonUtils.toJson(networkError));
                getView().showAudioList(null);
            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * 添加Banner
     */
    private void addBanner(List<RecommendBean> list, ModuleItem moduleItem) {
        // A single banner row holds every album of the module. Each album's id and name fill both
        // the banner's own fields and its album fields. A module without albums adds no row.
        if (moduleItem == null || moduleItem.getAlbums() == null || moduleItem.getAlbums().size() == 0) {
            return;
        }

        RecommendBean rec = new RecommendBean();
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        rec.setHasMore(false);

        BannerInfo bannerInfo = new BannerInfo();
        List<BannerInfo.Banner> bannerList = new ArrayList<>();

        for (AlbumInfo albumInfo : moduleItem.getAlbums()) {
            BannerInfo.Banner banner = new BannerInfo.Banner();
            banner.setId(albumInfo.getId());
            banner.setName(albumInfo.getName());
            banner.setAlbumId(albumInfo.getId());
            banner.setAlbumName(albumInfo.getName());
            banner.setUiType(albumInfo.getUiType());
            banner.setImg(albumInfo.getImg());
            banner.setUrl(albumInfo.getWebUrl());
            banner.setIconType(albumInfo.getIconType());

            bannerList.add(banner);
        }
        bannerInfo.setItems(bannerList);
        rec.setItemType(0);
        rec.setBannerInfo(bannerInfo);
        list.add(rec);

    }

    /**
     * 添加场景
     */
    private void addScene(List<RecommendBean> list, ModuleItem moduleItem) {
        // Scene modules need child items, and each child becomes one SceneInfo carrying its own
        // id, name, layout type and image.
        if (moduleItem == null || moduleItem.getChildItems() == null || moduleItem.getChildItems().size() == 0) {
            return;
        }

        RecommendBean rec = new RecommendBean();
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        rec.setHasMore(false);

        List<SceneInfo> data = new ArrayList<>();
        SceneInfos sceneInfos = new SceneInfos();

        for (ModuleItem childModuleItem : moduleItem.getChildItems()) {
            SceneInfo info = new SceneInfo();
            info.setId(childModuleItem.getModuleID());
            info.setName(childModuleItem.getModuleName());
            info.setLayoutType(childModuleItem.getLayoutType());
            info.setImg(childModuleItem.getImg());

            // the first time segment covering the current time overrides image and name
            List<ModuleItem.TimeSegment> timeSegment = childModuleItem.getTimeScene();
            Date now = new Date();
            // A child with no time segments, or with none covering the current time, keeps its own
            // image and name.
            if (timeSegment != null && timeSegment.size() > 0) {
                for (ModuleItem.TimeSegment segment : timeSegment) {
                    if (DateUtils.isInTimeRange(now, segment.getBeginTime(), segment.getEndTime())) {
                        info.setImg(segment.getImg());
                        info.setName(segment.getName());
                        break;
                    }
                }
            }

            data.add(info);
        }

        sceneInfos.setItems(data);
        // More than five scenes select type 4, otherwise type 3; for example, six children give 4
        // and five give 3.
        if (data.size() > 5) {
            rec.setItemType(4);
        } else {
            rec.setItemType(3);
        }
        rec.setSceneInfo(sceneInfos);
        list.add(rec);

    }

    /**
     * 添加当日发布
     */
    private void addTodayPublish(List<RecommendBean> list, ModuleItem moduleItem) {
        // The module needs at least one audio. Its id and name are copied to both the row and the
        // TodayPublishInfo, and its audios are converted with BeanConverter.
        if (moduleItem == null || moduleItem.getAudios() == null
                || moduleItem.getAudios().getItems() == null
                || moduleItem.getAudios().getItems().size() == 0) {
            return;
        }

        RecommendBean rec = new RecommendBean();
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        rec.setHasMore(false);

        TodayPublishInfo pubInfo = new TodayPublishInfo();
        pubInfo.setId(moduleItem.getModuleID());
        pubInfo.setModuleName(moduleItem.getModuleName());
        pubInfo.setItems(BeanConverter.toAudioInfoList(moduleItem.getAudios().getItems()));
        rec.setItemType(12);
        rec.setTodayPublishInfo(pubInfo);
        list.add(rec);

    }

    /**
     * 添加栏目
     */
    private void addColumn(List<RecommendBean> list, ModuleItem moduleItem) {
        if (moduleItem == null || moduleItem.getAlbums() == null || moduleItem.getAlbums().size() == 0) {
            return;
        }

        RecommendBean rec = new RecommendBean();
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        // hasMore is true only when the module's go action equals ACTION_MORE; every other module
        // type here sets it to false.
        rec.setHasMore(moduleItem.getGoAction() == GoActionType.ACTION_MORE.getValue());

        ColumnInfo colInfo = new ColumnInfo();
        colInfo.setId(moduleItem.getModuleID());
        colInfo.setName(moduleItem.getModuleName());
        colInfo.setSummary(moduleItem.getSummary());

        List<ListItem> hybridList = new ArrayList<>();

        // Albums that carry a scene take that scene's two images. This changes the AlbumInfo
        // objects from the response in place before they join the mixed list.
        for (AlbumInfo item : moduleItem.getAlbums()) {
            if (item.getScene() != null) {
                item.setImg(item.getScene().getImg());
                item.setImg2(item.getScene().getImg2());
            }
            hybridList.add(item);
        }

        // Audios are appended after the albums, and the list is sorted by position only when at
        // least one audio exists; otherwise albums keep their response order.
        if (moduleItem.getAudios() != null && moduleItem.getAudios().getItems() != null && moduleItem.getAudios().getItems().size() > 0) {
            for (AudioListRsp.AudioBean item : moduleItem.getAudios().getItems()) {
                hybridList.add(BeanConverter.audioFromBean(item));
            }

            // 混合排序
            Collections.sort(hybridList, (o1, o2) -> o1.getPosition() - o2.getPosition());
        }

        colInfo.setHybridList(hybridList);
        rec.setColumnInfo(colInfo);

        // Column rows use type 12, the same value as the today-publish rows, but carry a
        // ColumnInfo instead of a TodayPublishInfo.
        rec.setItemType(12);
        list.add(rec);

    }

    /**
     * 添加 IP
     */
    private void addIp(List<RecommendBean> list, ModuleItem moduleItem) {
        // Each child becomes one SceneInfo. Album id and name are taken from the child's first
        // album only when that album exists and is non-null; otherwise they stay unset.
        if (moduleItem == null || moduleItem.getChildItems() == null || moduleItem.getChildItems().size() == 0) {
            return;
        }

        RecommendBean rec = new RecommendBean();
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        rec.setHasMore(false);

        List<SceneInfo> scenes = new ArrayList<>();
        SceneInfos sceneInfos = new SceneInfos();

        for (ModuleItem childModuleItem : moduleItem.getChildItems()) {
            SceneInfo info = new SceneInfo();
            info.setId(childModuleItem.getModuleID());
            info.setName(childModuleItem.getModuleName());
            info.setImg(childModuleItem.getImg());

            if (childModuleItem.getAlbums() != null && childModuleItem.getAlbums().size() > 0 && childModuleItem.getAlbums().get(0) != null) {
                info.setAlbumId(childModuleItem.getAlbums().get(0).getId());
                info.setAlbumName(childModuleItem.getAlbums().get(0).getName());
            }

            scenes.add(info);
        }

        sceneInfos.setItems(scenes);
        rec.setItemType(21);
        rec.setSceneInfo(sceneInfos);
        list.add(rec);

    }


    /**
     * 添加有声
     */
    private void addAudio(List<RecommendBean> list, ModuleItem moduleItem) {
        // A header row of type 10 is added first, followed by one row per audio. The three fields
        // set here are what loadAudioPage and toAudioBeans rely on later.
        if (moduleItem == null || moduleItem.getAudios() == null
                || moduleItem.getAudios().getItems() == null
                || moduleItem.getAudios().getItems().size() == 0) {
            return;
        }

        // If the response holds several audio modules, the last one processed overwrites all three
        // fields.
        audioModuleId = moduleItem.getModuleID();

        RecommendBean rec = new RecommendBean();
        rec.setItemType(10);
        rec.setId(moduleItem.getModuleID());
        rec.setName(moduleItem.getModuleName());
        rec.setSummary(moduleItem.getSummary());
        rec.setHasMore(false);
        list.add(rec);

        // This is read after the header is added, so it points at the first audio row. For
        // example, with a banner row and a scene row before it, the header sits at index 2 and
        // audioStartIndex is 3.
        audioStartIndex = list.size();

        List<AudioInfo> items = BeanConverter.toAudioInfoList(moduleItem.getAudios().getItems());
        audioItemType = 31;
        for (AudioInfo item : items) {
            RecommendBean audio = new RecommendBean();
            audio.setItemType(audioItemType);
            audio.setAudioInfo(item);
            list.add(audio);
        }

    }

    /**
     * Turns a page of audio beans into rows with the current audioItemType; an empty input gives
     * an empty list. The only caller has already checked items for null.
     */
    private List<RecommendBean> toAudioBeans(List<AudioListRsp.AudioBean> items) {
        List<RecommendBean> list = new ArrayList<>();

        for (AudioListRsp.AudioBean item : items) {
            RecommendBean audio = new RecommendBean();
            audio.setItemType(audioItemType);
            audio.setAudioInfo(BeanConverter.audioFromBean(item));
            list.add(audio);
        }

        return list;
    }


    @Override
    public void loadWeekRanking() {
        // The first 20 ranking entries are requested, and the registered URL is the same one
        // passed to subscribe along with the FIRSTREMOTE policy, but only the first entry is used.
        NetworkManager.getInstance().registerUrl("https://story.kidsapp.example/v2/audio/weekRank/0/20");
        subscribe(model.fetchWeekRanking(), new ResponseCallback<AudioListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> data) {
                // A missing or empty ranking plays nothing and shows nothing to the view.
                if (data.getData() != null && data.getData().getItems() != null
                        && data.getData().getItems().size() > 0) {

                    AudioListRsp.AudioBean item = data.getData().getItems().get(0);
                    playAudio(BeanConverter.audioFromBean(item));
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Unlike loadAudioPage, a ranking failure is shown to the user through showErr.
                getView().showErr(networkError);
            }

            @Override
            public void onComplete() {

            }

        }, CachePolicy.FIRSTREMOTE, "https://story.kidsapp.example/v2/audio/weekRank/0/20", new TypeToken<ResponseWrapper<AudioListRsp>>() {
        }.getType());

    }

    protected void playAudio(AudioInfo audio) {
        // The detail bean is tagged with the weekly-ranking page label and source type, and it
        // carries a play-queue description for the same page starting at page 1.
        AudioDetailBean detailBean = AudioDetailMapper.toAudioDetail("故事周排行榜", "ByWeeklyRanking", "故事周排行榜", audio);
        detailBean.setAudioBelongPlayQueueBeanString(AudioBelongPlayQueueBean.Builder.create().withAudioBelongPage("故事周排行榜").withAudioSourceType("ByWeeklyRanking").withCurrentPage(1).toJson());

        // Playback starts only when the mapped audio has a non-empty token, since the token is the
        // media id handed to MediaManager.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getAudioToken())) {
            Bundle bundle = new Bundle();
            // The bundle passes along the queue JSON built above and sets the re-enter flag to
            // true.
            bundle.putString("bundle_key_queue_type", detailBean.getAudioBelongPlayQueueBeanString());
            bundle.putBoolean("bundle_key_is_reenter_play_last_record", true);
            MediaManager.getInstance().playFromMediaId(detailBean.getAudioToken(), bundle);
        }
    }

}

/*
 * Turns the home-feed response into a flat list of RecommendBean rows for the recommend view, and
 * also loads paged audio, album lists and the first weekly-rank track for playback. loadSceneList
 * fetches the modules for an age and page, then hands each module to the add* builder chosen by
 * its module type. Each builder appends zero or more rows, and the finished list goes to the view.
 * addAudio writes shared fields (audio module id, row count after its header, audio row type) that
 * setAgeSegment, toAudioRecommends and getAgeSegment read later, so paged audio depends on an
 * earlier home load that contained an audio module. Each request goes through subscribe, whose
 * callbacks report back to the view.
 */
package com.ralbetec.jalnoren.android.story.recommend.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.base.util.TimeUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumInfos;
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
import com.ralbetec.jalnoren.story.beanV2.GoAction;
import com.ralbetec.jalnoren.story.beanV2.HomeRsp;
import com.ralbetec.jalnoren.story.beanV2.LayoutType;
import com.ralbetec.jalnoren.story.beanV2.ModuleItem;
import com.ralbetec.jalnoren.story.beanV2.ModuleType;
import com.ralbetec.jalnoren.story.beanV2.UiType;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 推荐的 Presenter
 *
 */
public class RecommendPresenter extends BasePresenter<RecommendContract.RecommendView> implements RecommendContract.Presenter {

    /**
     * Supplies the request observables that are passed to subscribe.
     */
    private RecommendRepository repository = new RecommendRepository();

    /**
     * Row type for audio rows: 32 for a three-column grid layout, otherwise 31. It is set by
     * addAudio and reused by toAudioRecommends so that paged rows match the first page. It stays 0
     * until an audio module has been built.
     */
    private int audioItemType;
    /**
     * Row count of the list being built, taken just after the audio header is appended. For
     * example, banner, scene, then header gives 3. getAgeSegment returns it.
     */
    private int listSize;
    /**
     * Module id of the most recent audio module built. setAgeSegment uses it to request further
     * audio pages. It is 0 if no audio module has appeared.
     */
    private int audioModuleId;

    @Override
    public int getAgeSegment() {
        // Returns the row count saved by addAudio rather than anything computed here. The value is
        // 0 before any audio module is built.
        return listSize;
    }

    @Override
    public void loadSceneList(String ageName, boolean first, int ageService, int pageSize) {
        // The full loading view appears only for the first page. Later pages keep the existing
        // content on screen.
        if (first) {
            getView().showLoadingView();
        }

        // The path uses the raw ageName text, while the repository call below gets the numeric
        // age. The same string is preloaded and passed to subscribe together with
        // CacheConfig.SPECIALCACHE.
        String url = "https://story.jalnoren.com/v2/home/" + ageName + "/" + ageService;
        NetworkManager.getInstance().preload(url);
        // Maps the age label to a number: "0-3岁" gives 2, "4-6岁" gives 4, "7岁+" gives 8. Any other
        // label, including null, keeps 1, because equals is called on the literal.
        int age = 1;
        if ("0-3岁".equals(ageName)) {
            age = 2;
        } else if ("4-6岁".equals(ageName)) {
            age = 4;
        } else if ("7岁+".equals(ageName)) {
            age = 8;
        }

        subscribe(repository.getHome(age, ageService), new ResponseCallback<HomeRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<HomeRsp> wrapper) {
                List<RecommendBean> recommendBeans = new ArrayList<>();
                boolean hasList = true;

                // With no data, the first page shows the error view. A later page receives
                // showMore(null) so the view can end its load-more state, and nothing else is
                // updated.
                if (wrapper.data == null) {
                    if (first) {
                        getView().showErrorView();
                    } else {
                        getView().showMore(null);
                    }
                    return;
                } else {
                    List<ModuleItem> menuList = wrapper.data.getMenuList();
                    // Rows follow the order of menuList. Each module matches at most one builder,
                    // and unknown module types add no rows. A builder may also add nothing when
                    // its module is empty.
                    for (ModuleItem item : menuList) {
                        int moduleType = item.getModuleType();
                        if (moduleType == ModuleType.LEVEL_1_BANNER.getValue()) {
                            addBanner(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_SCENE.getValue()) {
                            addScene(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_NEWEST.getValue()) {
                            addTodayPublish(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_COLUMN.getValue()) {
                            addColumn(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_COLUMN_PAYMENT.getValue()) {
                            addPaidColumn(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_IP.getValue()) {
                            addIp(recommendBeans, item);
                        } else if (moduleType == ModuleType.LEVEL_1_AUDIO.getValue()) {
                            addAudio(recommendBeans, item);
                        }
                    }
                    // Compares the raw module count, not the rows built. For example, with
                    // pageSize 10 and 10 modules this is true even if some modules produced no
                    // rows; with 9 modules it is false.
                    hasList = menuList.size() >= pageSize;
                }

                // The load-more flag is set before the rows are delivered. For the first page, the
                // content view is switched in before the rows are added.
                getView().showLoading(hasList);
                if (first) {
                    getView().showContentView();
                }
                getView().showMore(recommendBeans);
                // The index popup is shown only when ageService is 0. Data is known to be non-null
                // here because the null case returned earlier.
                if (ageService == 0) {
                    getView().showIndex(wrapper.data.getIndexPop());
                }

            }

            @Override
            public void onError(NetworkError networkError) {
                // On a first-page failure only the error view is shown. On a later page the error
                // is reported and showMore(null) closes the pending load-more.
                if (first) {
                    getView().showErrorView();
                } else {
                    getView().showErr(networkError);
                    getView().showMore(null);
                }
            }

            @Override
            public void onFinish() {
            }
        }, CacheConfig.SPECIALCACHE, url, new TypeToken<ResponseWrapper<HomeRsp>>() {
        }.getType());
    }


    //加载 音频分页
    @Override
    public void setAgeSegment(int ageService) {
        // Requests the next audio page for the module saved by addAudio, passing ageService
        // straight through to the repository. No cache config is given here, unlike the home and
        // weekly-rank requests.
        subscribe(repository.getAudioPage(audioModuleId, ageService), new ResponseCallback<AudioListRsp>() {

            @Override
            public void onError(NetworkError networkError) {
                // The error is logged as JSON, and showRecommend(null) tells the view the page
                // failed.
                LogUtils.d("getPageRecommendMedia", JsonUtils.toJson(networkError));
                getView().showRecommend((List<RecommendBean>) null);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> wrapper) {
                // A missing body or item list sends null. An empty list is not caught here: it
                // yields an empty row list and, since 0 < 20, also hides loading.
                if (wrapper.getData() == null || wrapper.getData().getItems() == null) {
                    getView().showRecommend((List<RecommendBean>) null);
                    return;
                }

                List<AudioListRsp.AudioBean> items = wrapper.getData().getItems();
                getView().showRecommend(toAudioRecommends(items));
                // A page with fewer than 20 items is treated as the last page. For example, 20
                // items keep loading enabled, while 19 hide it.
                if (items.size() < 20) {
                    getView().hideLoading();
                }

            }

        });
    }

    //加载 专辑列表
    @Override
    public void loadAlbumList(long id, int position) {
        // The long id is cast to int, so values outside int range wrap. position is not used in
        // the request; it is handed back so the view knows which row the albums belong to.
        subscribe(repository.getAlbumList((int) id), new ResponseCallback<AlbumInfos>() {
            @Override
            public void onError(NetworkError networkError) {
                getView().showErr(networkError);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseWrapper<AlbumInfos> wrapper) {

                // A response with no data is ignored, and the view receives no call at all.
                if (wrapper.getData() == null) return;

                getView().showAlbums(wrapper.getData().getItems(), position);
            }

        });
    }


    //添加 banner
    private void addBanner(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Adds no row when the module is null or has no albums.
        if (menuListEntity == null || menuListEntity.getAlbums() == null || menuListEntity.getAlbums().size() == 0)
            return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(false);
        BannerInfo bannerInfo = new BannerInfo();
        List<BannerInfo.Banner> banners = new ArrayList<>();
        for (AlbumInfo bannersEntity : menuListEntity.getAlbums()) {
            BannerInfo.Banner banner = new BannerInfo.Banner();
            banner.setId(bannersEntity.getId());
            banner.setName(bannersEntity.getName());
            banner.setAlbumId(bannersEntity.getId());
            banner.setAlbumName(bannersEntity.getName());
            banner.setGoType(bannersEntity.getGoType());
            // A go type of 40 marks the banner's album type as 1; every other go type gives 0.
            if (40 == bannersEntity.getGoType()) {
                banner.setAlbumType(1);
            } else {
                banner.setAlbumType(0);
            }
            banner.setUiType(bannersEntity.getUiType());
            banner.setImg(bannersEntity.getImg());
            banner.setUrl(bannersEntity.getWebUrl());
            banner.setIconType(bannersEntity.getIconType());
            banner.setQuality(bannersEntity.getQuality());
            banners.add(banner);
        }
        banners.addAll(banners);
        bannerInfo.setItems(banners);
        // Row type 1 identifies the banner row.
        recommendBean.setItemType(1);
        recommendBean.setBannerInfo(bannerInfo);
        recommendBeans.add(recommendBean);
    }


    //添加 分龄场景
    private void addScene(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Adds no row when the module has no child items. Otherwise each child becomes one
        // SceneInfo in a single scene row.
        if (menuListEntity == null
                || menuListEntity.getChildItems() == null
                || menuListEntity.getChildItems().size() == 0) return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(false);

        List<SceneInfo> items = new ArrayList<>();

        SceneInfos sceneInfos = new SceneInfos();
        for (ModuleItem item : menuListEntity.getChildItems()) {
            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setId(item.getModuleID());
            sceneInfo.setName(item.getModuleName());
            sceneInfo.setLayoutType(item.getLayoutType());


            // The second-level module type chooses the go type: ranking 30, sleeping-morning 31
            // plus a list of its children, sleeping and morning both 14, classify 8, guoxue 4. Any
            // other type leaves the go type at SceneInfo's default.
            if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_RANKING.getValue()) {
                //排行榜
                sceneInfo.setGoType(30);
            } else if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_SLEEPING_MORNING.getValue()) {
                sceneInfo.setGoType(31);
                List<SceneInfo> childList = new ArrayList<>();
                for (ModuleItem moduleItem : item.getChildItems()) {
                    SceneInfo sceneInfoInside = new SceneInfo();
                    sceneInfoInside.setId(moduleItem.getModuleID());
                    sceneInfoInside.setName(moduleItem.getModuleName());
                    childList.add(sceneInfoInside);
                }
                sceneInfo.setChildList(childList);
            } else if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_SLEEPING.getValue()) {
                //睡前故事
                sceneInfo.setGoType(14);
            } else if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_MORNING.getValue()) {
                sceneInfo.setGoType(14);
            } else if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_CLASSIFY.getValue()) {
                //分类 8
                sceneInfo.setGoType(8);
            } else if (item.getModuleType() == ModuleType.LEVEL_2_SCENE_GUOXUE.getValue()) {
                sceneInfo.setGoType(4);
            }
            sceneInfo.setImg(item.getImg());
            // When the current time falls inside a time segment, that segment's image and name
            // replace the module's. Only the first matching segment counts, because of the break.
            // If none match, the module's own image and name stay.
            List<ModuleItem.TimeSegment> timeSegmentList = item.getTimeScene();
            if (timeSegmentList != null && timeSegmentList.size() > 0) {
                Date nowDate = new Date();
                // 当前时间落在某个时间段内时，使用该时间段的图片和名称
                for (ModuleItem.TimeSegment timeSegment : timeSegmentList) {
                    if (TimeUtils.isInTimeRange(nowDate, timeSegment.getBeginTime(), timeSegment.getEndTime())) {
                        sceneInfo.setImg(timeSegment.getImg());
                        sceneInfo.setName(timeSegment.getName());
                        break;
                    }
                }
            }
            items.add(sceneInfo);
        }
        sceneInfos.setItems(items);
        // More than five scenes use row type 4, and five or fewer use 3. For example, 6 scenes
        // give 4 and 5 give 3.
        if (items.size() > 5) {
            recommendBean.setItemType(4);
        } else {
            recommendBean.setItemType(3);
        }
        recommendBean.setSceneInfo(sceneInfos);
        recommendBeans.add(recommendBean);
    }


    //添加 今日新上
    private void addTodayPublish(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Needs a non-empty audio list; otherwise no row is added.
        if (menuListEntity == null
                || menuListEntity.getAudios() == null
                || menuListEntity.getAudios().getItems() == null
                || menuListEntity.getAudios().getItems().size() == 0) return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(false);
        TodayPublishInfo todayPublishInfo = new TodayPublishInfo();
        todayPublishInfo.setId(menuListEntity.getModuleID());
        todayPublishInfo.setName(menuListEntity.getModuleName());
        todayPublishInfo.setItems(BeanConverter.toAudioInfoList(menuListEntity.getAudios().getItems()));
        todayPublishInfo.setGoType(10);
        // This overrides the false set a few lines above. hasMore is true only when the go action
        // equals ACTION_MORE.
        recommendBean.setHasMore(menuListEntity.getGoAction() == GoAction.ACTION_MORE.getValue());

        // The layout type is compared with the enum ordinal. A horizontal list gives row type 12,
        // and any other layout gives 5.
        if (menuListEntity.getLayoutType() == LayoutType.LIST_HORIZONTAL.ordinal()) {
            recommendBean.setItemType(12);
        } else {
            recommendBean.setItemType(5);
        }

        recommendBean.setTodayPublishInfo(todayPublishInfo);
        recommendBeans.add(recommendBean);
    }


    //添加推荐专辑/故事
    private void addColumn(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Needs at least one album. Audios are optional and are merged into the same mixed list.
        if (menuListEntity == null
                || menuListEntity.getAlbums() == null
                || menuListEntity.getAlbums().size() == 0) return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(menuListEntity.getGoAction() == GoAction.ACTION_MORE.getValue());

        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.setId(menuListEntity.getModuleID());
        columnInfo.setName(menuListEntity.getModuleName());
        columnInfo.setSummary(menuListEntity.getSummary());

        List<ListItem> multipleList = new ArrayList<>();

        for (AlbumInfo albumInfo : menuListEntity.getAlbums()) {

            // When an album has a scene, the scene's two images overwrite the album's own. This
            // changes the AlbumInfo objects from the response in place.
            if (albumInfo.getScene() != null) {
                albumInfo.setImg(albumInfo.getScene().getImg());
                albumInfo.setImg2(albumInfo.getScene().getImg2());
            }

            // Each album's row type within the column comes from its uiType.
            albumInfo.setItemType(albumInfo.getUiType());
            multipleList.add(albumInfo);
        }

        // 处理音频
        if (menuListEntity.getAudios() != null
                && menuListEntity.getAudios().getItems() != null
                && menuListEntity.getAudios().getItems().size() > 0) {
            // Audios are appended after all albums and converted through BeanConverter.
            for (AudioListRsp.AudioBean audioBean : menuListEntity.getAudios().getItems()) {
                multipleList.add(BeanConverter.audioFromBean(audioBean));
            }

            // Sorting by ascending position happens only when audios were added; otherwise albums
            // keep response order. Collections.sort is stable, so an album and an audio with equal
            // positions keep album-first order.
            Collections.sort(multipleList, (item1, item2) -> item1.getPosition() - item2.getPosition());
        }

        columnInfo.setHybridList(multipleList);
        // Item changing is enabled only for ACTION_CHANGE, while hasMore is set only for
        // ACTION_MORE.
        columnInfo.setEnableChangeItems(menuListEntity.getGoAction() == GoAction.ACTION_CHANGE.getValue());
        columnInfo.setGoType(4);
        recommendBean.setColumnInfo(columnInfo);
        // Horizontal layout gives row type 12, two-row horizontal gives 13, and every other layout
        // gives 11.
        if (menuListEntity.getLayoutType() == LayoutType.LIST_HORIZONTAL.ordinal()) {
            recommendBean.setItemType(12);
        } else if (menuListEntity.getLayoutType() == LayoutType.LIST_HORIZONTAL_TWO_ROWS.ordinal()) {
            recommendBean.setItemType(13);
        } else {
            recommendBean.setItemType(11);
        }

        recommendBeans.add(recommendBean);
    }

    //添加推荐 付费专栏
    private void addPaidColumn(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Needs at least one album. No audios are merged here, and albums are not sorted.
        if (menuListEntity == null
                || menuListEntity.getAlbums() == null
                || menuListEntity.getAlbums().size() == 0) return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(menuListEntity.getGoAction() == GoAction.ACTION_MORE.getValue());

        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.setId(menuListEntity.getModuleID());
        columnInfo.setName(menuListEntity.getModuleName());
        columnInfo.setSummary(menuListEntity.getSummary());

        List<ListItem> multipleList = new ArrayList<>();

        for (AlbumInfo albumInfo : menuListEntity.getAlbums()) {

            if (albumInfo.getScene() != null) {
                albumInfo.setImg(albumInfo.getScene().getImg());
                albumInfo.setImg2(albumInfo.getScene().getImg2());
            }

            // Only albums with album type 0 are kept, each as item type 2. If none qualify, the
            // row is still added with an empty list.
            if (albumInfo.getAlbumType() == 0) {
                albumInfo.setItemType(2);
                multipleList.add(albumInfo);
            }
        }

        columnInfo.setHybridList(multipleList);
        columnInfo.setEnableChangeItems(menuListEntity.getGoAction() == GoAction.ACTION_CHANGE.getValue());
        columnInfo.setGoType(4);
        recommendBean.setColumnInfo(columnInfo);
        if (menuListEntity.getLayoutType() == LayoutType.LIST_HORIZONTAL.ordinal()) {
            recommendBean.setItemType(12);
        } else if (menuListEntity.getLayoutType() == LayoutType.LIST_HORIZONTAL_TWO_ROWS.ordinal()) {
            recommendBean.setItemType(13);
        } else if (menuListEntity.getLayoutType() == LayoutType.LIST_GRID.ordinal()) {
            // In the grid layout, the first kept album's item type changes from 2 to 1, and the
            // row uses type 14.
            if (!multipleList.isEmpty() && multipleList.get(0) instanceof AlbumInfo) {
                ((AlbumInfo) multipleList.get(0)).setItemType(1);
            }
            recommendBean.setItemType(14);
        } else {
            recommendBean.setItemType(11);
        }
        recommendBeans.add(recommendBean);
    }


    //添加 IP场景
    private void addIp(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Needs at least one child item. Each child becomes one IP scene entry.
        if (menuListEntity == null
                || menuListEntity.getChildItems() == null
                || menuListEntity.getChildItems().size() == 0) return;
        RecommendBean recommendBean = new RecommendBean();
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(false);

        List<SceneInfo> items = new ArrayList<>();

        SceneInfos sceneInfos = new SceneInfos();
        for (ModuleItem item : menuListEntity.getChildItems()) {
            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setId(item.getModuleID());
            sceneInfo.setName(item.getModuleName());
            // Every IP entry gets go type 1. The album id and name come from the child's first
            // album, when it exists and is non-null.
            sceneInfo.setGoType(1);
            sceneInfo.setImg(item.getImg());
            if (item.getAlbums() != null && item.getAlbums().size() > 0 && item.getAlbums().get(0) != null) {
                sceneInfo.setAlbumId(item.getAlbums().get(0).getId());
                sceneInfo.setAlbumName(item.getAlbums().get(0).getName());
            }
            items.add(sceneInfo);
        }
        sceneInfos.setItems(items);

        // A UI type of new-IP gives row type 21 and old-IP gives 22. Any other UI type leaves the
        // row type at RecommendBean's default.
        if (menuListEntity.getUiType() == UiType.LEVEL_1_IP_FOR_NEW.getValue()) {
            recommendBean.setItemType(21);
        } else if (menuListEntity.getUiType() == UiType.LEVEL_1_IP_FOR_OLD.getValue()) {
            recommendBean.setItemType(22);
        }

        recommendBean.setSceneInfo(sceneInfos);
        recommendBeans.add(recommendBean);
    }

    //添加 音频列表
    private void addAudio(List<RecommendBean> recommendBeans, ModuleItem menuListEntity) {
        // Needs a non-empty audio list; otherwise the shared fields stay as they were.
        if (menuListEntity == null || menuListEntity.getAudios() == null || menuListEntity.getAudios().getItems() == null || menuListEntity.getAudios().getItems().size() == 0)
            return;
        // Overwrites the shared module id, so with several audio modules in one response the last
        // one decides which module setAgeSegment pages.
        audioModuleId = menuListEntity.getModuleID();
        RecommendBean recommendBean = new RecommendBean();
        // A header row of type 10 comes first, followed by one row per audio.
        recommendBean.setItemType(10);
        recommendBean.setId(menuListEntity.getModuleID());
        recommendBean.setName(menuListEntity.getModuleName());
        recommendBean.setSummary(menuListEntity.getSummary());
        recommendBean.setHasMore(false);
        recommendBeans.add(recommendBean);

        // Taken after the header is added, so it equals the index of the first audio row. For
        // example, 3 earlier rows plus the header give 4, and the first audio row sits at index 4.
        listSize = recommendBeans.size();
        List<AudioInfo> audioInfos = BeanConverter.toAudioInfoList(menuListEntity.getAudios().getItems());
        // This comparison uses GRID_3.getValue(), whereas the other builders compare layout types
        // against enum ordinals.
        if (menuListEntity.getLayoutType() == LayoutType.GRID_3.getValue()) {
            audioItemType = 32;
        } else {
            audioItemType = 31;
        }

        // Each audio becomes its own row carrying the shared audio row type.
        for (int i = 0, size = audioInfos.size(); i < size; i++) {
            AudioInfo audioInfo = audioInfos.get(i);
            recommendBean = new RecommendBean();
            recommendBean.setItemType(audioItemType);
            recommendBean.setAudioInfo(audioInfo);
            recommendBeans.add(recommendBean);
        }
    }


    /**
     * Converts one page of audio beans into rows that use the row type saved by the last addAudio.
     */
    private List<RecommendBean> toAudioRecommends(List<AudioListRsp.AudioBean> audioInfos) {
        List<RecommendBean> audioRecommends = new ArrayList<>();
        for (AudioListRsp.AudioBean bean : audioInfos) {
            RecommendBean recommendBean = new RecommendBean();
            recommendBean.setItemType(audioItemType);
            recommendBean.setAudioInfo(BeanConverter.audioFromBean(bean));
            audioRecommends.add(recommendBean);
        }
        return audioRecommends;
    }


    @Override
    public void loadRecommend() {
        // Requests the weekly rank with CacheConfig.FIRSTREMOTE; the same URL is preloaded and
        // passed to subscribe.
        String url = "https://story.jalnoren.com/v2/audio/weekRank/0/20";
        NetworkManager.getInstance().preload(url);

        subscribe(repository.getWeekRank(), new ResponseCallback<AudioListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> responseWrapper) {
                // Only the first ranked item is played. An empty or missing list does nothing and
                // shows no error.
                if (responseWrapper.getData() != null
                        && responseWrapper.getData().getItems() != null
                        && responseWrapper.getData().getItems().size() > 0) {
                    AudioListRsp.AudioBean audioBean = responseWrapper.getData().getItems().get(0);
                    playWeekRank(BeanConverter.audioFromBean(audioBean));
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Failures are reported through showErr; nothing is played.
                getView().showErr(networkError);
            }

            @Override
            public void onFinish() {
            }
        }, CacheConfig.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AudioListRsp>>() {
        }.getType());
    }

    /**
     * Wraps the audio in a detail bean with a fixed weekly-ranking title and code, and a
     * play-queue description with sort 1.
     */
    protected void playWeekRank(AudioInfo audioInfo) {
        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(
                "故事周排行榜",
                "ByWeeklyRanking",
                "故事周排行榜",
                audioInfo);
        audioDetailBean.setAudioBelongPlayQueueBeanString(AudioBelongPlayQueueBean.Builder.builder()
                .setTitle("故事周排行榜")
                .setCode("ByWeeklyRanking")
                .setSort(1)
                .build());
        // Playback starts only when the bean has a non-empty audio token.
        if (audioDetailBean != null
                && TextUtils.isEmpty(audioDetailBean.getAudioToken()) == false) {
            Bundle bundle = new Bundle();
            // The bundle carries the serialized queue description and sets the
            // re-enter-last-record flag to true.
            bundle.putString("bundle_key_queue_type", audioDetailBean.getAudioBelongPlayQueueBeanString());
            bundle.putBoolean("bundle_key_is_reenter_play_last_record", true);
            MediaManager.getInstance().play(audioDetailBean.getAudioToken(), bundle);
        }
    }

}

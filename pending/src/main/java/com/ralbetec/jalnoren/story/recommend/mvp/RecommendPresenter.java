/*
 * Builds the story home screen's flat list of typed rows from one server response, then serves
 * media paging and album loads to the view. loadHome requests "story/home" and flattens banner,
 * scenes, today's picks, columns and recommended media into RecommendBean rows in that order. As
 * side effects it records mediaStartIndex and albumId. loadMediaPage reads that albumId, so it
 * gives useful results only after a home response carrying media has arrived. Each request goes
 * through BasePresenter.subscribe, and its ResponseCallback reports results back to the view.
 */
package com.ralbetec.jalnoren.story.recommend.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.bean.AlbumInfos;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfos;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;
import com.ralbetec.jalnoren.story.recommend.bean.AudioRecommendInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.recommend.bean.ColumnInfos;
import com.ralbetec.jalnoren.story.recommend.bean.RecommendBean;
import com.ralbetec.jalnoren.story.recommend.bean.RecommendServerBean;
import com.ralbetec.jalnoren.story.recommend.bean.SceneInfos;
import com.ralbetec.jalnoren.story.recommend.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.recommend.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter<RecommendContract.RecommendView> implements RecommendContract.Presenter {
    /**
     * Page size sent with every loadMediaPage request; the page number comes from the caller.
     */
    private static final int PAGE_AUDIO_PAGE_SIZE = 10;
    private RecommendModel model = new RecommendModel();


    /**
     * Returns the list position of the first audio row, as set by addMedia; it stays 0 until a
     * home response with media items arrives.
     */
    @Override
    public int getMediaStartIndex() {
        return mediaStartIndex;
    }

    /**
     * Written only inside addMedia, so a home response without media leaves the value from the
     * previous load in place.
     */
    private int mediaStartIndex;
    /**
     * Set from the last home response's media section and reused by loadMediaPage; it is 0 before
     * any such response. loadAlbum's parameter of the same name shadows it and never updates it.
     */
    private long albumId;

    @Override
    public void loadHome(boolean showLoading) {
        // showLoading selects between a full loading, error and content cycle and a silent refresh
        // that only pushes items or null.
        if (showLoading) {
            getView().showLoadingView();
        }
        // The "story/home" string is used both as the model path and as the cache key. The
        // anonymous TypeToken subclass captures the full generic type
        // ApiResponse<RecommendServerBean>, which a plain class literal cannot express.
        subscribe(model.loadHome("story/home"), new ResponseCallback<RecommendServerBean>() {
            @Override
            public void onSuccess(ApiResponse<RecommendServerBean> response) {
                RecommendServerBean bean = response.getData();
                // Null data counts as a failure. With loading shown it switches to the error view;
                // otherwise the view gets showHomeItems(null).
                if (bean == null) {
                    if (showLoading) {
                        getView().showErrorView();
                    } else {
                        getView().showHomeItems(null);
                    }
                    return;
                }
                //设置用户标签信息
                UserInfo user = bean.getUser();
                // Analytics tags are set only when the response includes a user; they are passed
                // in the order group, age, sex.
                if (user != null) {
                    StoryAnalytics.getInstance().setUserTags(user.getGroupTag(), user.getAgeTag(), user.getSex());
                }
                // The order of these calls fixes the display order, and each helper adds nothing
                // when its section is null or empty. Because addMedia runs last, mediaStartIndex
                // points at the tail of the list.
                ArrayList<RecommendBean> list = new ArrayList<>();
                addBanner(list, bean.getBanner());
                addScenes(list, bean.getScene());
                addTodayPublish(list, bean.getNews());
                addColumns(list,bean.getAlbum());
                addMedia(list, bean.getMedia());
                // albumId is updated whenever the media section exists, even if it has no items
                // and addMedia added no rows.
                if (bean.getMedia() != null) {
                    albumId = bean.getMedia().getAlbumId();
                }
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showHomeItems(list);
            }

            @Override
            public void onError(NetworkError error) {
                // On failure a silent refresh shows the error and also clears the items with null,
                // so the view can end its refresh state.
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    getView().showHomeItems(null);
                }

            }

            @Override
            public void onComplete() {
            }
        }, CachePolicy.FIRSTREMOTE, "story/home", new TypeToken<ApiResponse<RecommendServerBean>>() {
        }.getType());
    }

    @Override
    public void loadMediaPage(int pageNo) {
        // Uses the albumId stored by the last loadHome rather than a parameter.
        subscribe(model.loadRecommendMedia(albumId, pageNo, PAGE_AUDIO_PAGE_SIZE), new ResponseCallback<AudioInfos>() {
            @Override
            public void onError(NetworkError error) {
                // The error is logged as JSON, and null is passed on so the view can stop its
                // load-more state.
                Logger.d("getPageRecommendMedia", JsonUtils.toJson(error));
                getView().appendMediaItems(null);
            }

            @Override
            public void onSuccess(ApiResponse<AudioInfos> response) {
                AudioInfos bean = response.getData();
                // A missing payload or item list is treated the same as a failed request.
                if (bean == null || bean.getItems() == null) {
                    getView().appendMediaItems(null);
                } else {
                    getView().appendMediaItems(toRecommendBeans(bean.getItems()));
                    // The page's items are appended before showMediaEnd, so the last page is still
                    // shown.
                    if (bean.getNextIndex() == 0) {//没有下一页了
                        getView().showMediaEnd();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadAlbum(long albumId, int nextIndex) {
        // nextIndex is not sent to the model; it is handed back unchanged with the result so the
        // view knows where to place the items.
        subscribe(model.loadAlbums(albumId), new ResponseCallback<AlbumInfos>() {
            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
            }

            @Override
            public void onSuccess(ApiResponse<AlbumInfos> response) {
                // A null payload is dropped silently, and the view gets neither items nor an
                // error.
                if (response.getData() == null){
                    return;
                }
                getView().showAlbumItems(response.getData().getItems(), nextIndex);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * The whole banner becomes one row of type ITEM_BANNER_SCROLL_VIEW_PAGE that holds every
     * banner item.
     */
    private void addBanner(List<RecommendBean> list, BannerInfo bannerInfo) {
        if (bannerInfo == null || bannerInfo.getItems() == null || bannerInfo.getItems().size() == 0) {
            return;
        }
        RecommendBean bean = new RecommendBean();
        bean.setItemType(RecommendBean.ITEM_BANNER_SCROLL_VIEW_PAGE);
        bean.setBannerInfo(bannerInfo);
        list.add(bean);
    }

    /**
     * Adds one ITEM_SCENES row for the top-level scenes only when the scene list is non-empty.
     */
    private void addScenes(List<RecommendBean> list, SceneInfos sceneInfos) {
        if (sceneInfos == null || sceneInfos.getItems() == null || sceneInfos.getItems().size() == 0) {
            return;
        }
        RecommendBean bean = new RecommendBean();
        bean.setItemType(RecommendBean.ITEM_SCENES);
        bean.setSceneInfo(sceneInfos);
        list.add(bean);
    }

    private void addTodayPublish(List<RecommendBean> list, TodayPublishInfo todayPublishInfo) {
        if (todayPublishInfo == null || todayPublishInfo.getItems() == null || todayPublishInfo.getItems().size() == 0) {
            return;
        }
        RecommendBean bean = new RecommendBean();
        bean.setItemType(RecommendBean.ITEM_TODAY_PUBLISH);
        bean.setTodayPublishInfo(todayPublishInfo);
        list.add(bean);
    }

    /**
     * Unlike the other helpers, an empty column list is not rejected; the loop simply adds
     * nothing. Each column gives one ITEM_COLUMN row, followed by an ITEM_COLUMN_SCENE row when
     * the column has scenes. For example, two columns where only the first has scenes produce
     * three rows: column, scene, column.
     */
    private void addColumns(List<RecommendBean> list, ColumnInfos columnInfos) {
        if (columnInfos == null || columnInfos.getItems() == null) {
            return;
        }
        List<ColumnInfo> items = columnInfos.getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ColumnInfo bean = items.get(i);
            RecommendBean listBean = new RecommendBean();
            listBean.setItemType(RecommendBean.ITEM_COLUMN);
            listBean.setColumnInfo(bean);
            // A column shows "more" only when its goType is positive, so goType 0 means the column
            // has no link to more content.
            listBean.setHasMore(bean.getGoType() > 0);
            list.add(listBean);
            if (bean.getScene() != null && bean.getScene().getItems() != null && bean.getScene().getItems().size() > 0) {
                listBean = new RecommendBean();
                listBean.setItemType(RecommendBean.ITEM_COLUMN_SCENE);
                listBean.setSceneInfo(bean.getScene());
                list.add(listBean);
            }
        }

    }

    /**
     * Adds a header row with hasMore false, followed by one ITEM_AUDIO_RECOMMEND row per audio
     * item. mediaStartIndex is read after the header is added. If three rows already exist, the
     * header becomes index 3 and mediaStartIndex is 4, which is the index of the first audio row.
     */
    private void addMedia(List<RecommendBean> list, AudioRecommendInfo audioRecommendInfo) {
        if (audioRecommendInfo == null || audioRecommendInfo.getItems() == null || audioRecommendInfo.getItems().size() == 0)
            return;
        RecommendBean bean = new RecommendBean();
        bean.setItemType(RecommendBean.ITEM_COLUMN_HEADER);
        bean.setName(audioRecommendInfo.getName());
        bean.setSummary(audioRecommendInfo.getSummary());
        bean.setHasMore(false);
        list.add(bean);
        mediaStartIndex = list.size();
        List<AudioInfo> items = audioRecommendInfo.getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AudioInfo infoItem = items.get(i);
            RecommendBean infoBean = new RecommendBean();
            infoBean.setItemType(RecommendBean.ITEM_AUDIO_RECOMMEND);
            infoBean.setAudioInfo(infoItem);
            list.add(infoBean);
        }
    }

    /**
     * Wraps each paged audio item in the same row type addMedia uses, so appended rows match the
     * first page. The caller has already rejected a null list.
     */
    private List<RecommendBean> toRecommendBeans(List<AudioInfo> data) {
        List<RecommendBean> recommendBeans = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            AudioInfo audioInfo = data.get(i);
            RecommendBean infoBean = new RecommendBean();
            infoBean.setItemType(RecommendBean.ITEM_AUDIO_RECOMMEND);
            infoBean.setAudioInfo(audioInfo);
            recommendBeans.add(infoBean);
        }
        return recommendBeans;
    }

}

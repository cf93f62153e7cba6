/*
 * One row of the recommend list. The adapter reads the row's layout from itemType through
 * MultiItemEntity, and only the payload that fits that type is filled.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

public class RecommendBean extends BaseBean implements MultiItemEntity {
    /**
     * These values tell row layouts apart and must stay distinct from each other.
     */
    public static final int ITEM_BANNER_SCROLL = 0;// 轮播图
    public static final int ITEM_BANNER_SCROLL_VIEW_PAGE = 1;// 轮播图
    public static final int ITEM_BANNER_STATIC = 2;// 静态图
    public static final int ITEM_SCENES = 3;// 推荐场景(场景帮我选)
    public static final int ITEM_TODAY_PUBLISH = 4;// 今日新作
    public static final int ITEM_COLUMN = 5;// 专栏
    public static final int ITEM_COLUMN_HEADER = 6;// 推荐听书头部
    public static final int ITEM_COLUMN_SCENE = 7;// 专栏场景
    public static final int ITEM_AUDIO_RECOMMEND = 10; // 推荐听书

    /**
     * Defaults to 0, which equals ITEM_BANNER_SCROLL, if the type is never set.
     */
    private int itemType;

    private int id;
    /**
     * In the presenter, name and summary are filled only on ITEM_COLUMN_HEADER rows.
     */
    private String name;
    private String summary;
    /**
     * True on column rows whose goType is positive; false on the media header row.
     */
    private boolean hasMore;
    private BannerInfo bannerInfo;
    /**
     * Used by both ITEM_SCENES and ITEM_COLUMN_SCENE rows.
     */
    private SceneInfos sceneInfo;
    private TodayPublishInfo todayPublishInfo;
    private ColumnInfo columnInfo;
    private AudioInfo audioInfo;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public SceneInfos getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfos sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public TodayPublishInfo getTodayPublishInfo() {
        return todayPublishInfo;
    }

    public void setTodayPublishInfo(TodayPublishInfo todayPublishInfo) {
        this.todayPublishInfo = todayPublishInfo;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }
}

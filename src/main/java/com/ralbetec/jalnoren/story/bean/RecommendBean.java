/*
 * Represents one row of a mixed recommendation list. getItemType returns the stored itemType,
 * which the multi-item adapter uses to choose a layout. The type constants fall into groups: 0 to
 * 5 for home page banners, scenes and today's publish; 10 to 14 for ordinary modules; 21 and 22
 * for scenes; and 31 and 32 for the recommend tab. Each payload field (banner, column, scene,
 * album, audio, today's publish) is set and read on its own, and nothing here ties it to itemType,
 * so payloads that are never set stay null.
 */
package com.ralbetec.jalnoren.story.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class RecommendBean extends BaseModel implements MultiItemEntity {
    //===============首页================================================================
    /**
     * 滚动的广告位
     */
    public static final int ITEM_BANNER_SCROLL = 0;
    /**
     * 页面滚动的广告位
     */
    public static final int ITEM_BANNER_SCROLL_VIEW_PAGE = 1;
    /**
     * 不滚动的广告位
     */
    public static final int ITEM_BANNER_STATIC = 2;
    /**
     * 场景doki
     */
    public static final int ITEM_SCENES = 3;
    /**
     * 场景doki（横向）
     */
    public static final int ITEM_SCENES_HORIZONTAL = 4;
    /**
     * 今日发布
     */
    public static final int ITEM_TODAY_PUBLISH = 5;
    //普通模块===============================================================================

    /**
     * 模块头部
     */
    public static final int ITEM_COLUMN_HEADER = 10;
    /**
     * 推荐模块
     */
    public static final int ITEM_COLUMN = 11;
    /**
     * 推荐横向模块
     */
    public static final int ITEM_COLUMN_HORIZONTAL = 12;
    /**
     * 推荐横向模块（双行）
     */
    public static final int ITEM_COLUMN_HORIZONTAL_TWO_ROWS = 13;
    /**
     * 推荐模块（一行一个）
     */
    public static final int ITEM_COLUMN_VERTICAL = 14;

    //场景===============================================================================
    /**
     * Doki 场景
     */
    public static final int ITEM_COLUMN_SCENE = 21;
    /**
     * Doki 模块
     */
    public static final int ITEM_COLUMN_SCENE_FOR_OLD_USER = 22;

    //==================推荐tab==============================================
    /**
     * 推荐列表音频
     */
    public static final int ITEM_AUDIO_RECOMMEND = 31;
    /**
     * 推荐列表三行排列的音频
     */
    public static final int ITEM_AUDIO_RECOMMEND_FOR_THREE_GRID = 32;

    /**
     * name, summary, hasMore and id are stored exactly as callers set them, with no checks.
     */
    private String name;
    private String summary;
    private boolean hasMore;
    private int id;
    private BannerInfo bannerInfo;
    /**
     * Defaults to 0, which equals ITEM_BANNER_SCROLL, so a row whose type was never set reports
     * ITEM_BANNER_SCROLL.
     */
    private int itemType;
    private ColumnInfo columnInfo;
    /**
     * The field is typed SceneInfos, while its setter and getter are named with SceneInfo; both
     * use this same field.
     */
    private SceneInfos sceneInfo;
    private AlbumInfo albumInfo;
    /**
     * The setter stores the given AudioInfo object itself, so later changes to that object show
     * through this row.
     */
    private AudioInfo audioInfo;
    private TodayPublishInfo todayPublishInfo;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Named isHasMore after the hasMore field; it returns false until setHasMore is called.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public void setSceneInfo(SceneInfos sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setTodayPublishInfo(TodayPublishInfo todayPublishInfo) {
        this.todayPublishInfo = todayPublishInfo;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    /**
     * Returns itemType without checking it against the constants, so any int passed to setItemType
     * comes back unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public SceneInfos getSceneInfo() {
        return sceneInfo;
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public TodayPublishInfo getTodayPublishInfo() {
        return todayPublishInfo;
    }
}

/*
 * Holds one row of the recommend page. itemType picks the row's layout through MultiItemEntity,
 * and the row carries optional payload objects for banners, columns, scenes, audio, albums,
 * today's releases and headers, plus area and page ids, a title, a summary and a has-more flag.
 * The ITEM_ constants are the values itemType is set to. Plain getters and setters expose every
 * field, and nothing in this class checks that the filled payload matches the chosen type.
 */
package com.ralbetec.jalnoren.android.story.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.HeaderBean;
import com.ralbetec.jalnoren.story.bean.SceneInfos;
import com.ralbetec.jalnoren.story.bean.TodayPublishInfo;

/**
 * 推荐页面实体类
 */

public class RecommendPageBean extends BaseModel implements MultiItemEntity {
    //(音频推荐页面多类型支持)Banner
    public static final int ITEM_TYPE_BANNER = 1;
    //(音频推荐页面多类型支持)场景
    public static final int ITEM_SCENES = 3;
    //(音频推荐页面多类型支持)横向的栏目
    public static final int ITEM_COLUMN_HORIZONTAL = 12;
    //(音频推荐页面多类型支持)(横向的)场景
    public static final int ITEM_SCENES_HORIZONTAL = 4;
    //(音频推荐页面多类型支持)(横向的)场景(单行)
    public static final int ITEM_SCENES_SINGLE_ROW = 5;
    //(音频推荐页面多类型支持)(横向的)栏目(两行)
    public static final int ITEM_COLUMN_HORIZONTAL_TWO_ROWS = 13;
    //(音频推荐页面 三种不同的类型样式)
    public static final int ITEM_AUDIO_RECOMMEND_1 = 31;
    /**
     * Values run in separate bands (1–5, 10–13, 22, 31–33, 40–45, 50, 60), so a new type needs a
     * number not already taken in any band.
     */
    public static final int ITEM_AUDIO_RECOMMEND_2 = 32;
    public static final int ITEM_AUDIO_RECOMMEND_3 = 33;
    public static final int ITEM_PAGE_ALBUM_1 = 43;//今日上新
    public static final int ITEM_PAGE_ALBUM_3 = 42;//每日精选
    public static final int ITEM_PAGE_AUDIO_2 = 41;
    /**
     * The numbers don't follow the name suffixes: ALBUM_1 is 43, ALBUM_2 is 40 and ALBUM_3 is 42.
     * Always match on the constant, never on its suffix.
     */
    public static final int ITEM_PAGE_ALBUM_2 = 40;
    /**
     * Combined row types: 44 pairs album styles 1 and 2, and 45 pairs styles 1 and 3.
     */
    public static final int ITEM_PAGE_ALBUM_1_AND_2 = 44;
    public static final int ITEM_PAGE_ALBUM_1_AND_3 = 45;//每日精选 和 今日上新
    public static final int ITEM_COLUMN_SCENE_FOR_OLD_USER = 22;
    //绘本类型
    public static final int ITEM_PIC_BOOK_SINGLE = 50;
    //推广位
    public static final int ITEM_TYPE_PROMOTE = 60;
    //(音频推荐页面多类型支持)栏目头部
    public static final int ITEM_COLUMN_HEADER = 10;

    private String areaId;
    private String pageId;
    /**
     * The default 0 matches no ITEM_ constant, so a row whose type is never set maps to no defined
     * layout.
     */
    private int itemType;
    private boolean hasMore;
    /**
     * Int fields default to 0 and booleans to false when a row is built without them.
     */
    private int indexInModule;
    private int id;
    private String name;
    private String summary;
    /**
     * Payload slots, one per content kind. Any number of them may be null, and which one is read
     * depends on whoever handles the itemType.
     */
    private BannerInfo bannerInfo;
    private ColumnInfo columnInfo;
    private SceneInfos sceneInfo;
    private AudioInfo audioInfo;
    private AlbumInfo albumInfo;
    private TodayPublishInfo todayPublishInfo;
    private HeaderBean headerBean;


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Multi-type adapters read this value to choose the view type for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getIndexInModule() {
        return indexInModule;
    }

    public void setIndexInModule(int indexInModule) {
        this.indexInModule = indexInModule;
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

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public SceneInfos getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfos sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public TodayPublishInfo getTodayPublishInfo() {
        return todayPublishInfo;
    }

    public void setTodayPublishInfo(TodayPublishInfo todayPublishInfo) {
        this.todayPublishInfo = todayPublishInfo;
    }

    public HeaderBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(HeaderBean headerBean) {
        this.headerBean = headerBean;
    }
}

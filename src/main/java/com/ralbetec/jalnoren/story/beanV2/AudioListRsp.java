/*
 * Holds one page of audios as stored values. items and heraldItems are two separate lists of the
 * same nested AudioBean type. count, pageCount, sortType and isNext are kept exactly as set, and
 * nothing here derives one from another or checks them against the list sizes. AudioBean mixes
 * number types: some counts are Strings, one index is a nullable Integer and one value is a float.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.base.bean.PriceItem;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

/**
 * A page of audios from the story API (Gson fields): the audios, the announced (herald) audios,
 * their count and page count, the sort order and whether another page follows.
 */
public class AudioListRsp extends BaseModel {
    /**
     * Null until set; no empty default is given.
     */
    private List<AudioBean> items;
    /**
     * A second, independent list of the same AudioBean type. It stays null when nothing fills it.
     */
    private List<AudioBean> heraldItems;
    private int count;
    /**
     * Stored as given, not computed from count and a page size.
     */
    private int pageCount;
    private int sortType;
    /**
     * The field keeps the is prefix, so with Gson field naming the key is isNext, while the
     * accessors are isNext() and setNext().
     */
    private boolean isNext;

    public List<AudioBean> getItems() {
        return items;
    }

    public void setItems(List<AudioBean> items) {
        this.items = items;
    }

    public List<AudioBean> getHeraldItems() {
        return heraldItems;
    }

    public void setHeraldItems(List<AudioBean> heraldItems) {
        this.heraldItems = heraldItems;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean isNext) {
        this.isNext = isNext;
    }

    /**
     * One audio of the list.
     */
    public static class AudioBean extends BaseModel {
        private long id;
        private String name;
        private String summary;
        /**
         * Spelled albumID with capital letters, as is cateID. With Gson field naming the incoming
         * key must match this spelling exactly, or the value stays 0.
         */
        private long albumID;
        private String albumName;
        private String img;
        /**
         * A String here, unlike AlbumBean's long play count. Arithmetic or sorting on it needs
         * parsing, and parsing fails on text that is not a number.
         */
        private String playCount;
        private int goType;
        private int cateID;
        private int publishType;
        private String publishTime;
        private String heraldSourceUrl;
        /**
         * The only float field; no unit or range is applied here.
         */
        private float skip;
        /**
         * An int with no unit or range checked in this class.
         */
        private int time;
        /**
         * Also a String, like playCount, so it can hold text that is not a number.
         */
        private String commentCount;
        /**
         * A boxed Integer, unlike every other number here, so it stays null when unset instead of
         * 0. Unboxing it into an int without a null check throws NullPointerException.
         */
        private Integer sortIndex;
        private int iconType;
        /**
         * Separate from sortIndex and from the list's sortType; nothing here keeps the three
         * consistent.
         */
        private int sort;
        private int copyright;
        private String lrcUrl;
        private String audioContent;
        private int contentProvider;
        private String shareUrl;
        private String sourceId;
        /**
         * Null until set, so reading prices needs a null check.
         */
        private PriceItem priceItem;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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

        public long getAlbumID() {
            return albumID;
        }

        public void setAlbumID(long albumID) {
            this.albumID = albumID;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public int getGoType() {
            return goType;
        }

        public void setGoType(int goType) {
            this.goType = goType;
        }

        public int getCateID() {
            return cateID;
        }

        public void setCateID(int cateID) {
            this.cateID = cateID;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getHeraldSourceUrl() {
            return heraldSourceUrl;
        }

        public void setHeraldSourceUrl(String heraldSourceUrl) {
            this.heraldSourceUrl = heraldSourceUrl;
        }

        public float getSkip() {
            return skip;
        }

        public void setSkip(float skip) {
            this.skip = skip;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public Integer getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(Integer sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public String getLrcUrl() {
            return lrcUrl;
        }

        public void setLrcUrl(String lrcUrl) {
            this.lrcUrl = lrcUrl;
        }

        public String getAudioContent() {
            return audioContent;
        }

        public void setAudioContent(String audioContent) {
            this.audioContent = audioContent;
        }

        public int getContentProvider() {
            return contentProvider;
        }

        public void setContentProvider(int contentProvider) {
            this.contentProvider = contentProvider;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public PriceItem getPriceItem() {
            return priceItem;
        }

        public void setPriceItem(PriceItem priceItem) {
            this.priceItem = priceItem;
        }
    }
}

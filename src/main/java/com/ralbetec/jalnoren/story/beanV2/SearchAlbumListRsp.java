/*
 * Holds one page of album search results: a flag for whether another page follows, the total
 * record count, and the hits themselves. BeanConverter.albumFromSearchBean turns each hit into an
 * AlbumInfo. A hit's price is either a bare number or a nested PriceInfo with type, discount and a
 * time window. The classes only store values and validate or compute nothing, so absent fields
 * keep Java defaults of null, 0, 0.0 or false.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class SearchAlbumListRsp extends BaseModel {

    /**
     * Tells whether a further page of results exists; it is false until set.
     */
    private boolean isNext;
    /**
     * The total number of matches, which can exceed the size of tagAlbumList on one page.
     */
    private int recordCount;
    private List<SearchAlbumBean> tagAlbumList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<SearchAlbumBean> getTagAlbumList() {
        return tagAlbumList;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean next) {
        isNext = next;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setTagAlbumList(List<SearchAlbumBean> tagAlbumList) {
        this.tagAlbumList = tagAlbumList;
    }

    /**
     * albumFromSearchBean reads every field here except commentCount. playCount feeds the tip
     * text. isComplete drives both the completed flag, where any non-zero value counts, and the
     * tip's count text, where only exactly 1 counts.
     */
    public static class SearchAlbumBean extends BaseModel {
        private long albumID;
        private String albumName;
        private String coverUrl;
        private String subTitle;
        private String clientTag;
        private String albumMark;
        private int isComplete;
        private int audioCount;
        private int playCount;
        private int commentCount;
        /**
         * A fallback price that albumFromSearchBean uses only when priceInfo is null, narrowing it
         * to float.
         */
        private double price;
        /**
         * When present, its price and priceType take precedence over the bare price field.
         */
        private PriceInfo priceInfo;

        public long getAlbumID() {
            return albumID;
        }

        public String getAlbumMark() {
            return albumMark;
        }

        public String getAlbumName() {
            return albumName;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public String getClientTag() {
            return clientTag;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getPlayCount() {
            return playCount;
        }

        public double getPrice() {
            return price;
        }

        public PriceInfo getPriceInfo() {
            return priceInfo;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setAlbumID(long albumID) {
            this.albumID = albumID;
        }

        public void setAlbumMark(String albumMark) {
            this.albumMark = albumMark;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        public void setClientTag(String clientTag) {
            this.clientTag = clientTag;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriceInfo(PriceInfo priceInfo) {
            this.priceInfo = priceInfo;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * Holds the price details for a search hit. albumFromSearchBean reads only price and
     * priceType, narrowing the price to float. For example, priceType 0 with price 9.9 maps to
     * price type 4 and, for a non-VIP user, payment type 4.
     */
    public static class PriceInfo extends BaseModel {
        private long beginTime;
        private double discount;
        private long endTime;
        private double price;
        /**
         * Read by BeanConverter's switches: 1 to 3 map to themselves, 0 counts as paid only when
         * the price is above 0, and any other value gives 0 for albums.
         */
        private int priceType;

        public long getBeginTime() {
            return beginTime;
        }

        public double getDiscount() {
            return discount;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getPrice() {
            return price;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }
    }
}

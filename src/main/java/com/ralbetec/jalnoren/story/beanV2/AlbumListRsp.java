/*
 * Holds one page of albums exactly as stored, with no method doing more than setting or returning
 * a field. Each album is a nested AlbumBean that also holds a SceneBean and a PriceItem object.
 * Every list and object field is null and every number zero or false until it is set.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.base.bean.PriceItem;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.bean.SceneBean;

import java.util.List;

/**
 * A page of albums from the story API (Gson fields): the albums and their count.
 */
public class AlbumListRsp extends BaseModel {
    /**
     * Null until set; nothing here replaces a missing list with an empty one, so iterating it
     * needs a null check.
     */
    private List<AlbumBean> items;
    /**
     * Stored on its own and never compared with items, so it can differ from items.size() and is
     * not a page size taken from the list.
     */
    private int count;

    public List<AlbumBean> getItems() {
        return items;
    }

    public void setItems(List<AlbumBean> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * One album of the list.
     */
    public static class AlbumBean extends BaseModel {
        private long id;
        private String name;
        private String summary;
        private int iconType;
        /**
         * An int, not a boolean, so any number can arrive here; code that tests it has to compare
         * with specific values rather than read it as true or false.
         */
        private int isComplete;
        private String clientTag;
        private String playTime;
        /**
         * A long here, while AudioBean keeps its play count as a String, so the two cannot be
         * compared or added without converting one of them first.
         */
        private long playCount;
        private int uiType;
        private String img;
        private String bgImg;
        private String webUrl;
        /**
         * A boolean field named like, so its accessors are isLike and setLike. With Gson field
         * naming, the data key is like, not isLike.
         */
        private boolean like;
        private int quality;
        private String albumDes;
        private String sourceId;
        private int contentProvider;
        /**
         * The getter returns the stored SceneBean itself, not a copy, so changes made through it
         * show in this album too.
         */
        private SceneBean scene;
        private String albumMark;
        private String shareUrl;
        /**
         * Stored as a plain number and never checked against any list of audios held elsewhere.
         */
        private int audioCount;
        /**
         * Null until set, so any read of its values needs a null check first.
         */
        private PriceItem priceItem;
        private String tips;
        /**
         * Another int flag like isComplete; its getter keeps the is prefix, giving getIsAudition
         * rather than isAudition.
         */
        private int isAudition;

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

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public String getClientTag() {
            return clientTag;
        }

        public void setClientTag(String clientTag) {
            this.clientTag = clientTag;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public long getPlayCount() {
            return playCount;
        }

        public void setPlayCount(long playCount) {
            this.playCount = playCount;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getAlbumDes() {
            return albumDes;
        }

        public void setAlbumDes(String albumDes) {
            this.albumDes = albumDes;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public int getContentProvider() {
            return contentProvider;
        }

        public void setContentProvider(int contentProvider) {
            this.contentProvider = contentProvider;
        }

        public SceneBean getScene() {
            return scene;
        }

        public void setScene(SceneBean scene) {
            this.scene = scene;
        }

        public String getAlbumMark() {
            return albumMark;
        }

        public void setAlbumMark(String albumMark) {
            this.albumMark = albumMark;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        public PriceItem getPriceItem() {
            return priceItem;
        }

        public void setPriceItem(PriceItem priceItem) {
            this.priceItem = priceItem;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }
    }
}

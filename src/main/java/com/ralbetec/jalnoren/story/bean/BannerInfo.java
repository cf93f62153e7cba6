/*
 * Holds the banner list of the home page's banner module and the fields of each banner. Both
 * classes are plain beans: setters store values and getters return them. Absent payload fields
 * keep Java's 0, false or null. Nothing here checks goType against whether albumId or url is
 * filled, so callers choose the target.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

/**
 * The home page's banner module (Gson fields): its banners, null when the payload has none.
 */
public class BannerInfo extends BaseModel {
    /**
     * The same list reference is stored and returned, so changes made through it change this
     * module.
     */
    private List<Banner> items;

    public List<Banner> getItems() {
        return items;
    }

    public void setItems(List<Banner> items) {
        this.items = items;
    }

    /**
     * One banner: picture, name and where a tap goes (goType, album or web url).
     */
    public static class Banner extends BaseModel {
        /**
         * Stays 0 when the payload omits it.
         */
        private long id;
        private String name;
        private String img;
        private String url;
        private int uiType;
        /**
         * Holds an AudioIconType ordinal, with 0 for none and 1 for new.
         */
        private int iconType;
        /**
         * Selects the tap target, but no check ties it to albumId or url being set.
         */
        private int goType;
        /**
         * 0 when the banner carries no album; nothing here rejects that value.
         */
        private long albumId;
        private String albumName;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public int getGoType() {
            return goType;
        }

        public void setGoType(int goType) {
            this.goType = goType;
        }

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }
    }
}

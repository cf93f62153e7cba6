/*
 * Holds one module of newly published audio: an id, module name, layout and go types, an image,
 * page and area ids, a more-items flag, an audio list, and a nested Play block with its own go
 * type and list. Values are only stored through getters and setters; nothing is derived or
 * checked, so absent parts stay null, false or 0. RecommendServerBean carries one of these as its
 * news section.
 */
package com.ralbetec.jalnoren.story.bean;

import com.bumptech.glide.load.ImageHeaderParser;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class TodayPublishInfo extends BaseModel{


    private long id;
    private String moduleName;
    private boolean hasMoreItem;
    /**
     * Typed with Glide's ImageHeaderParser.ImageType enum rather than an app-defined type.
     */
    private ImageHeaderParser.ImageType imgType;
    private int layoutType;
    private int goType;
    private String areaId;
    private String img;
    private String pageId;
    private Play play;
    /**
     * The module's own audio entries, kept apart from the list inside play.
     */
    private List<AudioInfo> items;

    public String getAreaId() {
        return areaId;
    }

    public int getGoType() {
        return goType;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public ImageHeaderParser.ImageType getImgType() {
        return imgType;
    }

    public List<AudioInfo> getItems() {
        return items;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPageId() {
        return pageId;
    }

    public Play getPlay() {
        return play;
    }

    public boolean hasMoreItem() {
        return hasMoreItem;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public void setHasMoreItem(boolean hasMoreItem) {
        this.hasMoreItem = hasMoreItem;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgType(ImageHeaderParser.ImageType imgType) {
        this.imgType = imgType;
    }

    public void setItems(List<AudioInfo> items) {
        this.items = items;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    /**
     * Play is a non-static inner class, so creating one directly needs an enclosing
     * TodayPublishInfo instance, as in outer.new Play(). It holds a go type and audio list
     * separate from the module's own.
     */
    public class Play extends BaseModel {
        private int goType;
        private List<AudioInfo> items;

        public int getGoType() {
            return goType;
        }

        public List<AudioInfo> getItems() {
            return items;
        }

        public void setGoType(int goType) {
            this.goType = goType;
        }

        public void setItems(List<AudioInfo> items) {
            this.items = items;
        }
    }
}

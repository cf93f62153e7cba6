package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * The pop-up that the home response may carry: an image that opens an album (goType, uiType,
 * quality) and an optional sound played while it shows. id keys the "already shown" flag.
 */
public class IndexPop extends BaseModel {

    private int id;
    private String img;
    private long albumID;
    private String albumName;
    private int uiType;
    private int quality;
    private int goType;
    private String sourceUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}

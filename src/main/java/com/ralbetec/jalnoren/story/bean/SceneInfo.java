/*
 * Holds one scene entry as plain stored values. No method computes anything. childList holds more
 * SceneInfo objects of the same shape, so a scene with its sub-scenes forms a tree that can be any
 * number of levels deep.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

/**
 * One scene of the home page's scene module (Gson fields): where a tap goes (goType, album),
 * its picture and name, and the sub-scenes it holds.
 */
public class SceneInfo extends BaseModel {
    private long id;
    private String name;
    private String img;
    private int goType;
    /**
     * Stored next to albumName but not checked against it; both stay at their defaults (0 and
     * null) until set.
     */
    private long albumId;
    private String albumName;
    private int layoutType;
    /**
     * Stays null until set, since no initializer gives it an empty list. Anything that reads or
     * walks the children has to allow for null at every level.
     */
    private List<SceneInfo> childList;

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

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<SceneInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<SceneInfo> childList) {
        this.childList = childList;
    }
}

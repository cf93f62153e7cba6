package com.ralbetec.jalnoren.story.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the category list: a parent category (item type 10), one of its children (20) or the
 * footer (30). A child carries the module type, its data list type and its parent's name.
 */
public class CateBean implements MultiItemEntity {
    private long id;
    private String name;
    private String img;
    private String parentName;
    private int itemType;
    private int type;
    private String dataListType;
    private int goType;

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

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDataListType() {
        return dataListType;
    }

    public void setDataListType(String dataListType) {
        this.dataListType = dataListType;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }
}

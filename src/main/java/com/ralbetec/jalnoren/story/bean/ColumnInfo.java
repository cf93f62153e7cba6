package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of the recommend page: its module id and texts, the mixed album and audio entries it
 * shows, whether it offers "change a batch", and the goType its "more" entry opens.
 */
public class ColumnInfo extends BaseModel {

    private int id;
    private String name;
    private String summary;
    private List<ListItem> hybridList;
    private boolean enableChangeItems;
    private int goType;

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

    public List<ListItem> getHybridList() {
        return hybridList;
    }

    public void setHybridList(List<ListItem> hybridList) {
        this.hybridList = hybridList;
    }

    /**
     * Replaces the shown entries with a new batch of albums.
     */
    public void setItems(List<AlbumInfo> items) {
        this.hybridList = new ArrayList<>(items);
    }

    public boolean isEnableChangeItems() {
        return enableChangeItems;
    }

    public void setEnableChangeItems(boolean enableChangeItems) {
        this.enableChangeItems = enableChangeItems;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }
}

/*
 * Holds one list section of audio entries together with a title, a uiType value and two counters,
 * count and nextIndex. Every field is only stored and returned, with no checks, so items may be
 * null.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class AudioInfos extends BaseModel {
    private List<AudioInfo> items;
    private String title;
    private int uiType;
    private int count;
    /**
     * This class stores nextIndex as given and never derives it from items or count.
     */
    private int nextIndex;

    public int getCount() {
        return count;
    }

    public List<AudioInfo> getItems() {
        return items;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getUiType() {
        return uiType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<AudioInfo> items) {
        this.items = items;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }
}

package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

/**
 * The recommended-audio section of the home response: its header (name, summary), its audio items
 * and the album that later pages of the section are loaded from.
 */
public class AudioRecommendInfo extends BaseBean {
    private String name;
    private String summary;
    private long albumId;
    private List<AudioInfo> items;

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

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public List<AudioInfo> getItems() {
        return items;
    }

    public void setItems(List<AudioInfo> items) {
        this.items = items;
    }
}

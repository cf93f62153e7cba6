/*
 * LitePal-backed row for a playlist entry. It stores a queue id, track id and title, plus a JSON
 * payload in data. fromJson decodes that payload with Gson into whatever class the caller passes.
 */
package com.ralbetec.jalnoren.android.audio.bean;

import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

/**
 * 播放列表
 */

public class PlaylistTrack extends DataSupport {

    private long id;
    private String queueId;
    private String trackId;
    private String trackTitle;
    private String data;

    /**
     * Returns null when data is null. Otherwise a new Gson parses data, and malformed JSON makes
     * Gson throw.
     */
    public <T> T fromJson(Class<T> clzz) {
        Gson gson = new Gson();
        return data == null ? null : gson.fromJson(data, clzz);
    }

    public String getData() {
        return data;
    }


    public long getId() {
        return id;
    }

    public String getQueueId() {
        return queueId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }
}

/*
 * Play-history row persisted through LitePal's DataSupport, holding an id, a type code, a JSON
 * payload and a timestamp; records sort by that timestamp.
 */
package com.ralbetec.jalnoren.story.dbhelper.bean;

import androidx.annotation.NonNull;

import org.litepal.crud.DataSupport;

import app.keys.JsonUtils;

/**
 * @类名 PlayRecordBean
 * @包名 com.ralbetec.jalnoren.story.dbhelper.bean
 * @描述 播放记录表
 */
public class PlayRecordBean extends DataSupport implements Comparable<PlayRecordBean> {

    /**
     * 表示为音频类型 TYPE_AUDIO
     */
    public static final int TYPE_AUDIO = 1;

    /**
     * 表示为专辑 TYPE_ALBUM
     */
    public static final int TYPE_ALBUM = 2;

    /**
     * 表示为仅ID
     */
    public static final int TYPE_ONLY_ID = 10;

    /**
     * 播放记录对应的ID
     */
    private long recordId;

    /**
     * 记录的类型 1:音频 2:专辑 10:仅ID
     */
    private int type;

    /**
     * 记录内容的JSON
     */
    private String json;

    /**
     * 播放日期，用于排序
     */
    private long datetime;

    /**
     * The stored JSON is parsed by JsonUtils.fromJson3 into the given class. The unchecked cast
     * means a mismatch between the caller's T and the class argument surfaces as a
     * ClassCastException at the caller's assignment.
     */
    public <T> T getJson(Class type) {
        return (T) JsonUtils.fromJson3(json, type);
    }

    /**
     * Orders ascending by datetime, so with times 100 and 200 the result is -1 and sorting puts
     * the oldest first. Explicit comparisons avoid long-subtraction overflow, and equal times give
     * 0 whatever the recordId.
     */
    @Override
    public int compareTo(@NonNull PlayRecordBean o) {
        if (datetime > o.datetime) {
            return 1;
        } else if (datetime < o.datetime) {
            return -1;
        }
        return 0;
    }

    public String getJson() {
        return json;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets the sort key that compareTo reads.
     */
    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setType(int type) {
        this.type = type;
    }
}

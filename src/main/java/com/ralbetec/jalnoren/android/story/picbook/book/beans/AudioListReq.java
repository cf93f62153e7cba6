/*
 * Carries the parameters of an audio list query as a plain bean: type, album ID, search word,
 * paging, sort order and tag. Only args does any work, storing its string as a JSON object where
 * it parses.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import app.keys.JsonUtils;

public class AudioListReq extends BaseModel {
    private int goType;
    private String type;
    private long albumid;
    private String word;
    /**
     * page and size default to 0 and have no range check.
     */
    private int page;
    private int size;

    private int sorttype;
    private long tagId;

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAlbumid() {
        return albumid;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getSorttype() {
        return sorttype;
    }

    public void setSorttype(int sorttype) {
        this.sorttype = sorttype;
    }

    /**
     * Returns null before setArgs, otherwise "", a JsonObject or the original string, so callers
     * must test the type before use.
     */
    public Object getArgs() {
        return args;
    }

    private Object args;

    /**
     * Stores the arguments as a parsed JSON object, or as the raw string when parsing fails.
     */
    public void setArgs(String args) {
        // TextUtils.isEmpty is true for both null and "", so either one is stored as an empty
        // string rather than null.
        if (TextUtils.isEmpty(args)) {
            this.args = "";
            return;
        }
        try {
            this.args = JsonUtils.fromJson(args, JsonObject.class);
        } catch (Exception e) {
            // Any exception from parsing keeps the input unchanged, so a malformed value is passed
            // on as text.
            this.args = args;
        }
    }
}

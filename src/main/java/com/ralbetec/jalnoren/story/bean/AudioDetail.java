/*
 * A mutable bean for one audio's detail, filled through setters and read through getters. It adds
 * no logic to BaseModel. No getter checks cateId, so all four content fields can be read whatever
 * its value. Unset fields keep Java's defaults: 0, false or null.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

/**
 * Detail of one audio as the player screens show it: name, cover, like state, and the media
 * content picked by cateId (10 story summary, 8 pinyin check list and translation, 2 lyric).
 */
public class AudioDetail extends BaseModel {
    private long id;
    private String name;
    private String subName;
    private String img;
    private boolean liked;
    /**
     * Chooses which content field applies, but the bean enforces no link between them.
     */
    private int cateId;
    private String summary;
    /**
     * Null until set. The list is stored and returned as the same reference, so callers share it.
     */
    private List<String> checkList;
    private String translation;
    /**
     * Independent of summary and translation; setting one never clears the others.
     */
    private String lyric;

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

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<String> checkList) {
        this.checkList = checkList;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
}

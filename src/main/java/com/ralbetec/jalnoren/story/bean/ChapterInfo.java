package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * A chapter (passage) header of a high-quality album's audio list: its id and cover.
 */
public class ChapterInfo extends BaseModel {

    private long chapterId;
    private String img;

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

/*
 * Plain data holder telling which play queue an audio belongs to: the page it came from, its
 * source type, an id and a flag saying whether that id is an album id. Extending BaseBean, it has
 * only getters and setters with no checks.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * <p>音频所属播放队列<p/>
 */
public class AudioBelongPlayQueueBean extends BaseBean {

    //--------------------- 变量定义Start -----------------------

    //音频属于那个页面
    private String audioBelongPage;
    //音频的资源类型
    private String audioSourceType;
    //音频的ID
    private long ID;
    //是否是专辑ID
    private boolean isAlbumID;

    //--------------------- 变量定义End -------------------------

    //--------------------- Getter/Setter Start -----------------

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    /**
     * Returns 0 until setID is called, since the field is a primitive long.
     */
    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * Read back the value given to setIsAlbumID; false until that setter is called.
     */
    public boolean isAlbumID() {
        return isAlbumID;
    }

    public void setIsAlbumID(boolean isAlbumID) {
        this.isAlbumID = isAlbumID;
    }
    //--------------------- Getter/Setter End -------------------
}

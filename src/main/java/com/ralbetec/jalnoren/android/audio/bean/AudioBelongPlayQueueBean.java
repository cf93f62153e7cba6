/*
 * Plain model for where a play queue came from: its page, source type, a long ID and an isAlbumID
 * flag. It has only getters and setters over BaseModel.
 */
package com.ralbetec.jalnoren.android.audio.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class AudioBelongPlayQueueBean extends BaseModel {
    private boolean isAlbumID;
    private String audioBelongPage, audioSourceType;
    /**
     * Defaults to 0 until setID is called.
     */
    private long ID;

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    public long getID() {
        return ID;
    }

    public boolean isAlbumID() {
        return isAlbumID;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * The setter is named setIsAlbumID, while the getter is isAlbumID.
     */
    public void setIsAlbumID(boolean isAlbumID) {
        this.isAlbumID = isAlbumID;
    }
}

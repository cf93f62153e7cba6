package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * The play source the server gives for one audio: the URL, its bit rate key, the play policy it
 * belongs to, the source level, and whether asking again may give another source.
 */
public class AudioSourceBean extends BaseModel {

    private long audioID;
    private String playUrl;
    private String rateKey;
    private String policyId;
    private int level;
    private boolean retry;

    public long getAudioID() {
        return audioID;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getAudioSource() {
        return playUrl;
    }

    public String getAudioRateKey() {
        return rateKey;
    }

    public String getAudioPolicyId() {
        return policyId;
    }

    public boolean canRetry() {
        return retry;
    }
}

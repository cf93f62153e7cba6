/*
 * Carries a play policy id and a rate key, both as strings. Gson maps the JSON keys PolicyID and
 * RateKey onto the differently named fields through @SerializedName, so renaming the fields does
 * not change the JSON form.
 */
package com.ralbetec.jalnoren.story.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class AudioPlayPolicyBean extends BaseModel {
    /**
     * 播放策略id
     */
    @SerializedName("PolicyID")
    private String playPolicyId;
    /**
     * 音频播放RateKey
     */
    @SerializedName("RateKey")
    private String playRateKey;

    public String getPlayPolicyId() {
        return playPolicyId;
    }

    public String getPlayRateKey() {
        return playRateKey;
    }

    public void setPlayPolicyId(String playPolicyId) {
        this.playPolicyId = playPolicyId;
    }

    public void setPlayRateKey(String playRateKey) {
        this.playRateKey = playRateKey;
    }
}

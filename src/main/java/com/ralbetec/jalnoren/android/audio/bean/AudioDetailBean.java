package com.ralbetec.jalnoren.android.audio.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.bean.AudioPlayPolicyBean;

/**
 * compareTo orders beans by audioId.
 */
public class AudioDetailBean extends BaseModel implements Comparable<AudioDetailBean> {
    private long audioAlbumId;
    private String audioAlbumName;
    private int audioId;
    private String audioImage;
    private String audioName;
    /**
     * Written through setAudioPlayLen, which also recomputes audioDuration from it. Changing
     * audioDuration does not update this string.
     */
    private String audioPlayLen; //单位:秒
    /**
     * Derived by setAudioPlayLen as seconds times 1000, or set directly by setAudioDuration.
     */
    private int audioDuration; //单位:毫秒
    private String audioPlayUrl;
    /**
     * The queue string is the prefix of the value getAudioToken returns.
     */
    private String audioBelongPage, audioBelongPlayQueueBeanString, audioSourceType;
    /**
     * Written by setAudioToken and printed by toString. getAudioToken computes its result and does
     * not read this field.
     */
    private String audioToken;
    private int netUsage;
    private String audioContentUrl;
    private AudioPlayPolicyBean currentAudioPlayPolicyBean;
    /**
     * Starts at 1 and grows by one on every getCurrentRequestCount call.
     */
    private int currentRequestCount = 1;
    /**
     * All three flags start false until their setters run.
     */
    private boolean canRetryRequest = false, isRetakeQueue, isReenterPlayLastRecord;
    private String audioSecondName, audioRealToPlayUrl;
    private int audioUrlSourceType;
    private int categoryId;
    private float skipTime;
    private String playCount, commentCount;
    /**
     * The price, payment, audition and provider codes all default to 0.
     */
    private int priceType = 0;
    private int paymentType = 0;
    private int auditionType = 0;
    private int contentProviders = 0;
    private String sourceId;


    private int publishType;
    private String publishDate;

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getContentProviders() {
        return contentProviders;
    }

    public void setContentProviders(int contentProviders) {
        this.contentProviders = contentProviders;
    }


    public int getAuditionType() {
        return auditionType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setAuditionType(int auditionType) {
        this.auditionType = auditionType;
    }

    /**
     * Returns the current value, then increments it. A fresh bean yields 1, then 2, then 3.
     * Calling setCurrentRequestCount(1) restarts the sequence.
     */
    public int getCurrentRequestCount() {
        return currentRequestCount++;
    }

    public void setCurrentRequestCount(int currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPlayLen() {
        return audioPlayLen;
    }

    /**
     * Assigns the string before parsing it, so a failed parse leaves audioPlayLen updated and
     * audioDuration unchanged.
     */
    public void setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
        // Integer.parseInt throws NumberFormatException on null or non-numeric input, e.g. "90"
        // gives 90000 but "90.5" throws. Values above 2147483 seconds overflow the int product and
        // wrap negative.
        audioDuration = Integer.parseInt(audioPlayLen) * 1000;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    /**
     * Does not touch audioPlayLen, so the two values can disagree until setAudioPlayLen runs
     * again.
     */
    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    /**
     * Concatenates the queue string and audioId, e.g. "q7" and 42 give "q742". A null queue string
     * gives "null42".
     */
    public String getAudioToken() {
        return getAudioBelongPlayQueueBeanString() + getAudioId();
    }

    public int getNetUsage() {
        return netUsage;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public void setNetUsage(int netUsage) {
        this.netUsage = netUsage;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public AudioPlayPolicyBean getCurrentAudioPlayPolicyBean() {
        return currentAudioPlayPolicyBean;
    }

    public void setCurrentAudioPlayPolicyBean(AudioPlayPolicyBean currentAudioPlayPolicyBean) {
        this.currentAudioPlayPolicyBean = currentAudioPlayPolicyBean;
    }

    public void setCanRetryRequest(boolean canRetryRequest) {
        this.canRetryRequest = canRetryRequest;
    }

    public boolean isCanRetryRequest() {
        return canRetryRequest;
    }

    public boolean isRetakeQueue() {
        return isRetakeQueue;
    }

    public void setRetakeQueue(boolean retakeQueue) {
        isRetakeQueue = retakeQueue;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public String getAudioRealToPlayUrl() {
        return audioRealToPlayUrl;
    }

    public void setAudioRealToPlayUrl(String audioRealToPlayUrl) {
        this.audioRealToPlayUrl = audioRealToPlayUrl;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public boolean isReenterPlayLastRecord() {
        return isReenterPlayLastRecord;
    }

    public void setReenterPlayLastRecord(boolean reenterPlayLastRecord) {
        isReenterPlayLastRecord = reenterPlayLastRecord;
    }

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public float getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(float skipTime) {
        this.skipTime = skipTime;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getCopyright() {
        return copyright;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public AudioDetailBean setCopyright(int copyright) {
        this.copyright = copyright;
        return this;
    }

    /**
     * Defaults to 10. This field is not included in toString.
     */
    private int copyright = 10;

    /**
     * Reads currentRequestCount directly, so printing does not advance the counter the way
     * getCurrentRequestCount does.
     */
    @Override
    public String toString() {
        return "AudioDetailBean{" +
                "audioAlbumId=" + audioAlbumId +
                ", audioAlbumName='" + audioAlbumName + '\'' +
                ", audioId=" + audioId +
                ", audioImage='" + audioImage + '\'' +
                ", audioName='" + audioName + '\'' +
                ", audioPlayLen='" + audioPlayLen + '\'' +
                ", audioDuration=" + audioDuration +
                ", audioPlayUrl='" + audioPlayUrl + '\'' +
                ", audioBelongPage='" + audioBelongPage + '\'' +
                ", audioBelongPlayQueueBeanString='" + audioBelongPlayQueueBeanString + '\'' +
                ", audioSourceType='" + audioSourceType + '\'' +
                ", audioToken='" + audioToken + '\'' +
                ", netUsage=" + netUsage +
                ", audioContentUrl='" + audioContentUrl + '\'' +
                ", currentAudioPlayPolicyBean=" + currentAudioPlayPolicyBean +
                ", currentRequestCount=" + currentRequestCount +
                ", canRetryRequest=" + canRetryRequest +
                ", isRetakeQueue=" + isRetakeQueue +
                ", audioSecondName='" + audioSecondName + '\'' +
                ", isReenterPlayLastRecord=" + isReenterPlayLastRecord +
                ", audioUrlSourceType=" + audioUrlSourceType +
                ", categoryId=" + categoryId +
                ", skipTime=" + skipTime +
                ", playCount='" + playCount + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", priceType=" + priceType +
                ", paymentType=" + paymentType +
                ", auditionType=" + auditionType +
                ", contentProviders=" + contentProviders +
                ", sourceId='" + sourceId + '\'' +
                '}';
    }

    @Override
    public int compareTo(AudioDetailBean audioDetailBean) {
        // A null argument returns 1, so this bean compares as greater than null.
        if (audioDetailBean == null) {
            return 1;
        }
        // Orders by audioId: -1 for a smaller one, 0 for equal audioIds and 1 for a greater one.
        int result = audioId < audioDetailBean.getAudioId() ? -1 : 1;
        if (audioId == audioDetailBean.getAudioId()) {
            result = 0;
        }
        return result;
    }
}

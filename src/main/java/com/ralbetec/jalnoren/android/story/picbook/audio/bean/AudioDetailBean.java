/*
 * Holds what playback needs about one audio item: album and names, image, duration, play and
 * content URLs, source types, the queue it belongs to, the current play policy and retry state.
 * Most members store and return a field as given. Two do not: getAudioToken builds its value from
 * the queue string and the audio id on every call, and getCurrentRequestCount returns the count
 * and then advances it. The counter starts at 1 and canRetryRequest starts false, so a new bean
 * describes a first attempt that may not be retried.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.story.bean.AudioPlayPolicyBean;

/**
 * <p>音频详细信息类<p/>
 */
public class AudioDetailBean extends BaseBean {

    //--------------------- 变量定义Start -----------------------

    //音频所属专辑的ID
    private long audioAlbumId;
    //音频所属专辑的名称
    private String audioAlbumName;
    //音频所属专辑的二级名称
    private String audioSecondName;
    //音频ID
    private int audioId;
    //音频图标的连接
    private String audioImage;
    //音频的名称
    private String audioName;
    //音频播放时长
    private String audioPlayLen;
    //音频播放连接
    private String audioPlayUrl;
    //音频的内容路径
    private String audioContentUrl;
    //音频的资源路径标识
    private int audioUrlSourceType;
    //音频属于那个页面
    private String audioBelongPage;
    //音频所属播放队列
    private String audioBelongPlayQueueBeanString;
    //音频的来源类型
    private String audioSourceType;
    //音频token，由所属播放队列和音频ID组成
    private String audioToken;
    //网络下载流量消耗
    private int netUsage;
    //跳过的播放时间
    private float skipTime;
    //播放量
    private String playCount;
    //当前正在使用的音频播放策略
    private AudioPlayPolicyBean currentAudioPlayPolicyBean;
    //当前请求次数
    private int currentRequestCount = 1;
    //是否可以继续重试请求
    private boolean canRetryRequest = false;
    //是否是重新走了播放队列
    private boolean isRetakeQueue;
    // 是不是再次进入重新定位
    private boolean isReenterPlayLastRecord;
    // 分类id
    private int categoryId;


    //--------------------- 变量定义End -------------------------

    //--------------------- Getter/Setter Start -----------------

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    /**
     * The int audio id is also the tail of the token built by getAudioToken.
     */
    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * 获取音频的时长
     */
    public String getAudioPlayLen() {
        // The duration is kept as a string exactly as set; nothing here parses or checks it.
        return audioPlayLen;
    }

    public void setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    /**
     * This string forms the front part of the audio token, so changing it changes getAudioToken's
     * result.
     */
    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    /**
     * Built on each call as queue string plus decimal audio id, e.g. "q7" and 12 give "q712"; a
     * null queue string gives "null12". The value given to setAudioToken has no effect on this
     * result.
     */
    public String getAudioToken() {
        return getAudioBelongPlayQueueBeanString() + getAudioId();
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public int getNetUsage() {
        return netUsage;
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

    /**
     * Returns the same policy object that was set, so changes made through it are seen by every
     * holder of this bean.
     */
    public AudioPlayPolicyBean getCurrentAudioPlayPolicyBean() {
        return currentAudioPlayPolicyBean;
    }

    public void setCurrentAudioPlayPolicyBean(AudioPlayPolicyBean currentAudioPlayPolicyBean) {
        this.currentAudioPlayPolicyBean = currentAudioPlayPolicyBean;
    }

    /**
     * Post-increment: starting at 1, successive calls return 1, 2, 3 and leave the field one
     * higher. Even a call made only to read the count advances it.
     */
    public int getCurrentRequestCount() {
        return currentRequestCount++;
    }

    /**
     * Sets the value that the next getCurrentRequestCount call returns before it advances again.
     */
    public void setCurrentRequestCount(int currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    /**
     * Only stores the flag; nothing in this class sets it from the request count.
     */
    public boolean isCanRetryRequest() {
        return canRetryRequest;
    }

    public void setCanRetryRequest(boolean canRetryRequest) {
        this.canRetryRequest = canRetryRequest;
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

    public boolean isReenterPlayLastRecord() {
        return isReenterPlayLastRecord;
    }

    public void setReenterPlayLastRecord(boolean reenterPlayLastRecord) {
        isReenterPlayLastRecord = reenterPlayLastRecord;
    }

    /**
     * Int code kept apart from the string audioSourceType; both are stored exactly as set.
     */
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

    /**
     * Float so fractional skip times can be stored; the unit is not fixed here.
     */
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
    //--------------------- Getter/Setter End -------------------
}

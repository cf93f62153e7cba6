/*
 * Holds the metadata of one cached audio track as a LitePal record. Extending DataSupport lets
 * save() and delete() store and remove the row, and each field is a column. The setters return the
 * same instance, so a record can be built in one chained expression before
 * AudioCacheUtils.saveCacheBean stores it. saveCacheBean uses audioId with audioRateKey to find
 * and replace an older record, and clearCacheRecords sorts the table by date.
 */
package com.ralbetec.jalnoren.android.audio.cache;

import org.litepal.crud.DataSupport;

public class AudioCacheBean extends DataSupport {

    /**
     * Track identifier. saveCacheBean passes it with audioRateKey to AudioCacheQuery.findCache,
     * and deletes any record that lookup returns before saving this one.
     */
    private int audioId;
    /**
     * 音频名称
     */
    private String audioName;

    private String audioSecondName;
    /**
     * 音频播放地址
     */
    private String audioPlayUrl;
    /**
     * 音频原始地址
     */
    private String audioContentUrl;
    /**
     * 音频缩略图
     */
    private String audioImage;
    /**
     * 专辑ID
     */
    private long audioAlbumId;

    /**
     * 音频所属专辑名
     */
    private String audioAlbumName;

    /**
     * Quality key, the second half of the lookup pair. Saving through saveCacheBean replaces a
     * record with the same id and key rather than adding a second one.
     */
    private String audioRateKey;

    /**
     * 音频地址来源类型标识
     */
    private int audioUrlSourceType;

    private long audioFileLength;
    /**
     * 本地缓存路径
     */
    private String audioCachePath;

    private String audioPlayLen;
    /**
     * 记录加入缓存时间
     */
    private long date;

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public String getAudioCachePath() {
        return audioCachePath;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public long getAudioFileLength() {
        return audioFileLength;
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

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public String getAudioRateKey() {
        return audioRateKey;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public long getDate() {
        return date;
    }

    /**
     * Like every setter here, this assigns the field and returns this so calls can chain. Nothing
     * is written to the database until save() is called on the record.
     */
    public AudioCacheBean setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
        return this;
    }

    public AudioCacheBean setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
        return this;
    }

    public AudioCacheBean setAudioCachePath(String audioCachePath) {
        this.audioCachePath = audioCachePath;
        return this;
    }

    public AudioCacheBean setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
        return this;
    }

    public AudioCacheBean setAudioFileLength(long audioFileLength) {
        this.audioFileLength = audioFileLength;
        return this;
    }

    public AudioCacheBean setAudioId(int audioId) {
        this.audioId = audioId;
        return this;
    }

    public AudioCacheBean setAudioImage(String audioImage) {
        this.audioImage = audioImage;
        return this;
    }

    public AudioCacheBean setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    public AudioCacheBean setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
        return this;
    }

    public AudioCacheBean setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
        return this;
    }

    public AudioCacheBean setAudioRateKey(String audioRateKey) {
        this.audioRateKey = audioRateKey;
        return this;
    }

    public AudioCacheBean setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
        return this;
    }

    public AudioCacheBean setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
        return this;
    }

    public AudioCacheBean setDate(long date) {
        this.date = date;
        return this;
    }
}

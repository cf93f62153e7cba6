/*
 * Record of one locally cached audio file, stored through LitePal: extending DataSupport maps the
 * fields to table columns and gives the inherited save, update and query calls. It copies most of
 * the audio details (ids, names, image, URLs, duration, album) and adds the cache path, the cache
 * date and the file length. Every setter returns this, so a record can be filled in one chained
 * expression and then saved.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.cache;

import org.litepal.crud.DataSupport;

/**
 * <p>音频缓存Bean<p/>
 */

public class AudioCacheBean extends DataSupport{

    //--------------------- 变量定义Start -----------------------
    private String audioSecondName;//音频二级名称
    /**
     * Plain int id, separate from the row id that DataSupport manages for the table.
     */
    private int audioId;//音频ID
    private String audioName;//音频名称
    private String audioImage;//音频图标
    private int audioUrlSourceType;//音频资源类型
    private String audioContentUrl;//音频内容地址
    private String audioPlayLen;//音频播放时长
    /**
     * A long, matching the album id type used in AudioDetailBean.
     */
    private long audioAlbumId;//音频专辑ID
    private String audioAlbumName;//音频专辑的名称
    private String audioCachePath;//音频缓存路径
    private long date;//音频缓存日期
    /**
     * A long, so file sizes above the int range still fit.
     */
    private long audioFileLength;//音频的文件大小长度
    private String audioPlayUrl;//音频播放链接
    //--------------------- 变量定义End -------------------------
    //--------------------- Getter/Setter Start -----------------

    public int getAudioId() {
        return audioId;
    }

    /**
     * Returns this so setters chain, e.g. new AudioCacheBean().setAudioId(5).setAudioName(name);
     * setters change only the in-memory object until a DataSupport save call writes it.
     */
    public AudioCacheBean setAudioId(int audioId) {
        this.audioId = audioId;
        return this;
    }

    public String getAudioName() {
        return audioName;
    }

    public AudioCacheBean setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public AudioCacheBean setAudioImage(String audioImage) {
        this.audioImage = audioImage;
        return this;
    }

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public AudioCacheBean setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
        return this;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public AudioCacheBean setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
        return this;
    }

    public String getAudioPlayLen() {
        return audioPlayLen;
    }

    public AudioCacheBean setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
        return this;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public AudioCacheBean setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
        return this;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public AudioCacheBean setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
        return this;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public AudioCacheBean setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
        return this;
    }

    public String getAudioCachePath() {
        return audioCachePath;
    }

    /**
     * Path of the local copy; it is stored as given, and whether the file exists is not checked
     * here.
     */
    public AudioCacheBean setAudioCachePath(String audioCachePath) {
        this.audioCachePath = audioCachePath;
        return this;
    }

    public long getDate() {
        return date;
    }

    /**
     * Stored as given; the unit of the value is up to the caller.
     */
    public AudioCacheBean setDate(long date) {
        this.date = date;
        return this;
    }

    public long getAudioFileLength() {
        return audioFileLength;
    }

    /**
     * Chains like the other setters; the length is stored as given and not compared with the file
     * at audioCachePath.
     */
    public AudioCacheBean setAudioFileLength(long audioFileLength) {
        this.audioFileLength = audioFileLength;
        return this;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public AudioCacheBean setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
        return this;
    }
    //--------------------- Getter/Setter End -------------------
}

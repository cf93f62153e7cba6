/*
 * Holds one row of the DownloadAlbum table: an album's identity, name, number, media type,
 * description, image, source, total file length and update time, mapped column by column through
 * xUtils annotations. The accessors only copy values in and out, with no checks. The album columns
 * reuse the names of DownloadInfo's album fields, and the media type reuses
 * DownloadInfo.MediaType2.
 */
package com.ralbetec.jalnoren.android.story.download;

import androidx.annotation.Keep;

import org.xutils.db.annotation.Table;

import org.xutils.db.annotation.Column;

@Table(name = "DownloadAlbum")
@Keep
public class DownloadAlbumBean {

    /**
     * Primary-key column, separate from albumId; a new bean holds 0 here until setId or the
     * database fills it.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "albumId")
    private int albumId;

    @Column(name = "albumName")
    private String albumName;

    @Column(name = "albumNumber")
    private int albumNumber;

    /**
     * Unlike DownloadInfo.albumType, this field has no initializer, so it stays null until
     * setAlbumType is called.
     */
    @Column(name = "albumType")
    private DownloadInfo.MediaType2 albumType;

    @Column(name = "albumDescribe")
    private String albumDescribe;

    @Column(name = "albumImage")
    private String albumImage;

    @Column(name = "albumSource")
    private String albumSource;

    /**
     * Held as a long, matching DownloadInfo.albumFileLength, so sizes beyond the int range fit.
     */
    @Column(name = "albumFileLength")
    private long albumFileLength;

    @Column(name = "updateTime")
    private long updateTime;

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public DownloadInfo.MediaType2 getAlbumType() {
        return albumType;
    }

    public int getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAlbumType(DownloadInfo.MediaType2 albumType) {
        this.albumType = albumType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}

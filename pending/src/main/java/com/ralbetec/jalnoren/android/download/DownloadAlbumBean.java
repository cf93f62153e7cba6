/*
 * Holds one row of the xUtils "DownloadAlbum" table describing a downloaded album. Each field is
 * bound to a column by the name given in its @Column, and the getters and setters are how callers
 * and the ORM read and fill it. @Keep stops code shrinking from removing or renaming the class and
 * its members, which the annotation-driven mapping depends on.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import androidx.annotation.Keep;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DownloadAlbum")
@Keep
public class DownloadAlbumBean {
    // id
    @Column(isId = true, name = "id")
    private int id;
    // 专辑id
    @Column(name = "albumId")
    private int albumId;
    // 专辑类型
    @Column(name = "albumType")
    private DownloadInfo.DownloadType albumType;
    // 专辑描述
    @Column(name = "albumDescribe")
    private String albumDescribe;
    // 专辑图片
    @Column(name = "albumImage")
    private String albumImage;
    // 专辑来源
    @Column(name = "albumSource")
    private String albumSource;
    // 专辑名称
    @Column(name = "albumName")
    private String albumName;
    // 专辑中视频数量
    @Column(name = "albumNumber")
    private int albumNumber;
    // 专辑中视频价格
    @Column(name = "albumPriceInfo")
    private String albumPriceInfo;
    // 价格
    @Column(name = "price")
    private double price;
    // VIP价格
    @Column(name = "vipPrice")
    private double vipPrice;
    // 专辑语言
    @Column(name = "language")
    private String language = "";
    //lastModifyTime
    @Column(name = "updateTime")
    private long updateTime;
    //专辑大小
    @Column(name = "albumFileLength")
    private long albumFileLength;
    /**
     * Starts as "", like language, so reads before any set never see null.
     */
    @Column(name = "sysTag")
    private String sysTag = "";
    @Column(name = "bundleType")
    private String bundleType = "";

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

    public String getAlbumPriceInfo() {
        return albumPriceInfo;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    /**
     * Returns null when no type has been set, because enum fields have no default here.
     */
    public DownloadInfo.DownloadType getAlbumType() {
        return albumType;
    }

    public String getBundleType() {
        return bundleType;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public double getPrice() {
        return price;
    }

    public String getSysTag() {
        return sysTag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public double getVipPrice() {
        return vipPrice;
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

    public void setAlbumPriceInfo(String albumPriceInfo) {
        this.albumPriceInfo = albumPriceInfo;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAlbumType(DownloadInfo.DownloadType albumType) {
        this.albumType = albumType;
    }

    public void setBundleType(String bundleType) {
        this.bundleType = bundleType;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Passing null replaces the "" default, so the non-null guarantee holds only until a setter is
     * called.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}

/*
 * Plain data holder for one ad analytics event, with a getter and setter for each field. Nothing
 * is checked, so unset ints read 0, strings read null and createDate reads 0.
 */
package com.ralbetec.jalnoren.android.ad.bean;

/**
 * One ad event (a view or a click) for the ad analytics report: the place, the company and ad type that
 * filled it, what the ad showed (brand, title, description, image) and when it happened.
 */
public class AdAnalyseBean {
    private int placeID;
    private String placeName;
    /**
     * The company id and the ad type are kept as the raw numbers the caller passes; nothing here
     * maps them to names.
     */
    private int fillCompanyID;
    private int fillAdType;
    private String brand;
    private String title;
    private String describeInfo;
    private String imageUrl;
    /**
     * Its unit is whatever the caller sets, since nothing in this class converts or checks it.
     */
    private long createDate;

    public int getPlaceID() {
        return placeID;
    }

    /**
     * Zero or negative ids are stored as given, so a caller that skips this setter leaves 0.
     */
    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public void setFillCompanyID(int fillCompanyID) {
        this.fillCompanyID = fillCompanyID;
    }

    public int getFillAdType() {
        return fillAdType;
    }

    public void setFillAdType(int fillAdType) {
        this.fillAdType = fillAdType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribeInfo() {
        return describeInfo;
    }

    public void setDescribeInfo(String describeInfo) {
        this.describeInfo = describeInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}

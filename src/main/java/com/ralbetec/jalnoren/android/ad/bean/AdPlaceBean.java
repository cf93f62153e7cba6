/*
 * Describes one ad placement: its place and product ids, post-view flag, place type, a raw
 * configuration string, an update hash string and the list of candidate fills. The fields are
 * public and also have getters and setters that do nothing more, so a direct field write and a
 * setter call have the same effect.
 */
package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

public class AdPlaceBean {
    /**
     * Every int field defaults to 0 when absent, so a placement whose fields were never filled
     * reads as place 0 and product 0.
     */
    public int placeID; // 广告位ID
    public int productID;//app的id
    public int isPostView;
    public int placeType;
    /**
     * This class never parses fillConfig; it keeps the string exactly as stored.
     */
    public String fillConfig;//广告位配置信息
    public String fillUpdateMd5;
    /**
     * adFillInfo is never initialized here, so it may be null as well as empty, and readers must
     * check for both.
     */
    public List<AdFillBean> adFillInfo;

    public int getPlaceID() {
        return placeID;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getIsPostView() {
        return isPostView;
    }

    public void setIsPostView(int isPostView) {
        this.isPostView = isPostView;
    }

    public int getPlaceType() {
        return placeType;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public String getFillConfig() {
        return fillConfig;
    }

    public void setFillConfig(String fillConfig) {
        this.fillConfig = fillConfig;
    }

    public String getFillUpdateMd5() {
        return fillUpdateMd5;
    }

    public void setFillUpdateMd5(String fillUpdateMd5) {
        this.fillUpdateMd5 = fillUpdateMd5;
    }

    public List<AdFillBean> getAdFillInfo() {
        return adFillInfo;
    }

    public void setAdFillInfo(List<AdFillBean> adFillInfo) {
        this.adFillInfo = adFillInfo;
    }

}

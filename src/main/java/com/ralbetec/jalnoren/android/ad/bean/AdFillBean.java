package com.ralbetec.jalnoren.android.ad.bean;

/**
 * One fill of an ad place: which company and ad type serve it, on which networks (comma separated),
 * with which level or weight, and its own JSON configuration.
 */
public class AdFillBean {
    private int placeID;
    private int placeType;
    private int adFillID;
    private int fillCompanyID;
    private int fillAdType;
    private int fillStyle;
    private String fillNet;
    private int fillLevel;
    private int isRepairCount;
    private int fillWeightValue;
    private String fillUpdateMd5;
    private String fillConfig;

    public int getPlaceID() {
        return placeID;
    }

    public int getPlaceType() {
        return placeType;
    }

    public int getAdFillID() {
        return adFillID;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public int getFillAdType() {
        return fillAdType;
    }

    public int getFillStyle() {
        return fillStyle;
    }

    public String getFillNet() {
        return fillNet;
    }

    public int getFillLevel() {
        return fillLevel;
    }

    public int getIsRepairCount() {
        return isRepairCount;
    }

    public int getFillWeightValue() {
        return fillWeightValue;
    }

    public String getFillUpdateMd5() {
        return fillUpdateMd5;
    }

    public String getFillConfig() {
        return fillConfig;
    }
}

package com.ralbetec.jalnoren.android.ad.bean;

/**
 * One fill of an ad place: which company and ad type serve it, on which networks (comma separated),
 * with which level or weight, and its own JSON configuration; for an ad company, its app id (fillKey) and
 * place id there, whether the close button shows, and whether views and clicks count once per ad (1).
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
    private String fillKey;
    private String fillPlaceID;
    private int closeIsShow;
    private int fillViewDistinct;
    private int fillClickDistinct;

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

    public String getFillKey() {
        return fillKey;
    }

    public String getFillPlaceID() {
        return fillPlaceID;
    }

    public int getCloseIsShow() {
        return closeIsShow;
    }

    public int getFillViewDistinct() {
        return fillViewDistinct;
    }

    public int getFillClickDistinct() {
        return fillClickDistinct;
    }
}

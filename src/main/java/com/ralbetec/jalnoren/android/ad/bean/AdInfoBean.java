package com.ralbetec.jalnoren.android.ad.bean;

/**
 * What is known of the ad a wrapper shows: its place, fill and company, the picture shown (materiel),
 * and for the project's own ads the detail config (JSON), how the picture is picked (showType), what a
 * click does (invokType: 1 web page, 2 app download, ...), the view/click report URLs and when the ad may show
 * (startTime to endTime, in ms; 0 leaves that side open): those come with the ad's data, not from a setter.
 */
public class AdInfoBean {
    private int placeID;
    private int adFillID;
    private int fillCompanyID;
    private int materielID;
    private String adConfig;
    private int showType;
    private int invokType;
    private String viewUrl;
    private String clickUrl;
    private long startTime;
    private long endTime;

    public int getPlaceID() {
        return placeID;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public int getAdFillID() {
        return adFillID;
    }

    public void setAdFillID(int adFillID) {
        this.adFillID = adFillID;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public void setFillCompanyID(int fillCompanyID) {
        this.fillCompanyID = fillCompanyID;
    }

    public int getMaterielID() {
        return materielID;
    }

    public void setMaterielID(int materielID) {
        this.materielID = materielID;
    }

    public String getAdConfig() {
        return adConfig;
    }

    public int getShowType() {
        return showType;
    }

    public int getInvokType() {
        return invokType;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

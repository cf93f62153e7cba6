package com.ralbetec.jalnoren.android.ad.api.bean;

/**
 * An ad request to an API ad company (madhouse, zx): this app's id there and the ad place asked for (the fill's
 * key and place id), the company, how many ads and of what size, and the device and network that will show them.
 */
public class ApiAdRequestBean {
    public int fillCompanyID;
    public String appId;
    public String placeId;
    public int adCount;
    public int width;
    public int height;
    public String appName;
    public String os;
    public String osVersion;
    public String model;
    public int screenWidth;
    public int screenHeight;
    public String network;
}

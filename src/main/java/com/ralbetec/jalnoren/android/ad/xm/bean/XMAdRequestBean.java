package com.ralbetec.jalnoren.android.ad.xm.bean;

/**
 * An ad request to the XM ad server: this app's id there and the ad place asked for (the fill's key and
 * place id), how many ads and of what size, and the device and network that will show them.
 */
public class XMAdRequestBean {
    public String appId;
    public String tagId;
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
    public String ip;
}

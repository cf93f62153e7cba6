package com.ralbetec.jalnoren.android.ad.bean;

/** The app that an ad's click downloads, as the ad server describes it: its name, a description, an icon url and its app id. */
public class AdAppInfoBean {
    private String name;
    private String describe;
    private String ico;
    private String appID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getAppID() {
        return appID;
    }
}

package com.ralbetec.jalnoren.android.ad.bean;

/** Where an ad's click leads, as the ad server describes it: a title, a description and an icon url. */
public class AdLinkInfoBean {
    private String title;
    private String describe;
    private String ico;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}

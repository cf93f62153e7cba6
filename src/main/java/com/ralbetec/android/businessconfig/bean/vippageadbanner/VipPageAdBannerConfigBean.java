/*
 * Holds the configuration for the advertisement banner on the membership purchase page: an image,
 * a click-behaviour code and a click target. Each one is exposed through a plain getter and setter
 * with no validation.
 */
package com.ralbetec.android.businessconfig.bean.vippageadbanner;

/**
 * 会员开通页广告
 *
 */

public class VipPageAdBannerConfigBean {

    public static final String TAG = "VipPageAdBannerConfigBean";

    private String adPic;//广告图片
    private int targetType;//点击广告行为
    private String targetUrl;//点击广告后的跳转目标

    public String getAdPic() {
        return adPic;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

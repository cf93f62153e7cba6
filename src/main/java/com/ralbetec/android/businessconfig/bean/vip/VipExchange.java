/*
 * Describes one exchange entry: an int isShow flag, a title to display and a target URL, all
 * stored and returned as given.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class VipExchange {
    //是否展示
    private int isShow;
    private String showTitle;
    private String targetUrl;

    public int getIsShow() {
        return isShow;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Returned without checks, so it is null if never set.
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

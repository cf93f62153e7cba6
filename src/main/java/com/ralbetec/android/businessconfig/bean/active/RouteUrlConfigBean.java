/*
 * Mutable holder for one routed picture entry: a picture URL, a target URL with an integer
 * targetType, an integer index, and a start and end time. Setters store values as given. Nothing
 * checks that startTime precedes endTime, and nothing interprets targetType or index.
 */
package com.ralbetec.android.businessconfig.bean.active;

public class RouteUrlConfigBean {

    private long endTime;
    /**
     * An int defaulting to 0, unlike the String showIndex that HcBannerConfig keeps.
     */
    private int index;
    private String picUrl;
    private long startTime;
    private int targetType;
    private String targetUrl;

    public long getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

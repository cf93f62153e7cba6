/*
 * Mutable holder for a time window, a URL, an icon URL and an isBuy flag, plus a separate
 * emptiness marker. The values are stored exactly as set and are not checked against each other.
 */
package com.ralbetec.android.businessconfig.bean.active;

public class ActiveConfigBean {

    private long endTime;
    private String h5Url;
    private String iconurl;
    private int isBuy;
    private long startTime;

    /**
     * This flag is not computed from the other fields. It starts false and changes only through
     * setEmpty, so a bean with every field unset still reports false until a caller marks it.
     */
    private boolean isEmpty = false;

    public long getEndTime() {
        return endTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

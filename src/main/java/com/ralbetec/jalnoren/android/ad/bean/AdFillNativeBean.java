package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A native fill's configuration: switchType 2 asks for another platform than last time, 3 for the same;
 * isConfirm 1 asks before an app download starts; showPlaceID lists the positions it shows at (comma separated).
 */
public class AdFillNativeBean {
    private int switchType;
    private int isConfirm;
    private String showPlaceID;

    public int getSwitchType() {
        return switchType;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public String getShowPlaceID() {
        return showPlaceID;
    }
}

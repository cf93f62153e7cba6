package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A native fill's configuration: switchType 2 asks for another platform than last time, 3 for the same.
 */
public class AdFillNativeBean {
    private int switchType;

    public int getSwitchType() {
        return switchType;
    }
}

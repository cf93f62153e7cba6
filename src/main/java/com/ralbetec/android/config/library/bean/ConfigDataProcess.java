package com.ralbetec.android.config.library.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * The stored percentage decision for one config item: whether this install shows it (isShow 1),
 * decided for the item's version (configVerID) with its percentValue.
 */
public class ConfigDataProcess extends DBSupport {
    private int configID;
    private int configVerID;
    private int isShow;
    private int percentValue;

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }
}

/*
 * Holds one pay channel entry as plain state: each getter returns its field and each setter
 * overwrites it without checks, so the code, id, name and URL are neither validated nor tied
 * together.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;

/**
 * A pay channel offered for an order (Gson fields of the pay channel list).
 */
public class PayChannelInfo implements Serializable {
    private String channelCode;
    private long channelID;
    private String channelName;
    /**
     * channelType is a long here, while AccountProductContract keeps its channelType as a String,
     * so comparing the two needs a conversion.
     */
    private long channelType;
    private String channelUrl;
    /**
     * Both pay flags are raw ints, left at 0 when the response omits them.
     */
    private int isNativePay;
    private int isAppPay;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public long getChannelID() {
        return channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getChannelType() {
        return channelType;
    }

    public void setChannelType(long channelType) {
        this.channelType = channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public int getIsNativePay() {
        return isNativePay;
    }

    public void setIsNativePay(int isNativePay) {
        this.isNativePay = isNativePay;
    }

    public int getIsAppPay() {
        return isAppPay;
    }

    public void setIsAppPay(int isAppPay) {
        this.isAppPay = isAppPay;
    }
}

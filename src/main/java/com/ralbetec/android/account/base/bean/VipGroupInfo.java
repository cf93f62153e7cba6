/*
 * Holds one VIP group entry as plain state: getters return fields as stored and setters overwrite
 * them with no checks. Nothing here checks that the start comes before the end, or ties
 * isSubscribe to subscribeType.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * One VIP group the user belongs to, with its validity window and subscription state.
 */
public class VipGroupInfo implements Serializable {
    private int vipGroupID;
    /**
     * Expiry is a raw int kept as sent, separate from the window below; it is not recomputed by
     * comparing vipEndTime with the current time.
     */
    private int vipExpiry;
    private long vipStartTime;
    private long vipEndTime;
    private int subscribeType;
    private int isSubscribe;

    public int getVipGroupID() {
        return vipGroupID;
    }

    public void setVipGroupID(int vipGroupID) {
        this.vipGroupID = vipGroupID;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}

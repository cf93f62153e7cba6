package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * One VIP type of the user: whether it is the base type, and whether it has expired (1).
 */
public class VipTypeInfoBean implements Serializable {
    private int isBase;
    private int vipExpiry;

    public int getIsBase() {
        return isBase;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }
}

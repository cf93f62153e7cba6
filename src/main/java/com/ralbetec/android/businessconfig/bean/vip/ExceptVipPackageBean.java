/*
 * Wraps a single exceptPackageIDs string behind a getter and setter. The field is null until it is
 * set.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class ExceptVipPackageBean {

    /**
     * 该地区屏蔽VIP显示的包名
     */
    private String exceptPackageIDs;

    public String getExceptPackageIDs() {
        return exceptPackageIDs;
    }

    public void setExceptPackageIDs(String exceptPackageIDs) {
        this.exceptPackageIDs = exceptPackageIDs;
    }
}

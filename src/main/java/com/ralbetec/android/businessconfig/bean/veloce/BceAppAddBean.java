/*
 * Plain holder that pairs a bceAppIDs string with an int ad status, reached only through getters
 * and setters.
 */
package com.ralbetec.android.businessconfig.bean.veloce;

public class BceAppAddBean {

    private String bceAppIDs;

    /**
     * 广告状态
     */
    private int aDStatus;

    public String getBceAppIDs() {
        return bceAppIDs;
    }

    /**
     * The accessor keeps the field's lowercase first letter, getaDStatus rather than getADStatus,
     * so stripping get leaves the field name aDStatus.
     */
    public int getaDStatus() {
        return aDStatus;
    }

    public void setBceAppIDs(String bceAppIDs) {
        this.bceAppIDs = bceAppIDs;
    }

    public void setaDStatus(int aDStatus) {
        this.aDStatus = aDStatus;
    }
}

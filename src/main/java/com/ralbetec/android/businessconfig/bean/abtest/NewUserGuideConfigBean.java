/*
 * Mutable holder pairing an abValue string with an integer guideType, set and read through plain
 * accessors with no validation.
 */
package com.ralbetec.android.businessconfig.bean.abtest;

public class NewUserGuideConfigBean {

    private String abValue;

    /**
     * Stays 0 until setGuideType is called.
     */
    private int guideType;

    public String getAbValue() {
        return abValue;
    }

    public int getGuideType() {
        return guideType;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }
}

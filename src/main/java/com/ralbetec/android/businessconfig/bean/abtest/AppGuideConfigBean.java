/*
 * Mutable holder for a single abValue string with a plain getter and setter.
 */
package com.ralbetec.android.businessconfig.bean.abtest;

public class AppGuideConfigBean {

    private String abValue;

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }
}

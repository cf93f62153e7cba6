/*
 * Holds one version string with a plain getter and setter; nothing checks or parses the value.
 */
package com.ralbetec.android.businessconfig.bean.privacealert;

public class PrivacyVerBean {
    //隐私协议更新版本标
    private String updateVer;

    public String getUpdateVer() {
        return updateVer;
    }
    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }
}

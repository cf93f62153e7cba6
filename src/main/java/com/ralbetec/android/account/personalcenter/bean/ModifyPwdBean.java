package com.ralbetec.android.account.personalcenter.bean;

import java.io.Serializable;

/**
 * Answer to a password change: the new login signature.
 */
public class ModifyPwdBean implements Serializable {
    private String loginSignature;

    public String getLoginSignature() {
        return loginSignature;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }
}

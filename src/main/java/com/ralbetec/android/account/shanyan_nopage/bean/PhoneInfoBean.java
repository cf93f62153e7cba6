package com.ralbetec.android.account.shanyan_nopage.bean;

import java.io.Serializable;

/** The phone number the one-key login SDK prefetched (masked, e.g. "138****0000") and its carrier. */
public class PhoneInfoBean implements Serializable {
    private String number;
    private String telecom;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }
}

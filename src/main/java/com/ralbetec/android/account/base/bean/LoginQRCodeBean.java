package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * A login QR code from the account API: its id (polled for the login result) and the code's image or content.
 */
public class LoginQRCodeBean implements Serializable {
    private String id;
    private String qrCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}

package com.ralbetec.android.account.personalcenter.bean;

import java.io.Serializable;

/**
 * Body of the QR login result query: the QR code's id.
 */
public class QRLoginReq implements Serializable {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}

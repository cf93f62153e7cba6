package com.ralbetec.android.pay.library.interfaces;

/** Result of a scan-to-pay order (the QR code to show, then the pay outcome). */
public interface IQrCodePayResultListener {
    void result(Object object);
}

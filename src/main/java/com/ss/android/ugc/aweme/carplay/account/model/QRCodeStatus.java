package com.ss.android.ugc.aweme.carplay.account.model;

/** Whether a login QR code has been scanned and confirmed (the callers read no field of it yet). */
public class QRCodeStatus {
}

package com.bytedance.auto.lite.dataentity.account;

/** Whether a Toutiao login QR code has been scanned and confirmed (the callers read no field of it yet). */
public class QrCodeStatus {
}

package com.bytedance.auto.lite.dataentity.account;

/** The login QR code the Toutiao open platform hands out (the callers read no field of it yet). */
public class QrCode {
}

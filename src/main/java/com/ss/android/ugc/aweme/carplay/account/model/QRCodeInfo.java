package com.ss.android.ugc.aweme.carplay.account.model;

/** The login QR code the passport server hands out (the callers read no field of it yet). */
public class QRCodeInfo {
}

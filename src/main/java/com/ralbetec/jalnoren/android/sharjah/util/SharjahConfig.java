package com.ralbetec.jalnoren.android.sharjah.util;

import app.device2.TimeUtils2;

/**
 * The product and keys that the Sharjah SDK's requests and stored data are signed and encrypted with. The
 * first commit holds no values of the SDK's own: they are the app's product id (the manifest's ProductID)
 * and its signature keys, as for the app's other requests.
 */
public final class SharjahConfig {
    private SharjahConfig() {
    }

    public static int getProductId() {
        return TimeUtils2.getProductId();
    }

    public static int getProjectId() {
        return TimeUtils2.getProductId();
    }

    public static String getSecretKey() {
        return TimeUtils2.getSecretKey();
    }

    public static String getXXteaKey() {
        return TimeUtils2.getXXteaKey();
    }

    /** The key of the SDK's XXTEA encryption (request bodies, the stored device information). */
    public static String getKey() {
        return getXXteaKey();
    }
}

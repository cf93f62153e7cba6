package com.ralbetec.android.util;

import android.os.Build;

/** The device's maker and model, as the system reports them. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}

package com.ralbetec.jalnoren.android.ad.util;

import android.os.Build;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    /**
     * True on a BBK tutoring machine, where some ad companies are not shown.
     */
    public static boolean isTutoringMachine() {
        return "eebbk".equalsIgnoreCase(Build.MANUFACTURER) || "eebbk".equalsIgnoreCase(Build.BRAND);
    }
}

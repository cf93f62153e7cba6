package com.ralbetec.android.util;

import android.os.Build;

import java.util.Locale;

/** Which vendor's system the device runs, from its manufacturer and brand. */
public final class RomUtils {

    private RomUtils() {
    }

    /** A vendor system: its name (the lower-case manufacturer, e.g. "xiaomi", or "alps" on plain MediaTek builds). */
    public static final class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static RomInfo getRomInfo() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return new RomInfo(manufacturer.toLowerCase(Locale.ROOT));
    }

    private static boolean is(String vendor) {
        return vendor.equals(getRomInfo().getName())
                || (Build.BRAND != null && vendor.equals(Build.BRAND.toLowerCase(Locale.ROOT)));
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    /** The systems with their own status and navigation bar handling: Huawei, Xiaomi and Meizu. */
    public static boolean isSpecialRom() {
        return isHuawei() || isXiaomi() || isMeizu();
    }
}

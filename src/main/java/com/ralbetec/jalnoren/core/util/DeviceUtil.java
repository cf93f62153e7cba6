/*
 * Answers device questions by passing them to shared helpers: a tablet check mapped to a type
 * code, a vendor check, and an activity-destroyed check.
 */
package com.ralbetec.jalnoren.core.util;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.RomUtils;

import app.toast.TabletUtils;

/** The kind of device: "1" a phone, "2" a tablet; and its vendor. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceType(Context context) {
        return TabletUtils.isTablet(context) ? "2" : "1";
    }

    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }

    /**
     * Gives the same answer as the method above.
     */
    public static boolean isHuaweiDevice() {
        return RomUtils.isHuawei();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return ActivityUtils.isActivityDestroyed(activity);
    }
}

package com.ss.android.ugc.aweme.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

/** Screen helpers of the car app's menu. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** A long press on the settings entry shows the app's version name and code. */
    public static void handleSettingLongPress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            Toast.makeText(activity, info.versionName + " (" + info.versionCode + ")", Toast.LENGTH_SHORT).show();
        } catch (PackageManager.NameNotFoundException e) {
            // this app's own package is always installed
        }
    }
}

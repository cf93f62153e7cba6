package com.ralbetec.jalnoren.core.service.apk;

import android.content.Context;
import android.content.pm.PackageManager;

/** Installed packages' files. */
public final class ApkUtil {

    private ApkUtil() {
    }

    /** The APK file of an installed package, or null when the package is not installed. */
    public static String getApkPath(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Reads this app's version code, version name and label through the context held by
 * AppContextHolder, checks whether another package is installed, and asks the activity manager
 * whether this app's main process is in the foreground. The two version getters share packageInfo,
 * which turns a missing package into null so each getter can give its own default.
 */
package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.android.base.AppContextHolder;

import java.util.List;

/** This app's package facts, and whether other apps are installed. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Flags 0 ask for no extra package data; the NameNotFoundException is swallowed into null so
     * callers choose a default rather than handle it.
     */
    private static PackageInfo packageInfo() {
        Context ctx = AppContextHolder.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** -1 when the package is not found. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /** "" when the package is not found. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        // A package that is found may still carry a null versionName, and that also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName() {
        Context ctx = AppContextHolder.getContext();
        ApplicationInfo info = ctx.getApplicationInfo();
        // The label is a CharSequence; String.valueOf turns it into a String.
        return String.valueOf(ctx.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names are answered false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether this app's process is the one in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        // A null context falls back to the held application context.
        Context ctx = context != null ? context : AppContextHolder.getContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package matches, so a "package:name"
            // process is never checked; the first match decides, and any importance other than
            // IMPORTANCE_FOREGROUND gives false.
            if (process.processName.equals(ctx.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Another name for isAppOnForeground, with the same answer.
     */
    public static boolean isAppForeground(Context context) {
        return isAppOnForeground(context);
    }
}

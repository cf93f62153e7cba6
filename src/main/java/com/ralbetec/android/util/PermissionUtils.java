package com.ralbetec.android.util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.AppContextHolder;

/** Runtime permission checks against the application context. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every one of the permissions is granted (also for none). */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Answer of a permission request. */
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}

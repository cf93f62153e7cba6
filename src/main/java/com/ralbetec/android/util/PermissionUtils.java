package com.ralbetec.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.AppContextHolder;

/** Permission checks on the application context. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every given permission is granted to the app. */
    public static boolean isGranted(String... permissions) {
        Context context = AppContextHolder.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer to a permission request. */
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}

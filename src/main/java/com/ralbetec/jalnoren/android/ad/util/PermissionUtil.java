/*
 * Answers whether the app holds a runtime permission by comparing ContextCompat's check with
 * PERMISSION_GRANTED; any other result, including denied, reads false.
 */
package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

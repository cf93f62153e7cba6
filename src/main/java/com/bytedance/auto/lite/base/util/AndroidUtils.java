package com.bytedance.auto.lite.base.util;

import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;

/** The application context for the car lite code. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }
}

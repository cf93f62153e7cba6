package com.ralbetec.android.util;

import androidx.annotation.StringRes;

import com.ralbetec.android.base.AppContextHolder;

/** Text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when both are null or both hold the same text. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The app's string resource, formatted with the arguments when there are any. */
    public static String getString(@StringRes int resId, Object... args) {
        if (args == null || args.length == 0) {
            return AppContextHolder.getContext().getString(resId);
        }
        return AppContextHolder.getContext().getString(resId, args);
    }
}

/*
 * Turns a colour resource id into its colour int through ContextCompat on AppContextHolder's
 * application context, so callers need no context of their own.
 */
package com.ralbetec.android.util;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.AppContextHolder;

/**
 * Colour resources resolved against the application context.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getAppContext(), colorRes);
    }
}

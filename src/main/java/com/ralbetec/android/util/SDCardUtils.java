package com.ralbetec.android.util;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files: its external files directory, or internal storage without one. */
public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static String getBaseFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}

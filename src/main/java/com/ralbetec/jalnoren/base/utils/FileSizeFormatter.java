package com.ralbetec.jalnoren.base.utils;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Byte counts as short human-readable sizes ("1.23 MB"), in the units and decimal mark of the
 * context's locale.
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    public static String format(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatSize(Context context, long bytes) {
        return format(context, bytes);
    }
}

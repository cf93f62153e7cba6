package com.ralbetec.android.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, skipping nulls.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    /** Closes each stream in turn; an IOException is printed and the rest are still closed. */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Closes each stream in turn, ignoring any IOException. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

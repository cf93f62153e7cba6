package com.ralbetec.android.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and other resources quietly: null entries are skipped and a failure to close is
 * only printed.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Builds error text for a throwable and throws the IllegalArgumentException used for a missing ad
 * container or missing place ids.
 */
package com.ralbetec.jalnoren.android.ad.util.exception;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static String getExceptionMessage(Throwable throwable, String prefix) {
        // A null throwable leaves only the prefix; for example, prefix "load: " with
        // IOException("timeout") gives "load: IOException: timeout".
        return prefix + (throwable == null ? "" : throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
    }

    public static void throwAdContainerViewNull() {
        throw new IllegalArgumentException("adContainerView is null");
    }

    public static void throwPlaceIdsNull() {
        throw new IllegalArgumentException("placeIds must hold two place ids");
    }
}

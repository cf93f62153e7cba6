/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the offline (single-player) mode. No game runtime is here: the app is never in offline mode
 * and offline downloads are off.
 */
package com.ralbetec.android.game.offline;

public final class OfflineModeHelper {

    private OfflineModeHelper() {
    }

    public static boolean isIsOfflineMode() {
        return false;
    }

    public static boolean enableOfflineDownload() {
        return false;
    }
}

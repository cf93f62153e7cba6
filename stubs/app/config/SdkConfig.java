/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game and its renamed packages), which no registry serves: the SDK's settings; it keeps the host's anti-addiction timer.
 */
package app.config;

import control.AntiAddictionTimer;

public final class SdkConfig {

    private static AntiAddictionTimer antiAddictionTimer;

    private SdkConfig() {
    }

    public static void init(AntiAddictionTimer timer) {
        antiAddictionTimer = timer;
    }

    public static AntiAddictionTimer getAntiAddictionTimer() {
        return antiAddictionTimer;
    }
}

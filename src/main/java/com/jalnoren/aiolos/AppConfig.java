package com.jalnoren.aiolos;

/**
 * Process-wide settings of the Aiolos analytics SDK.
 */
public class AppConfig {
    /** Account the events belong to; 0 when logged out. */
    public static long accountId;

    /** When false, LogUtil writes nothing except printError. */
    public static boolean logEnabled;

    private AppConfig() {
    }
}

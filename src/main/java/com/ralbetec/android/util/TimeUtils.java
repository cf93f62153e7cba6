package com.ralbetec.android.util;

/**
 * Time checks on millisecond time stamps.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * True while the current time lies in [startTime, endTime].
     */
    public static boolean compareTimeCurrentStamp(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        return startTime <= now && now <= endTime;
    }
}

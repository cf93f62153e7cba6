package com.ralbetec.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /**
     * The time stamp written with the given SimpleDateFormat pattern, in the default time zone.
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

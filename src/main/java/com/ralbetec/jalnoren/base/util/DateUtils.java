package com.ralbetec.jalnoren.base.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Time-of-day checks for the daily time segments of the content modules ("HH:mm" or "HH:mm:ss").
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Whether the time of day of {@code now} lies in [begin, end]. A segment whose end comes before
     * its begin runs over midnight (21:00 to 06:00). An unreadable bound matches nothing.
     */
    public static boolean isInTimeRange(Date now, String begin, String end) {
        int from = secondOfDay(begin);
        int to = secondOfDay(end);
        if (now == null || from < 0 || to < 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int current = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        if (from <= to) {
            return current >= from && current <= to;
        }
        return current >= from || current <= to;
    }

    private static int secondOfDay(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        try {
            int seconds = 0;
            for (int i = 0; i < 3; i++) {
                seconds = seconds * 60 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

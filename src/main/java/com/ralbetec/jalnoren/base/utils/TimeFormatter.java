package com.ralbetec.jalnoren.base.utils;

import com.ralbetec.android.analysis.sharjah.util.DateUtil;

/**
 * Formats the time a play record was saved: "HH:mm" for today, "yyyy-MM-dd" for earlier days.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long saveDate) {
        return DateUtil.formatDate(saveDate, DateUtil.INSTANCE.isToday(saveDate) ? "HH:mm" : "yyyy-MM-dd");
    }
}

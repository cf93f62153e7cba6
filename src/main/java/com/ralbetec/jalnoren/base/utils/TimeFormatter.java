package com.ralbetec.jalnoren.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time a play record was saved: "HH:mm" for today, "yyyy-MM-dd" for earlier days.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long saveDate) {
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(saveDate);
        Calendar now = Calendar.getInstance();
        boolean today = saved.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && saved.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(saveDate));
    }
}

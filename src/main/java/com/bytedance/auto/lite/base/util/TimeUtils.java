/*
 * Formats times for display. It turns a millisecond duration into a clock string, an epoch-millis
 * timestamp into a month-and-day date, and the age of a timestamp into a coarse "ago" label. The
 * date formatter is created on first use in a shared static field and reused after that.
 */
package com.bytedance.auto.lite.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static SimpleDateFormat simpleDateFormat;

    public static String formatMS(int time) {
        // Integer division drops the millisecond remainder, so 59,999 ms counts as 59 seconds.
        time = time / 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        StringBuilder builder = new StringBuilder("");
        // Hours appear only when nonzero, padded to two digits below 10, while minutes and seconds
        // always appear as two digits. For example, 3,725,000 ms is 1 h 2 m 5 s and gives
        // "01:02:05", and 65,000 ms gives "01:05".
        if (hours > 9) {
            builder.append(hours).append(":");
        } else if (hours > 0) {
            builder.append("0").append(hours).append(":");
        }
        if (minutes > 9) {
            builder.append(minutes).append(":");
        } else if (minutes > 0) {
            builder.append("0").append(minutes).append(":");
        } else {
            builder.append("00").append(":");
        }
        if (seconds > 9) {
            builder.append(seconds);
        } else if (seconds > 0) {
            builder.append("0").append(seconds);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    public static String getPublishTime(long publishTime) {
        // Built once and kept in the static field; the pattern gives month then day, each as two
        // digits.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM月dd日");
        }
        Date date = new Date(publishTime);
        return simpleDateFormat.format(date);
    }

    public static String timeFormat(Long publishTime) {
        long currTimestamp = System.currentTimeMillis();
        // Age in whole seconds. publishTime is unboxed here, so null throws NullPointerException,
        // and a future time gives a negative difference that falls into the first branch.
        long timeDiff = (currTimestamp - publishTime) / 1000;

        long timeMinuteGap = 60;
        long timeHourGap = 3600;
        long timeDayGap = timeHourGap * 24;
        // A month is taken as 30 days, and a year as 12 such months, which is 360 days.
        long timeMonthGap = timeDayGap * 30;
        long timeYearGap = timeMonthGap * 12;
        // Each band divides and truncates. For example, a 7,300 s difference is at least 3,600 and
        // under 86,400, so it gives 7300 / 3600 = 2 with the hours suffix.
        if (timeDiff < timeMinuteGap) {
            return "刚刚";
        } else if (timeDiff < timeHourGap) {
            return timeDiff / timeMinuteGap + "分钟前";
        } else if (timeDiff < timeDayGap) {
            return timeDiff / timeHourGap + "小时前";
        } else if (timeDiff < timeMonthGap) {
            return timeDiff / timeDayGap + "天前";
        } else if (timeDiff < timeYearGap) {
            return timeDiff / timeMonthGap + "月前";
        }
        return timeDiff / timeYearGap + "年前";
    }
}

/*
 * Formats times with Android's DateFormat; getTodayDate gives the current date as eight digits:
 * year, month, day.
 */
package app.toast;

import android.text.format.DateFormat;

public class DateUtils2 {
    public static String getTodayDate() {
        return formatDate("yyyyMMdd", System.currentTimeMillis());
    }

    public static String formatDate(CharSequence format, long date) {
        return String.valueOf(DateFormat.format(format, date));
    }
}

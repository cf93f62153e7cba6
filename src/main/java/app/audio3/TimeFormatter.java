/*
 * Formats a second count as a clock-style or word-style duration, dropping leading units that are
 * zero.
 */
package app.audio3;

public class TimeFormatter  {

    public static String formatDuration(int seconds) {
        return formatDurationFull(seconds, false, false);
    }

    /**
     * Each unit is zero-padded to two digits, and once a unit is shown every smaller one is too.
     * 3725 gives "01:02:05", or "01时02分05秒" with formattedWord. 65 gives "01:05", and 0 gives an
     * empty string.
     */
    public static String formatDurationFull(int seconds, boolean containsHour, boolean formattedWord) {

        // 如中间不为空 则时和分 强制不为空
        int hour = seconds / 3600;
        int minute = (seconds / 60) % 60;
        int second = seconds % 60;
        boolean hourNotZero = hour > 0;
        boolean min = minute > 0;
        boolean sec = second > 0;
        StringBuilder buffer = new StringBuilder();
        // 时不为0
        if (hourNotZero && (containsHour || hour > 0)) {
            if (hour < 10) {
                buffer.append("0");
            }
            // Hours above 99 print in full, so 360000 seconds starts with "100".
            buffer.append(hour);
            if (formattedWord) {
                buffer.append("时");
            } else {
                buffer.append(":");
            }
        }
        // 时是否不为0 或 分是否不为0
        if (hourNotZero || min) {
            if (minute < 10) {
                buffer.append("0");
            }
            buffer.append(minute);
            if (formattedWord) {
                buffer.append("分");
            } else {
                buffer.append(":");
            }
        }
        // 时是否不为0 或 分不为0 或秒不为0
        if (hourNotZero || min || sec) {
            if (second < 10) {
                buffer.append("0");
            }
            buffer.append(second);
            if (formattedWord) {
                buffer.append("秒");
            }
        }
        return buffer.toString();
    }
}

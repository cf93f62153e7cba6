/*
 * Date helpers: one shifts a date by an amount of a calendar field, the other formats epoch
 * milliseconds as local date-time text.
 */
package app.debug;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 {

    /**
     * The calendar starts at the current time, so if setTime or add throws (for example on a null
     * date), the error is printed and that time is returned.
     */
    public static Date addToDate(Date date, int calendarField, int amount) {
        Calendar c = new GregorianCalendar();
        try {
            c.setTime(date);
            c.add(calendarField, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.getTime();
    }

    public static String formatTime(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }
}

/*
 * Static debounce that reports whether a click comes too soon after the last accepted one. Both
 * checks share one timestamp.
 */
package app.keys;

public class ClickThrottle {
    private static long lastClickTime;

    private static boolean isWithinInterval(long interval) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A gap of zero or less, as within the same millisecond or after the clock moves back,
        // counts as not fast and resets the timestamp.
        if (0 < timeInterval && timeInterval < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断是否快速点击（500 毫秒内）
     */
    public static boolean isFastClick() {
        return isWithinInterval(500);
    }

    public static boolean isVeryFastClick() {
        return isWithinInterval(1000);
    }
}

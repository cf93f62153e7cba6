/*
 * Reports whether the previous call came within 500 milliseconds; every call, throttled or not,
 * records the current time.
 */
package app.toast;

public class ClickThrottle {

    private static long lastClickTime = 0L;

    public static synchronized boolean isCalledTooQuickly() {
        long current = System.currentTimeMillis();
        // Example: calls at 1000 and 1400 ms give true at 1400; a third call at 2000 is 600 ms
        // later and gives false.
        boolean isLimited = current - lastClickTime <= 500L;
        lastClickTime = current;
        return isLimited;
    }

    public static void resetTimer() {
        lastClickTime = 0L;
    }
}

/*
 * Static notification entry points for wheel events, each taking a WheelListener plus the event's
 * data: position, value or item height.
 */
package app.ui.wheel2;

public final class WheelEvents {
    public static void notifyStart(WheelListener listener) {}

    public static void notifyScrollChanged(WheelListener listener, int itemHeight) {}

    public static void notifyItemSelected(WheelListener listener, int position) {}

    public static void notifyValueChanged(WheelListener listener, String value) {}

    public static void notifyValueSelected(WheelListener listener, String value, int position) {}
}

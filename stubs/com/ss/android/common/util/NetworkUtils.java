package com.ss.android.common.util;

/**
 * Stand-in for NetworkUtils of the car app's common network library (not served): the places where
 * that library's HTTP stack hands each API call's outcome to the app (a monitor hook and an API
 * process hook). The app installs its hooks here; network state checks are the project's own
 * com.ralbetec.android.util.NetworkUtils.
 */
public final class NetworkUtils {

    /** What the HTTP stack knows of one finished request. */
    public static class HttpRequestInfo {
        public String remoteIp;
    }

    /** Told of each API call's success or failure, with its timing. */
    public interface MonitorProcessHook {
        boolean isMonitorEnable();

        void monitorApiError(long duration, long sendTime, String url, String traceCode,
                HttpRequestInfo requestInfo, Throwable throwable);

        void monitorApiOk(long duration, long sendTime, String url, String traceCode,
                HttpRequestInfo requestInfo);
    }

    /** Lets the app add its parameters to each API call. */
    public interface ApiProcessHook {
    }

    private static volatile MonitorProcessHook monitorProcessHook;
    private static volatile ApiProcessHook apiProcessHook;

    private NetworkUtils() {
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        monitorProcessHook = hook;
    }

    public static void setApiProcessHook(ApiProcessHook hook) {
        apiProcessHook = hook;
    }
}

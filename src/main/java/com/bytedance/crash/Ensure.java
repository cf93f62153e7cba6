package com.bytedance.crash;

import java.util.Collection;
import java.util.Map;

/**
 * Static front for one shared EnsureImpl. Every method only forwards its arguments, so the boolean
 * results and any crash come entirely from EnsureImpl.
 */
public class Ensure {

    /**
     * Built once when the class initializes and never reassigned in this class, so every static
     * method and getInstance reach the same object.
     */
    private static EnsureImpl sInstance = new EnsureImpl();

    public static boolean ensureFalse(boolean condition) {
        return sInstance.ensureFalse(condition);
    }

    public static boolean ensureFalse(boolean condition, String message) {
        return sInstance.ensureFalse(condition, message);
    }

    public static boolean ensureFalse(boolean condition, String message,
            Map<String, String> categoryMap) {
        return sInstance.ensureFalse(condition, message, categoryMap);
    }

    public static boolean ensureNotEmpty(Collection object) {
        return sInstance.ensureNotEmpty(object);
    }

    /**
     * object must be non-null.
     */
    public static boolean ensureNotNull(Object object) {
        return sInstance.ensureNotNull(object);
    }

    /**
     * object must be non-null.
     *
     * @param message crash message
     */
    public static boolean ensureNotNull(Object object, String message) {
        return sInstance.ensureNotNull(object, message);
    }

    /**
     * Crash if program execute to here.
     */
    public static void ensureNotReachHere() {
        sInstance.ensureNotReachHere();
    }

    /**
     * Crash if program execute to here.
     *
     * @param crashLogType original crash will be recorded under this crash type
     */
    public static void ensureNotReachHereWithLogType(String crashLogType, Throwable throwable,
            String errorMessage) {
        // The log type moves from the first argument here to the last one in the forwarded call,
        // giving EnsureImpl the order throwable, message, log type. Swapping the two strings would
        // still compile and would record the message as the log type.
        sInstance.ensureNotReachHere(throwable, errorMessage, crashLogType);
    }

    /**
     * Crash if program execute to here.
     *
     * @param message crash message
     */
    public static void ensureNotReachHere(String message) {
        sInstance.ensureNotReachHere(message);
    }

    /**
     * Crash if program execute to here.
     *
     * @param throwable original throwable
     */
    public static void ensureNotReachHere(Throwable throwable) {
        sInstance.ensureNotReachHere(throwable);
    }

    /**
     * Crash if program execute to here.
     *
     * @param throwable original throwable
     * @param message crash message
     */
    public static void ensureNotReachHere(Throwable throwable, String message) {
        sInstance.ensureNotReachHere(throwable, message);
    }

    /**
     * Crash if program execute to here.
     *
     * @param message crash message
     * @param categoryMap the categoryMap of crash
     */
    public static void ensureNotReachHere(String message, Map<String, String> categoryMap) {
        sInstance.ensureNotReachHere(message, categoryMap);
    }

    /**
     * Crash if program execute to here.
     *
     * @param throwable original throwable
     * @param message crash message
     * @param categoryMap the categoryMap of crash
     */
    public static void ensureNotReachHere(Throwable throwable, String message,
            Map<String, String> categoryMap) {
        sInstance.ensureNotReachHere(throwable, message, categoryMap);
    }

    public static boolean ensureTrue(boolean condition) {
        return sInstance.ensureTrue(condition);
    }

    public static boolean ensureTrue(boolean condition, String message) {
        return sInstance.ensureTrue(condition, message);
    }

    public static boolean ensureTrue(boolean condition, String message,
            Map<String, String> categoryMap) {
        return sInstance.ensureTrue(condition, message, categoryMap);
    }

    /**
     * Returns the same instance the static methods forward to, so anything done through it affects
     * every Ensure call.
     */
    public static EnsureImpl getInstance() {
        return sInstance;
    }

    /**
     * the log type of ensureFalse.
     */
    public static final String ENSURE_FALSE = "EnsureFalse";

    /**
     * the log type of ensureNotEmpty object.
     */
    public static final String ENSURE_NOT_EMPTY = "EnsureNotEmpty";

    /**
     * the log type of ensureNotNull object.
     */
    public static final String ENSURE_NOT_NULL = "EnsureNotNull";

    /**
     * the log type of ensureNotReachHere.
     */
    public static final String ENSURE_NOT_REACH_HERE = "EnsureNotReachHere";

    /**
     * the log type of ensureTrue.
     */
    public static final String ENSURE_TRUE = "EnsureTrue";

}

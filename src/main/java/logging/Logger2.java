/*
 * Every static entry point and alias funnels into print(priority, tag, msg), which writes through
 * android.util.Log.println unless the line is below WARN and the volatile debug flag is false. The
 * flag starts true and changes only through setup, enable or disable, so lines logged before setup
 * are written. Tagged instances hold one tag and run their arguments through format before calling
 * the same print.
 */
package logging;

import android.util.Log;

import app.init.DebugConfig;

/**
 * The app's logger. Static calls take a tag and a message (or a message alone, under {@link #DEFAULT_TAG});
 * {@link #tag(String)} and its aliases give a logger bound to one tag, whose messages may carry
 * {@link String#format} arguments. Verbose, debug and info lines go out only while debug logging is on
 * ({@link #setup}); warnings and errors always do.
 */
public class Logger2 {

    /**
     * Used when a call gives no tag, and also when print receives a null tag.
     */
    public static final String DEFAULT_TAG = "Logger2";

    /**
     * Volatile so that a change made by setup, enable or disable on one thread is seen by print on
     * any other thread.
     */
    private static volatile boolean debug = true;

    /**
     * Protected rather than private, so the class can still be subclassed even though it is used
     * through static calls.
     */
    protected Logger2() {
    }

    /**
     * Replaces the flag with config.isDebug(); a later enable or disable overrides it, so the last
     * of these calls wins.
     */
    public static void setup(DebugConfig config) {
        debug = config.isDebug();
    }

    /** Turns debug logging on. */
    public static void enable() {
        debug = true;
    }

    /** Turns debug logging off; warnings and errors still go out. */
    public static void disable() {
        debug = false;
    }

    /**
     * Each call builds a new Tagged; the five aliases below only delegate here.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return tag(tag);
    }

    public static Tagged forTag(String tag) {
        return tag(tag);
    }

    public static Tagged logger(String tag) {
        return tag(tag);
    }

    public static Tagged logTag(String tag) {
        return tag(tag);
    }

    public static Tagged getLogger(String tag) {
        return tag(tag);
    }

    /** Logs {@code msg} as an error and returns a logger bound to it as a tag, for callers that chain on. */
    public static Tagged e(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
        return tag(msg);
    }

    public static void v(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
    public static void d(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    /**
     * The detail is joined by string concatenation, so a null prints as "null"; for example
     * d("Net", "code", 404) writes "code: 404".
     */
    public static void d(String tag, String msg, Object detail) { print(Log.DEBUG, tag, msg + ": " + detail); }
    public static void debug(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logDebug(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void log(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logWithTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logMessage(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void print(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void print(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void i(String msg) { print(Log.INFO, DEFAULT_TAG, msg); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void info(String msg) { print(Log.INFO, DEFAULT_TAG, msg); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void logInfo(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { print(Log.WARN, tag, msg); }
    public static void warn(String msg) { print(Log.WARN, DEFAULT_TAG, msg); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg); }
    /**
     * The stack trace text from Log.getStackTraceString follows the message on a new line.
     */
    public static void e(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t)); }
    public static void logError(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    public static void error(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg); }
    /** "Fatal": logged as an assertion-level line. */
    public static void f(String tag, String msg) { print(Log.ASSERT, tag, msg); }
    public static void printError(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    /**
     * Only the stack trace is logged, under DEFAULT_TAG, with no message before it.
     */
    public static void printError(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void logException(Throwable t) { printError(t); }

    static void print(int priority, String tag, String msg) {
        // VERBOSE, DEBUG and INFO are 2, 3 and 4, all below WARN (5), so they are dropped while
        // debug is off; WARN, ERROR and ASSERT (7) always pass.
        if (priority < Log.WARN && !debug) {
            return;
        }
        // String.valueOf turns a null message into the text "null".
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    /** A logger bound to one tag. */
    public static final class Tagged {
        /**
         * Fixed at construction; it may be null, in which case print falls back to DEFAULT_TAG.
         */
        private final String tag;

        /**
         * Package-private, so outside code obtains a Tagged through Logger2.tag or one of its
         * aliases.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void verbose(String msg, Object... args) { print(Log.VERBOSE, tag, format(msg, args)); }
        public void d(String msg, Object... args) { print(Log.DEBUG, tag, format(msg, args)); }
        public void debug(String msg, Object... args) { print(Log.DEBUG, tag, format(msg, args)); }
        public void log(String msg, Object... args) { print(Log.DEBUG, tag, format(msg, args)); }
        public void write(String msg, Object... args) { print(Log.DEBUG, tag, format(msg, args)); }
        public void i(String msg, Object... args) { print(Log.INFO, tag, format(msg, args)); }
        public void info(String msg, Object... args) { print(Log.INFO, tag, format(msg, args)); }
        public void w(String msg, Object... args) { print(Log.WARN, tag, format(msg, args)); }
        public void warn(String msg, Object... args) { print(Log.WARN, tag, format(msg, args)); }
        public void e(String msg, Object... args) { print(Log.ERROR, tag, format(msg, args)); }
        public void error(String msg, Object... args) { print(Log.ERROR, tag, format(msg, args)); }

        /**
         * A call with a single Throwable after the message picks this overload over the varargs
         * error, since Java prefers fixed arity; the message is joined to the stack trace without
         * formatting.
         */
        public void error(String msg, Throwable t) {
            print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t));
        }

        private static String format(String msg, Object[] args) {
            // Formats only when there is a message and at least one argument. For example,
            // log("%d%%") with no arguments is written as is, while log("page %d", 3) gives "page
            // 3". String.format uses the default locale and throws an IllegalFormatException when
            // the arguments do not fit the pattern.
            return args == null || args.length == 0 || msg == null ? msg : String.format(msg, args);
        }
    }
}

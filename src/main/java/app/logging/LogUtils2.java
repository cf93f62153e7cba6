/*
 * Logging utility whose public debug, info, warn and error methods all go through printLog.
 * printLog builds a tag, a message and a caller header from the current stack, then routes them by
 * a numeric level to LogWriter, JsonLogger or XmlLogger. Settings live in static fields: enabled
 * gates all output, and init sets a fallback tag and whether to use it. The caller header relies
 * on a fixed stack depth, so the number of frames between each public method and buildLogInfo must
 * stay the same.
 */
package app.logging;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class LogUtils2 {

    /**
     * 换行符
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * 日志开关
     */
    private static boolean enabled = true;
    /**
     * 日志标签
     */
    private static String tag;
    /**
     * Becomes true when init receives a null or empty tag. buildLogInfo then uses the fixed
     * default instead of the stored tag.
     */
    private static boolean useDefaultTag = true;

    /**
     * Precondition: args must hold at least one element, because args[0] is read without a check.
     * buildLogInfo guarantees this by passing TAG when the array is empty. With two or more
     * arguments, each goes on its own line as Param[i] = value, with null written literally. For
     * example, ("a", null) gives a leading newline, then Param[0] = a and Param[1] = null.
     */
    private static String objectsToString(Object... args) {
        if (args.length > 1) {
            StringBuilder paramsString = new StringBuilder();
            paramsString.append("\n");
            for (int i = 0; i < args.length; ++i) {
                Object param = args[i];
                if (param == null) {
                    paramsString.append("Param").append("[").append(i).append("]")
                            .append(" = ").append("null").append("\n");
                } else {
                    paramsString.append("Param").append("[").append(i).append("]")
                            .append(" = ").append(param.toString()).append("\n");
                }
            }
            return paramsString.toString();
        } else {
            Object first = args[0];
            if (first != null) {
                return first.toString();
            } else {
                return "null";
            }
        }
    }

    /**
     * boo replaces the enabled flag. A null or empty defaultTag sets useDefaultTag, so the stored
     * tag is then ignored.
     */
    public static void init(boolean boo, @Nullable String defaultTag) {
        enabled = boo;
        tag = defaultTag;
        useDefaultTag = TextUtils.isEmpty(defaultTag);
    }

    /**
     * 触发打印日志
     */
    private static void printLog(int logType, String customTag, Object... object) {
        if (!enabled) {
            return;
        }

        // Depth 5 is counted along this call chain, so adding or removing a wrapper method between
        // the public entry points and buildLogInfo changes which frame is reported.
        String[] contents = buildLogInfo(5, customTag, object);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        // Only levels 7 and 8 use headString. Levels 1 to 6 write the message without the caller
        // header, and any other value produces no output.
        switch (logType) {
            // 1~6：verbose、debug、info、warn、error、assert
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogWriter.writeChunked(logType, tag, msg);
                break;
            // 7：格式化JSON输出
            case 7:
                JsonLogger.logJson(tag, msg, headString);
                break;

            case 8:
                XmlLogger.log(tag, msg, headString);
                break;
            default:
                break;
        }
    }

    /**
     * 构建日志消息
     *
     * @param methodCount 堆栈深度
     * @return 返回数组（第零个：日志标签，第一个：日志消息内容，第二个：日志头）
     */
    private static String[] buildLogInfo(int methodCount, String customTag, Object... objects) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[methodCount];
        String sourceLocation = caller.getClassName();
        // Reduces the fully qualified class name to its simple name plus .java, and for nested or
        // anonymous classes keeps only the part before $. For example, app.ui.Home$1 becomes
        // Home$1.java and then Home.java.
        String[] splitClassNames = sourceLocation.split("\\.");
        if (splitClassNames.length > 0) {
            sourceLocation = splitClassNames[splitClassNames.length - 1] + ".java";
        }
        if (sourceLocation.contains("$")) {
            sourceLocation = sourceLocation.split("\\$")[0] + ".java";
        }
        String caller_methodName = caller.getMethodName();
        int caller_lineNumber = caller.getLineNumber();
        // StackTraceElement reports a negative line number when none is available, so the header
        // shows 0 instead.
        if (caller_lineNumber < 0) {
            caller_lineNumber = 0;
        }
        // Precedence: a non-null customTag wins; otherwise the file name is used. Only an empty
        // result falls back further, to "KLog" when useDefaultTag is set, or to the tag from init
        // otherwise. An empty customTag therefore skips the file name and goes straight to that
        // fallback.
        String TAG = customTag == null ? sourceLocation : customTag;
        if (TextUtils.isEmpty(TAG)) {
            if (useDefaultTag) {
                TAG = "KLog";
            } else {
                TAG = tag;
            }
        }

        // 构建日志输出头: [ (SplashActivity.java:45)#methodName ] 
        StringBuilder tempStackTrace = new StringBuilder();
        tempStackTrace.append("[ (");
        tempStackTrace.append(sourceLocation);
        tempStackTrace.append(":");
        tempStackTrace.append(caller_lineNumber);
        tempStackTrace.append(")");
        tempStackTrace.append("#");
        tempStackTrace.append(caller_methodName);
        tempStackTrace.append(" ] ");
        String headString = tempStackTrace.toString();

        // 构建日志消息
        String content;
        // A null array reaches here only when a caller passes (Object[]) null. An empty array,
        // passed explicitly, logs the tag itself as the message.
        if (objects == null) {
            content = "Log with null object";
        } else {
            if (objects.length == 0) {
                content = objectsToString(TAG);
            } else {
                content = objectsToString(objects);
            }
        }

        return new String[]{TAG, content, headString};
    }

    /**
     * 设置是否开启日志
     */
    public static void setEnabled(boolean enabled) {
        LogUtils2.enabled = enabled;
    }

    /**
     * Java picks this single-Object overload even for a lone String, so debug("x") logs "x" under
     * the file-name tag rather than using "x" as the tag. The same applies to error, info and
     * warn.
     */
    public static void debug(Object object) {
        printLog(2, null, object);
    }

    public static void debug(String customTag, Object... objects) {
        printLog(2, customTag, objects);
    }

    public static void error(Object object) {
        printLog(5, null, object);
    }

    public static void error(String customTag, Object... objects) {
        printLog(5, customTag, objects);
    }

    public static void info(Object object) {
        printLog(3, null, object);
    }


    public static void info(String customTag, Object... objects) {
        printLog(3, customTag, objects);
    }


    public static void warn(Object object) {
        printLog(4, null, object);
    }

    public static void warn(String customTag, Object... objects) {
        printLog(4, customTag, objects);
    }
}

/*
 * Logging callbacks supplied by the host, each taking a tag and a message.
 */
package app.webframework;

/**
 * 日志接口
 *
 */
public interface HostLogger
{
    void logException(String tag, String message, Throwable throwable);

    void logDebug(String tag, String message);

    void logError(String tag, String message);

    void logWarn(String tag, String message);
}

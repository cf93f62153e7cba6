package app.webframework;

import java.util.Map;

/**
 * 处理异常
 */
public interface ExceptionReporter {

    /**
     * 异常上报
     * @param e 异常信息
     */
    void reportException(Throwable e);

    /**
     * 消息上报
     * @param message 异常消息
     * @param detail 异常描述
     * @param extraInfo 额外信息
     */
    void reportExceptionMessage(String message, String detail, Map<String, String> extraInfo);

    /**
     * WebViewController calls this with the boolean its navigation listener receives, passed on
     * unchanged.
     */
    void reportWebviewRenderProcessGone(boolean detail);
}

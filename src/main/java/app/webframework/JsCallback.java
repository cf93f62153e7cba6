/*
 * Holds the service, method and params of one call from JS and guards that a reply is given only
 * once. Each reply method calls markInvoked. The first call sets the invoked flag; each later call
 * builds a message naming the service, method and params and sends it to the reporter as a
 * RuntimeException, or to Logger2 when no reporter was supplied.
 */
package app.webframework;

import logging.Logger2;

public class JsCallback {

    private final String service;
    private final String method;
    private final String params;
    private final ExceptionReporter reporter;
    /**
     * Starts false and is set only by the first markInvoked call; it is never reset.
     */
    private boolean invoked;

    /**
     * 负责webview回传到js端
     *
     * @param service 服务名
     * @param method  方法名
     * @param params  参数
     */
    public JsCallback(String service, String method, String params) {
        // With a null reporter, repeated replies are logged through Logger2 instead of being
        // reported.
        this(service, method, params, null);
    }

    /**
     * Returns true on the first call and false on every later call. The params part of the message
     * is added only when params is non-null.
     */
    protected boolean markInvoked() {
        if (invoked) {
            StringBuilder message = new StringBuilder("重复调用结果，服务[");
            message.append(service).append("]，方法[").append(method).append("]");
            if (params != null) {
                message.append("，参数[").append(params).append("]");
            }
            String msg = message.toString();
            if (reporter != null) {
                reporter.reportException(new RuntimeException(msg));
            } else {
                Logger2.printError(msg);
            }
            return false;
        }
        invoked = true;
        return true;
    }

    public JsCallback(String service, String method, String params, ExceptionReporter reporterHandler) {
        this.service = service;
        this.method = method;
        this.params = params;
        this.invoked = false;
        this.reporter = reporterHandler;
    }

    /***
     * 回复错误结果
     * @param code 错误码
     * @param message 消息
     * @param detail 错误详情
     */
    public void reply(String code, String message, String detail) {
        markInvoked();
    }

    /**
     * 通知无数据
     */
    public void replyEmpty() {
        markInvoked();
    }

    /***
     * 回复数据
     * @param data 要传出的数据
     */
    public void replyWith(String data) {
        markInvoked();
    }

}

/*
 * Host service answering named method calls through a callback, released on destroy.
 */
package app.webframework;

/**
 * 具体服务实现
 *
 */
public interface ServiceHandler
{
    void onMethodCall(String method, String params, JsCallback callback);

    void onDestroy();
}

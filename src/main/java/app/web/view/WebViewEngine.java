/*
 * Abstraction over a web view covering URL loading, JavaScript calls, exposed JS objects, focus,
 * cache and history clearing, lifecycle and timer pausing. callJsMethodWithResult returns its
 * value through ResultCallback, and page events go to the WebViewNavigationListener set with
 * setWebViewClient.
 */
package app.web.view;

public interface WebViewEngine {
    // WebView核心配置
    void loadUrl(String url);
    void setJavaScriptEnabled(boolean enabled);
    void setDebuggingEnabled(boolean enabled);

    // 导航控制
    boolean canGoBack();

    // 用户交互
    boolean requestFocus();
    void clearFocus();

    // JavaScript交互
    void callJsMethod(String methodName, Object[] args);
    <T> void callJsMethodWithResult(String methodName, Object[] args, ResultCallback<T> callback);

    // JS接口管理
    void addJsInterface(Object jsInterface, String name);
    void removeJsInterface(String name);

    // 事件监听
    void setWebViewClient(WebViewNavigationListener client);

    // 资源管理
    void clearCache(boolean includeDiskFiles);
    void clearHistory();
    void destroy();

    // 生命周期
    void onResume();
    void onPause();
    void pauseTimers();
    void resumeTimers();

    void setBackgroundColor(int color);
    void executeJs(String js);
}

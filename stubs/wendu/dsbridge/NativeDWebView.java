// Stand-in for DSBridge's web view (wendu.dsbridge, not served here; NativeDWebView is the name the app
// gives it): an android.webkit.WebView that is the app's WebViewEngine. JavaScript calls run through
// evaluateJavascript on the main thread, with the arguments as JSON; Java objects are exposed with
// addJavascriptInterface. A page reaches an object's asynchronous methods (those that take the argument and a
// CompletionHandler, as JsBridge's callHostAsync) through the interface "nativeAsync":
// nativeAsync.call(objectName, methodName, argument, answerFunction) calls the method, and the answer that it
// completes with is handed to the page as answerFunction(answer). Written from the app's callers.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.jalnoren.jianmu.webview.CompletionHandler;

import app.web.view.ResultCallback;
import app.web.view.WebViewEngine;
import app.web.view.WebViewNavigationListener;

public class NativeDWebView extends WebView implements WebViewEngine {

    /** The name of the page's way to the exposed objects' asynchronous methods. */
    public static final String ASYNC_INTERFACE = "nativeAsync";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> exposed = new ConcurrentHashMap<>();

    public NativeDWebView(Context context) {
        super(context);
        addJavascriptInterface(new AsyncCalls(), ASYNC_INTERFACE);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void setDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void callJsMethod(String methodName, Object[] args) {
        executeJs(script(methodName, args));
    }

    /** The page's return value reaches callback as JSON text (as evaluateJavascript gives it). */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void callJsMethodWithResult(String methodName, Object[] args, ResultCallback<T> callback) {
        String js = script(methodName, args);
        main.post(() -> evaluateJavascript(js, value -> {
            if (callback != null) callback.onResult((T) value);
        }));
    }

    @Override
    public void executeJs(String js) {
        main.post(() -> evaluateJavascript(js, null));
    }

    @Override
    public void addJsInterface(Object jsInterface, String name) {
        exposed.put(name, jsInterface);
        addJavascriptInterface(jsInterface, name);
    }

    @Override
    public void removeJsInterface(String name) {
        exposed.remove(name);
        removeJavascriptInterface(name);
    }

    /** The page's calls of the exposed objects' asynchronous methods. */
    private final class AsyncCalls {
        @JavascriptInterface
        public void call(String objectName, String methodName, String argument, String answerFunction) throws ReflectiveOperationException {
            Object target = exposed.get(objectName);
            Method method = target.getClass().getDeclaredMethod(methodName, Object.class, CompletionHandler.class);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(methodName + " is not exposed to the page");
            }
            method.setAccessible(true);
            CompletionHandler<Object> answer = result -> callJsMethod(answerFunction, new Object[]{result});
            method.invoke(target, argument, answer);
        }
    }

    /**
     * Page loads are reported to onPageFinished. The listener's second method is told when the
     * page's render process has gone, with whether it crashed; its answer is whether that was
     * handled (the app's one listener reports the crash and answers false).
     */
    @Override
    public void setWebViewClient(WebViewNavigationListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(NativeDWebView.this, url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return listener.shouldOverrideUrl(NativeDWebView.this, detail.didCrash());
            }
        });
    }

    private static String script(String methodName, Object[] args) {
        StringBuilder js = new StringBuilder(methodName).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) js.append(',');
                Object wrapped = JSONObject.wrap(args[i]);
                js.append(wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped));
            }
        }
        return js.append(')').toString();
    }
}

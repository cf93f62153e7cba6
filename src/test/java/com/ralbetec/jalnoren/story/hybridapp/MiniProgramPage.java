package com.ralbetec.jalnoren.story.hybridapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.NativeDWebView;

/**
 * The page that a hybrid host's WebView loaded, run as the WebView would run it (under Robolectric the
 * WebView runs no script): the script of the loaded file (the bundled mini program's index.html, where the
 * app unpacked it), with the page's query, runs in Rhino against a small document (elements by id, rows
 * made with createElement, their text and tap) and the bridge object that the host gave the WebView as
 * "BabyNative", with the web view's way to its asynchronous methods ("nativeAsync"). The answers that the
 * web view hands the page (its evaluateJavascript, which Robolectric's WebView records and does not run)
 * run here in the page.
 */
public final class MiniProgramPage {

    private static final String DOCUMENT = "var document = (function () {"
            + "  function Element() { this.children = []; this.textContent = ''; this.onclick = null; }"
            + "  Element.prototype.appendChild = function (child) { this.children.push(child); return child; };"
            + "  var byId = {};"
            + "  return { title: '', createElement: function () { return new Element(); },"
            + "    getElementById: function (id) { return byId[id] || (byId[id] = new Element()); } };"
            + "})();";

    private final WebView webView;
    private ScriptableObject scope;
    /** The answer functions of the page's asynchronous calls not answered yet, each with the web view's last script before it. */
    private final Map<String, String> waiting = new HashMap<>();

    private MiniProgramPage(WebView webView) {
        this.webView = webView;
    }

    /** Runs the page that the web view loaded last; its script has run, and the host has answered its asynchronous calls, when this returns. */
    public static MiniProgramPage open(WebView webView) throws Exception {
        MiniProgramPage page = new MiniProgramPage(webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        int query = url.indexOf('?');
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length(), query))), StandardCharsets.UTF_8);
        String script = html.substring(html.indexOf("<script>") + "<script>".length(), html.indexOf("</script>"));
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "BabyNative",
                    Context.javaToJS(new Bridge(shadowOf(webView).getJavascriptInterface("BabyNative")), scope));
            ScriptableObject.putProperty(scope, NativeDWebView.ASYNC_INTERFACE, Context.javaToJS(page.new AsyncBridge(
                    shadowOf(webView).getJavascriptInterface(NativeDWebView.ASYNC_INTERFACE)), scope));
            ScriptableObject.putProperty(scope, "location", cx.evaluateString(scope,
                    "({search: " + org.json.JSONObject.quote(url.substring(query)) + "})", "location", 1, null));
            cx.evaluateString(scope, DOCUMENT, "document", 1, null);
            page.scope = scope;
            cx.evaluateString(scope, script, "index.html", 1, null);
        } finally {
            Context.exit();
        }
        page.awaitAnswers();
        return page;
    }

    /**
     * Runs the main looper until the host has answered the page's asynchronous calls (at most 30 s): each answer
     * that the web view is given to run (the last script it was given) runs in the page.
     */
    private void awaitAnswers() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!waiting.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            for (Map.Entry<String, String> call : new HashMap<>(waiting).entrySet()) {
                if (js != null && js != call.getValue() && js.startsWith(call.getKey() + "(")) {
                    waiting.remove(call.getKey());
                    evaluate(js);
                }
            }
        }
    }

    /** The text of the element with the given id. */
    String text(String id) {
        return evaluate("document.getElementById('" + id + "').textContent");
    }

    /** The texts of the rows of the page's list. */
    public List<String> rows() {
        String rows = evaluate("document.getElementById('list').children.map(function (row) { return row.textContent; }).join('\\n')");
        return rows.isEmpty() ? List.of() : Arrays.asList(rows.split("\n"));
    }

    /** What the page shows, top to bottom: its title, the line under it, its rows and its message (the non-empty ones). */
    public List<String> texts() {
        List<String> texts = new java.util.ArrayList<>();
        texts.add(text("title"));
        texts.add(text("summary"));
        texts.addAll(rows());
        texts.add(text("message"));
        texts.removeIf(String::isEmpty);
        return texts;
    }

    /** The user's tap on a row of the page's list; the host has answered the asynchronous calls it made when this returns. */
    void tapRow(int index) throws InterruptedException {
        evaluate("document.getElementById('list').children[" + index + "].onclick(), ''");
        awaitAnswers();
    }

    /** The user's tap on the row of the page's list that shows the text. */
    public void tap(String row) throws InterruptedException {
        tapRow(rows().indexOf(row));
    }

    private String evaluate(String js) {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            return Context.toString(cx.evaluateString(scope, js, "test", 1, null));
        } finally {
            Context.exit();
        }
    }

    /** The page's view of the web view's way to the asynchronous methods: the call it makes, noted as waiting for its answer. */
    public final class AsyncBridge {
        private final Object calls;

        AsyncBridge(Object calls) {
            this.calls = calls;
        }

        public void call(String objectName, String methodName, String argument, String answerFunction) throws Exception {
            waiting.put(answerFunction, shadowOf(webView).getLastEvaluatedJavascript());
            Method method = calls.getClass().getDeclaredMethod("call", String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(calls, objectName, methodName, argument, answerFunction);
        }
    }

    /** The page's view of the host's bridge object: the method that the page calls, by its name. */
    public static final class Bridge {
        private final Object host;

        Bridge(Object host) {
            this.host = host;
        }

        public String callHostSync(String request) throws Exception {
            Method method = host.getClass().getDeclaredMethod("callHostSync", Object.class);
            method.setAccessible(true);
            return (String) method.invoke(host, request);
        }
    }
}

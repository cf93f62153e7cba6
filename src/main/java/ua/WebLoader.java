package ua;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

import app.permission.PermissionHost;
import app.webview.WebController;

/**
 * Drives a system WebView for a browser page: loads URLs with the page's extra request headers,
 * runs "javascript:" URLs as script, reloads, and sets caching and the user agent.
 */
public class WebLoader implements WebController {

    private final WebView webView;
    private final Map<String, String> headers;
    private PermissionHost permissionHost;

    public WebLoader(WebView webView, Map<String, String> headers) {
        this.webView = webView;
        this.headers = headers;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void setUserAgent(String ua) {
        webView.getSettings().setUserAgentString(ua);
    }

    /** Keeps the app's permission host, which answers the page's permission requests. */
    @Override
    public void setWebViewClient(PermissionHost host) {
        this.permissionHost = host;
    }

    @Override
    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }
}

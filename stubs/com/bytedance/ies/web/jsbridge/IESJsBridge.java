package com.bytedance.ies.web.jsbridge;

import android.webkit.WebView;

/**
 * Stand-in for ByteDance's web JS bridge (not served): the web view whose page calls the app's bridge
 * methods; the methods take their context from it.
 */
public class IESJsBridge {
    private final WebView webView;

    public IESJsBridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}

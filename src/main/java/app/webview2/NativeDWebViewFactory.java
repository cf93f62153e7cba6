/*
 * Builds a NativeDWebView with caching disabled and file access allowed, and returns it as the
 * app's WebViewEngine.
 */
package app.webview2;

import android.content.Context;
import android.webkit.WebSettings;

import app.web.view.WebViewEngine;
import app.web.view.WebViewFactory;

import wendu.dsbridge.NativeDWebView;

public class NativeDWebViewFactory implements WebViewFactory {
    @Override
    public WebViewEngine createWebView(Context context) {
        // A new view is created on every call, so these settings apply only to the returned
        // instance.
        var webView = new NativeDWebView(context);
        var webSettings = webView.getSettings();
        // 缓存模式：不使用缓存
        // WebSettings.LOAD_NO_CACHE ：不使用缓存，只从网络获取数据。
        // WebSettings.LOAD_DEFAULT : 优先本地缓存
        // WebSettings.LOAD_CACHE_ELSE_NETWORK : 离线可用，只要本地有，无论是否过期都直接加载。
        // WebSettings.LOAD_CACHE_ONLY ：不使用网络，只读取本地缓存数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 缓存
        webSettings.setAppCacheEnabled(false);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 不允许file域页面通过脚本读取其他file资源
        webSettings.setAllowFileAccessFromFileURLs(false);
        return webView;
    }
}

package com.ralbetec.android.browser.webkit.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import filechooser.WebViewHandler;
import ui.host.WebHost;

/**
 * The system WebView's client for a browser page: the host shows its loading view while a page
 * loads and its error view when the main page fails; web links load in the page and other schemes
 * (app deep links) go to the host as events.
 */
public class WebkitWebViewClient extends WebViewClient implements WebViewHandler {

    private final WebHost host;

    public WebkitWebViewClient(WebHost host) {
        this.host = host;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        host.stopPlayback();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.setPosition(0);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            host.setMuted(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "about".equals(scheme)) {
            return false;
        }
        host.sendEvent(uri.toString(), "");
        return true;
    }
}

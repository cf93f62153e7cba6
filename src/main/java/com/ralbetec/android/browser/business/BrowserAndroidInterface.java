package com.ralbetec.android.browser.business;

import android.webkit.JavascriptInterface;

import app.route3.RouteRequest;

/**
 * The object the browser page sees as {@code window.AndroidService}; it is tied to the fragment
 * that shows the page. A page calls the app through it with a {@code kidsapp://<category>/<name>?<json>}
 * link and gets the handler's answer back as JSON.
 */
public class BrowserAndroidInterface {

    private final WebViewFragment fragment;

    public BrowserAndroidInterface(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public String route(String url) {
        return new RouteRequest(fragment.getUrl()).route(url).toJson3();
    }
}

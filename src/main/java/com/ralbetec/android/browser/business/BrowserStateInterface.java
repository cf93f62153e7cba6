package com.ralbetec.android.browser.business;

import android.webkit.JavascriptInterface;

import com.ralbetec.android.util.Utils;

/**
 * The object the browser page sees as {@code window.state}, through which the fragment tells the
 * page about its state; it is tied to the fragment that shows the page. When the app's state
 * changes (a sign-in), the fragment runs {@code window.state.stateMessage(urlIsHeader)}; a page
 * that sets no {@code window.state} of its own reaches this object, and the page is refreshed so
 * that it loads again with the app's current state.
 */
public class BrowserStateInterface {

    private final WebViewFragment fragment;

    public BrowserStateInterface(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void stateMessage(boolean urlIsHeader) {
        Utils.runOnUiThread(() -> {
            if (fragment.getWindow() != null) {
                fragment.getWindow().getController().reload();
            }
        });
    }
}

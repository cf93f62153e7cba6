package com.ralbetec.android.browser.business;

/**
 * The object the browser page sees as {@code window.AndroidService}; it is tied to the fragment
 * that shows the page.
 */
public class BrowserAndroidInterface {

    private final WebViewFragment fragment;

    public BrowserAndroidInterface(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}

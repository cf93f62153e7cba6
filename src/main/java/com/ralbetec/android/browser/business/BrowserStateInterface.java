package com.ralbetec.android.browser.business;

/**
 * The object the browser page sees as {@code window.state}, through which the fragment tells the
 * page about its state; it is tied to the fragment that shows the page.
 */
public class BrowserStateInterface {

    private final WebViewFragment fragment;

    public BrowserStateInterface(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}

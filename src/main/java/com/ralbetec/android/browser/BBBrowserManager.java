package com.ralbetec.android.browser;

import com.ralbetec.android.base.BrowserManager;

import core.BrowserWindow;

/**
 * The browser module's entry: opens pages in the in-app browser that is registered with
 * {@link BrowserManager}; nothing opens while none is registered.
 */
public final class BBBrowserManager {

    private BBBrowserManager() {
    }

    public static void open(String url, String title) {
        BrowserWindow browser = BrowserManager.getBrowser();
        if (browser != null) {
            browser.open(url, title, false);
        }
    }

    public static void openNewWindow(String url) {
        openNewWindow(url, "");
    }

    public static void openNewWindow(String url, String title) {
        BrowserWindow browser = BrowserManager.getBrowser();
        if (browser != null) {
            browser.openNewWindow(url, title, false);
        }
    }

    /** Opens the page without the app's request headers. */
    public static void openNotAddHeader(String url, String title) {
        open(url, title);
    }
}

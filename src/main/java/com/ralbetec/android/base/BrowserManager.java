package com.ralbetec.android.base;

import core.BrowserWindow;

/** Holds the in-app browser that the browser module registers; null until one is. */
public final class BrowserManager {
    private static volatile BrowserWindow browser;

    private BrowserManager() {
    }

    public static BrowserWindow getBrowser() {
        return browser;
    }

    public static void setBrowser(BrowserWindow browserWindow) {
        browser = browserWindow;
    }
}

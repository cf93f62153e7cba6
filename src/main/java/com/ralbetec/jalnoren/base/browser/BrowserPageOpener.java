package com.ralbetec.jalnoren.base.browser;

import com.ralbetec.android.browser.BBBrowserManager;

import web.WebPageOpener;

/** Opens the app's web pages (agreements, notices, the mall, the report contact) in the app's browser. */
public class BrowserPageOpener implements WebPageOpener {

    @Override
    public void open(String url, String title, boolean isProvision) {
        BBBrowserManager.open(url, title);
    }
}

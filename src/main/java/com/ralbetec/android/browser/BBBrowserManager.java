package com.ralbetec.android.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BrowserManager;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;

import core.BrowserWindow;

/**
 * The browser module's entry: opens pages in the in-app browser that is registered with
 * {@link BrowserManager}; nothing opens while none is registered.
 */
public final class BBBrowserManager {

    private BBBrowserManager() {
    }

    public static void open(String url) {
        open(url, "");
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

    /** The style the next browser page opens with. */
    public static void setBrowserCustomStyle(BrowserCustomStyleBean bean) {
        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(bean);
    }

    /** Asks every open browser page to refresh its state (the page hears it as window.state). */
    public static void protocolRefreshWeb() {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_web_broadcast_action"));
        }
    }

    /** A browser fragment that shows {@code url}, for an activity to host. */
    public static WebViewFragment getBrowserFragment(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url_key", url);
        fragment.setArguments(args);
        return fragment;
    }
}

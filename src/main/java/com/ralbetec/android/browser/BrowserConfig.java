package com.ralbetec.android.browser;

import com.google.gson.Gson;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;

import app.permission.PermissionHost;
import module.api.ModuleFactory;

/**
 * The in-app browser's settings: the factory that makes web pages, the app's permission host, and
 * the style the next browser page is opened with.
 */
public final class BrowserConfig {

    private static final BrowserConfig INSTANCE = new BrowserConfig();

    /** A style handed over as JSON for the next page only; it wins over the main-process style. */
    private static String temporaryBrowserCustomStyleBean;

    private ModuleFactory webViewFactory;
    private PermissionHost iBrowserTransform;
    private BrowserCustomStyleBean mainProcessBrowserCustomStyleBean;

    private BrowserConfig() {
    }

    public static BrowserConfig getInstance() {
        return INSTANCE;
    }

    public static void setTemporaryBrowserCustomStyleBean(String json) {
        temporaryBrowserCustomStyleBean = json;
    }

    public ModuleFactory getWebViewFactory() {
        return webViewFactory;
    }

    public void setWebViewFactory(ModuleFactory webViewFactory) {
        this.webViewFactory = webViewFactory;
    }

    public PermissionHost getiBrowserTransform() {
        return iBrowserTransform;
    }

    public void setiBrowserTransform(PermissionHost iBrowserTransform) {
        this.iBrowserTransform = iBrowserTransform;
    }

    public void setMainProcessBrowserCustomStyleBean(BrowserCustomStyleBean bean) {
        this.mainProcessBrowserCustomStyleBean = bean;
    }

    /** The temporary style if one was handed over, else the main-process style, else null. */
    public BrowserCustomStyleBean getBrowserCustomStyleBean() {
        if (temporaryBrowserCustomStyleBean != null) {
            try {
                return new Gson().fromJson(temporaryBrowserCustomStyleBean, BrowserCustomStyleBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mainProcessBrowserCustomStyleBean;
    }
}

package com.ralbetec.android.browser;

import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.base.BrowserManager;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.ccc.core.webview.WebViewActivity;

import app.permission.PermissionHost;
import app.route3.RouteRequest;
import core.BrowserWindow;
import module.api.ModuleFactory;

/**
 * The browser module's set-up: the app hands it what the browser asks of the app (permissions and
 * request headers, page protocols, page calls, the page style and the web view factory); init
 * stores them where the browser reads them and registers the browser that pages open in.
 */
public final class BBBrowser {
    private final Context context;
    private PermissionHost permissionHost;
    private IDeeplinkProtocolInterface deeplinkProtocol;
    private BrowserCustomStyleBean customStyle;
    private IBrowserRouteInterface routeInterface;
    private ModuleFactory webViewFactory;

    private BBBrowser(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BBBrowser with(Context context, boolean isDebug) {
        return new BBBrowser(context);
    }

    public BBBrowser setPermissionHost(PermissionHost permissionHost) {
        this.permissionHost = permissionHost;
        return this;
    }

    public BBBrowser setDeeplinkProtocol(IDeeplinkProtocolInterface deeplinkProtocol) {
        this.deeplinkProtocol = deeplinkProtocol;
        return this;
    }

    public BBBrowser setCustomStyle(BrowserCustomStyleBean customStyle) {
        this.customStyle = customStyle;
        return this;
    }

    public BBBrowser setRouteInterface(IBrowserRouteInterface routeInterface) {
        this.routeInterface = routeInterface;
        return this;
    }

    public BBBrowser setWebViewFactory(ModuleFactory webViewFactory) {
        this.webViewFactory = webViewFactory;
        return this;
    }

    public void init() {
        BrowserConfig.getInstance().setiBrowserTransform(permissionHost);
        BrowserConfig.getInstance().setWebViewFactory(webViewFactory);
        RouteRequest.setDeeplinkProtocolInterface(deeplinkProtocol);
        RouteRequest.setBrowserRouteInterface(routeInterface);
        BrowserManager.setBrowser(new HostWindow(context, customStyle));
    }

    /**
     * Opens each page in its own browser host activity, with the style given at set-up unless a
     * style for the next page was handed over (a page clears it once it has drawn with it).
     */
    private static final class HostWindow implements BrowserWindow {
        private final Context context;
        private final BrowserCustomStyleBean style;

        HostWindow(Context context, BrowserCustomStyleBean style) {
            this.context = context;
            this.style = style;
        }

        @Override
        public void setKeySpecifyExitPage(String page) {
            // each page has its own host activity, which closes with it
        }

        @Override
        public void open(String url, String title, boolean removeNavigate) {
            start(url, title, removeNavigate, false);
        }

        @Override
        public void openNewWindow(String url, String title, boolean removeNavigate) {
            start(url, title, removeNavigate, true);
        }

        /** The host activity takes its orientation from the page's style. */
        @Override
        public void openWithOrientation(String url, String title, boolean removeNavigate, boolean fullScreen) {
            open(url, title, removeNavigate);
        }

        @Override
        public void openNewWindowWithOrientation(String url, String title, boolean removeNavigate, boolean fullScreen) {
            openNewWindow(url, title, removeNavigate);
        }

        private void start(String url, String title, boolean removeNavigate, boolean newWindow) {
            if (BrowserConfig.getInstance().getBrowserCustomStyleBean() == null) {
                BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(style);
            }
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("url_key", url)
                    .putExtra("custom_title", title)
                    .putExtra("is_show_titlebar", !removeNavigate)
                    .putExtra("is_open_new_window", newWindow)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

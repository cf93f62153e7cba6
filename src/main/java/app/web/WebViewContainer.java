/*
 * Wraps a platform WebView as a WebPage. The constructor creates the view and a WebLoader
 * controller over it with an empty header map, then applies all settings. attachTo then builds the
 * view and chrome clients from the host, installs them and adds the view to the parent, so the
 * client getters return null before that call. Navigation, lifecycle, drawing and size calls go to
 * the same WebView, and onDestroy tears it down for good.
 */
package app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralbetec.android.browser.webkit.client.WebkitWebChromeClient;
import com.ralbetec.android.util.NetworkUtils;

import app.webview.WebController;
import app.webview.WebPage;

import filechooser.FileChooserCallback;
import filechooser.WebViewHandler;

import ua.WebLoader;

import ui.host.WebHost;

import java.util.HashMap;

/**
 * 系统webview
 */
public class WebViewContainer implements WebPage {
    /**
     * Drives the same WebView that this class holds; attachTo loads the host's URL through it.
     */
    private WebController controller;
    private WebView webView;
    /**
     * This field and the next one stay null until attachTo creates them.
     */
    private WebkitWebChromeClient chromeClient;
    private com.ralbetec.android.browser.webkit.client.WebkitWebViewClient webViewClient;
    private WebHost host;
    public WebViewContainer(Context context) {
        webView = new WebView(context);
        controller = new WebLoader(webView, new HashMap<String,String>());
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = webView.getSettings();

        // 此处设置WebView属性
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The cache mode is chosen once, at construction, from connectivity at that moment. Online
        // uses normal HTTP caching, and offline serves cached copies even when stale before trying
        // the network. It is not updated if connectivity changes later, and it replaces the
        // no-cache mode set above.
        if(NetworkUtils.isConnected(this.webView.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Fixes text zoom at 100 percent until setProgress sets another value.
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        // File URLs may be loaded, but script in them cannot read other file URLs (this line) or
        // content from other origins (next line).
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        // 设置默认字体大小
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The cache dir plus /webkit_cache serves as both the geolocation and the database path;
        // it is not created here.
        String dir = this.getWebCacheDir(this.webView.getContext());

        Log.i("Info", "dir:" + dir + "   appcache:" + dir);
        settings.setGeolocationDatabasePath(dir);
        settings.setDatabasePath(dir);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // 在userAgent后追加包名和版本号

        try {
            // Appends the package name and version code to the default user agent. For package a.b
            // at version 42 the suffix is " a.bLeo/42/Kernel1520", with no space before Leo. If
            // the lookup throws, the default agent is kept.
            PackageInfo packageInfo = this.webView.getContext().getPackageManager().getPackageInfo(this.webView.getContext().getPackageName(), 0);
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;
            String userAgent = settings.getUserAgentString() + " " + packageName + "Leo/" + versionCode + "/Kernel1520";
            settings.setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getWebCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath()+"/webkit_cache";
    }
    @Override
    public boolean canGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Back is consumed only when there is history to go back to; any other key, or back with no
     * history, returns false so the caller handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return  true;
        }
        return false;
    }

    /**
     * Both clients are bound to the host, and the controller takes the host's ad controller as its
     * web view client. -1 is MATCH_PARENT, so the view fills the parent. url_is_header defaults to
     * true when the fragment has no arguments or lacks the key.
     */
    @Override
    public void attachTo(ViewGroup parent, WebHost host) {
        this.host = host;
        webViewClient = new com.ralbetec.android.browser.webkit.client.WebkitWebViewClient(host);
        chromeClient = new WebkitWebChromeClient(host, host.getActivity());
        controller.setWebViewClient(host.getAdController());
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);;
        parent.addView(webView, new ViewGroup.LayoutParams(-1, -1));
        boolean urlIsHeader = true;

        if(host.getFragment().getArguments() != null) {
            urlIsHeader = host.getFragment().getArguments().getBoolean("url_is_header", true);
        }

        if(urlIsHeader) {
            controller.loadUrl(host.getUrl());
        } else {
            controller.setUserAgent(host.getUrl());
        }
    }

    @Override
    public void onDestroy() {
        // pauseTimers and resumeTimers act on every WebView in the process, so timers are resumed
        // here so that other WebViews are not left paused after this one goes.
        this.webView.resumeTimers();
        // Teardown runs only on the main thread; called from any other thread, only the timers are
        // resumed and the view is not destroyed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The blank page and stopLoading come before the clients are detached and destroy is
            // called, so no load is still running into a half-removed view.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            if (webView.getHandler() != null) {
                // remove all pending actions
                webView.getHandler().removeCallbacksAndMessages(null);
            }
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        // This stops JavaScript timers in all WebViews, not only this one, until onResume or
        // onDestroy resumes them.
        this.webView.pauseTimers();
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
        this.webView.resumeTimers();
    }

    @Override
    public void callJavaScript(String callbackId, Object data) {

    }

    @Override
    public View getContent() {
        return webView;
    }

    @Override
    public WebViewHandler getWebViewClient() {
        return webViewClient;
    }

    @Override
    public FileChooserCallback getWebChromeClient() {
        return chromeClient;
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptObject(String name, Object object) {
        // The object is exposed to page script under the given name.
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void setTag(Object object) {

    }

    @Override
    public void setProgress(int i) {
        webView.getSettings().setTextZoom(i);
    }

    @Override
    public WebController getController() {
        return controller;
    }

    @Override
    public Bitmap takeSnapshot() {
        return null;
    }

    @Override
    public void setVisible(boolean b) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        webView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getWidth() {
        // This and getHeight return 0 until the view has been laid out.
        return webView.getWidth();
    }

    @Override
    public int getHeight() {
        return webView.getHeight();
    }

    @Override
    public int getScrollX() {
        return this.webViewClient.hashCode();
    }

    @Override
    public int getScrollY() {
        return this.chromeClient.getPageIndex();
    }

    @Override
    public void draw(Canvas canvas) {
        webView.draw(canvas);
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}

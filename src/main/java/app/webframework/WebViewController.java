package app.webframework;

import android.graphics.Color;

import app.web.view.WebViewEngine;
import app.web.view.WebViewNavigationListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class WebViewController {

    private WebViewEngine webView;
    private JsBridge bridge;
    private HostLogger logger;

    /**
     * 初始化
     *
     * @param webView        WebView实例
     * @param logger         调试日志
     * @param reporter       异常上报
     * @param showJsDebugger 是否在页面加载完成后注入vConsole
     */
    public WebViewController(final WebViewEngine webView, HostLogger logger, ExceptionReporter reporter, boolean showJsDebugger) {
        this.webView = webView;
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setJavaScriptEnabled(true);
        // The listener reads showJsDebugger and reporter captured from the constructor's
        // arguments.
        webView.setWebViewClient(new WebViewNavigationListener() {

            @Override
            public void onPageFinished(WebViewEngine view, String url) {
                // When enabled, the script is injected on every finished page load; the
                // window.vConsole check inside the injected code keeps this to one instance.
                if (!showJsDebugger) {
                    return;
                }
                WebFiles.injectVConsole(WebViewController.this.webView);
            }

            @Override
            public boolean shouldOverrideUrl(WebViewEngine view, boolean detail) {
                if (reporter != null) {
                    reporter.reportWebviewRenderProcessGone(detail);
                }
                return false;
            }
        });

        bridge = new JsBridge(webView, logger, reporter);
        this.logger = logger;

        // 添加异常上报逻辑
        if (reporter != null) {
            // Without a reporter, no ExceptionReportService is registered, so JS calls to it reach
            // no handler here.
            bridge.registerService("ExceptionReportService", new ReportExceptionHandler(reporter));
        }

        if (this.logger != null) {
            this.logger.logDebug("JianMu", "初始化");
        }
    }

    /**
     * 销毁服务和WebView实例
     */
    public void destroy() {
        // Clearing bridge makes a second destroy call do nothing. The bridge is destroyed before
        // the view it uses.
        if (bridge != null) {
            bridge.destroy();
            bridge = null;
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
            logger = null;
        }
    }

    /**
     * 加载指定目录下的index.html
     *
     * @param folderPath 文件目录的完整路径，不能为空，会自动添加file://前缀
     * @param initScene  入口场景，可为空
     * @param initParams 初始化参数，可为空
     */
    public void loadPage(String folderPath, String initScene, String initParams) {
        // 加载APP内部资源
        if (folderPath == null) {
            throw new IllegalArgumentException("无效目录地址");
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://").append(folderPath);
        boolean endsWithSeparator = folderPath.endsWith("/");
        if (!endsWithSeparator) {
            stringBuilder.append(File.separator);
        }
        stringBuilder.append("index.html");
        boolean hasQuery = false;
        if (initScene != null && initScene.length() > 0) {
            try {
                String encodedScene = URLEncoder.encode(initScene, "UTF-8");
                // hasQuery is set only after the scene is encoded and appended, so params gets "&"
                // only when a scene is already in the URL.
                hasQuery = true;
                stringBuilder.append("?initScene=").append(encodedScene);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!(initParams == null || initParams.length() == 0)) {
            try {
                String encoded = URLEncoder.encode(initParams, "UTF-8");
                if (hasQuery) {
                    stringBuilder.append("&");
                } else {
                    stringBuilder.append("?");
                }
                stringBuilder.append("params=").append(encoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url = stringBuilder.toString();
        if (logger != null) {
            logger.logDebug("JianMu", "加载H5程序 " + url);
        }
        webView.loadUrl(url);
    }

    public JsBridge getBridge() {
        return bridge;
    }

}

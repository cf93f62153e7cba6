/*
 * Shows a web page in a WebView under the activity's toolbar, configured from the intent extras
 * "title", "url", "cache" and "header". initWidget reads the extras, gives the toolbar a back
 * button and title, configures the WebView and its clients, then loads the URL. The load can carry
 * a cache-busting timestamp and a ClientHeaderInfo request header built by the inner RequestHeader
 * helper. Non-web schemes become intents, downloads are handed to another app, and an expired
 * certificate asks the user before loading. The WebView is paused, resumed and torn down with the
 * activity.
 */
package com.ralbetec.jalnoren.base.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog;
import com.ralbetec.jalnoren.base.utils.MarketUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.story.base.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import dialog.ConfirmListener;
import logging.Logger2;
import app.device2.CryptoUtils;
import sign.PlaybackController;
import app.device2.TimeUtils2;

public class CommonWebViewActivity extends BaseActivity{

    WebView webView;
    ProgressBar progressBar;

    private String title;
    private String url;
    /**
     * These are defaults only, and initWidget overwrites both flags from the extras.
     */
    private boolean useCache=true;
    private boolean useHeader=false;


    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_webview_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // getExtras must not be null here, and the "url" extra is used by loadWebUrl without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        this.title=bundle.getString("title");
        this.url = bundle.getString("url");
        this.useCache=bundle.getBoolean("cache",true);
        this.useHeader=bundle.getBoolean("header",false);

        getToolbar().setVisibility(View.VISIBLE);
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();
        setupToolbar();
        // initWebView must run before loadWebUrl, because loadWebUrl uses the webView field that
        // it assigns.
        initWebView();
        loadWebUrl();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is removed from its parent before destroy(), so the layout no longer holds
            // a destroyed WebView.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers and resumeTimers act on every WebView in the process, not just this one.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private void setupToolbar() {
        if (leftView != null) {
            final Drawable navIcon = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would not show.
            navIcon.setBounds(0, 0, navIcon.getMinimumWidth(), navIcon.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(navIcon, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    private void loadWebUrl() {
        // With caching off, a timestamp parameter makes each load a distinct URL: "page?x=1"
        // becomes "page?x=1&timestamp=" plus the current milliseconds, and "page" gets
        // "?timestamp=" instead. This runs before the header step, so the helper sees the stamped
        // URL.
        if (!useCache) {
            if (url.contains("?")) {// 判断问号是否存在
                url = url + "&timestamp=" + System.currentTimeMillis();
            } else {
                url = url + "?timestamp=" + System.currentTimeMillis();
            }
        }
        // Only URLs starting with "http", which includes https, take the header path, and other
        // schemes load without extra headers.
        if (useHeader&&url.startsWith("http")) {
            RequestHeader requestHeaderHelper=new RequestHeader();
            requestHeaderHelper.prepareRequest(url);
            Map<String, String> headerMap=requestHeaderHelper.getClientHeaders();
            // This local shadows the field. It holds the helper's possibly rewritten URL, which
            // falls back to the original when no appended request was produced.
            String url=requestHeaderHelper.getUrl();
            webView.loadUrl(url,headerMap);
        }else {
            webView.loadUrl(url);
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.common_webview);
        progressBar=findViewById(R.id.common_pb_state);
        WebSettings webSettings = webView.getSettings();

        // Connectivity is checked once at setup. Offline, cached copies are preferred even when
        // stale, and online the normal HTTP caching applies.
        if (!NetworkUtils.isConnected(mContext))
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //自适应屏幕
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API 功能【localStorage和sessionStorage】
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // This static switch applies to all WebViews in the app and enables remote debugging only
        // when the developer settings report debug.
        WebView.setWebContentsDebuggingEnabled(BBDeveloper.getInstance().getDeveloperBean().isDebug());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setDownloadListener(new DownloadIntentListener());
    }

    /**
     * Computes the ClientHeaderInfo value and the URL to load. prepareRequest must be called
     * first, because getClientHeaders and getUrl only return the state it leaves behind.
     */
    class RequestHeader extends BaseHeader {
        private String url;
        private String clientHeaderInfo;
        public  Map<String, String> getClientHeaders() {
            // The map always holds this single entry, and its value is null when prepareRequest
            // fell back or threw.
            Map<String, String> headers = new HashMap<>();
            headers.put("ClientHeaderInfo", clientHeaderInfo);
            return headers;
        }

        public void prepareRequest(String url) {
            // This request is built outside the try, so a URL that OkHttp cannot parse throws out
            // of prepareRequest to the caller.
            Request request1 = new Request.Builder().url(url).build();
            Map<String, String> paramsMap = PlaybackController.createParams();
            paramsMap.put("ProductID", getProductID());
            // The value is CryptoUtils.encryptWith applied to the client info, the TimeUtils2 key
            // and a query built from the params plus ProductID. This local shadows the field,
            // which is set only on success.
            String clientHeaderInfo = CryptoUtils.encryptWith(ApiClient.getInstance().getClientInfo(), TimeUtils2.getXXteaKey(), PlaybackController.buildQuery(false, paramsMap, true));
            try {
                Request request = getAppendedParamsRequest(clientHeaderInfo, request1);
                // If the base class returned no request, or the value came back empty, the
                // original URL is kept and no header value is stored.
                if(request==null||TextUtils.isEmpty(clientHeaderInfo)){
                    this.url = request1.url().toString();
                }else {
                    this.url = request.url().toString();
                    this.clientHeaderInfo = clientHeaderInfo;
                }
                Logger2.log("RequestHeaderHelper",this.url);
                Logger2.log("RequestHeaderHelper",this.clientHeaderInfo);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        public Request getAppendedParamsRequest(String headerParam, Request request) {
            try {
                // An IOException from the base class is logged and mapped to null, and
                // prepareRequest treats null as the fallback case.
                return super.appendedParamsRequest(headerParam, request);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void appendOrEditParam(Map<String, String> paramMap) {

        }

        public String getUrl() {
            return url;
        }

        @Override
        public String getSecretKey() {
            return TimeUtils2.getSecretKey();
        }

        @Override
        public String getProductID() {
            return String.valueOf(TimeUtils2.getProductId());
        }

        @Override
        public String getXXteaKey() {
            return TimeUtils2.getXXteaKey();
        }
    }


    private class DownloadIntentListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The WebView does not perform the download itself: the URL is passed to whichever app
            // handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar!=null) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100, and nothing here shows it again, so
                // later navigations run without it.
                if (newProgress>=100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    private class CustomWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load web URLs itself. Every other branch returns
            // true, so the WebView never tries to load those schemes.
            if (url.startsWith("http")||url.startsWith("https")) {
                return false;
            } else if (url.startsWith("bbmarket")) {
                // The "target" query parameter is passed on as the package to open in the market,
                // and it may be null when absent.
                String pkg = Uri.parse(url).getQueryParameter("target");
                MarketUtils.openMarket(CommonWebViewActivity.this, pkg, "请先下载应用商店");
            } else if (url.startsWith("sendto://")) {
                handleSendTo(url);
            } else {
                // Any other scheme goes to the system as a VIEW intent, and a failure such as no
                // matching app is caught and logged instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return true;
        }

        private void handleSendTo(String url) {}

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Only an expired certificate gives the user a choice. Every other SSL error gets the
            // default handling, which cancels the load.
            if (error != null && error.getPrimaryError() == SslError.SSL_EXPIRED) {
                // The dialog is posted through the handler onto its own looper, and the load stays
                // pending until proceed or cancel is called.
                handler.post(() -> showSslErrorDialog(handler));
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        private void showSslErrorDialog(SslErrorHandler handler){
            final SslErrorHandler handler1=handler;
            // The dialog is attached to BaseApplication.currentActivity() instead of this
            // activity. Confirming calls proceed() and cancelling calls cancel() on the pending
            // request.
            StoryBaseDialog dialog = new StoryBaseDialog(BaseApplication.currentActivity(), "取消", "继续访问", "网站证书已过期，是否继续访问？", new ConfirmListener() {
                @Override
                public void confirmClick() {
                    handler1.proceed();
                }

                @Override
                public void cancelClick() {//取消加载
                    handler1.cancel();

                }
            }, true, true, false, false, 0.9f);
            dialog.show();
        }


    }

}

/*
 * Shows one web page, given by a URL and an optional title in the launching intent, in an in-app
 * WebView with a back button, a title bar and a progress bar. openWith builds the intent; onCreate
 * reads it, finishes at once when there is no URL, then sets up the toolbar and the WebView in
 * that order, because the WebView client is handed the title view. Page progress drives the
 * progress bar, each finished page may fill an empty title and gets a day or night body style, and
 * link taps go through PrivacyWebViewClient. The WebView follows the activity's pause, resume and
 * destroy.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.productprivacy.base.R;

import privacy.PrivacyApi;
import privacy.PrivacyManager;

@Keep
public class InnerWebActivity extends AppCompatActivity {
    /**
     * Extras keys shared by openWith and onCreate; both sides must use the same strings.
     */
    private static final String EXTRAS_KEY_TITLE = "KeyTitle";
    private static final String EXTRAS_KEY_URL = "KeyUrl";
    private String title;
    private String webUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;

    private void initToolbar() {
        findViewById(R.id.inner_web_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.inner_web_tv_title);
        // An empty title is left blank so PrivacyWebViewClient can fill it with the page title
        // after loading.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        progressBar = findViewById(R.id.inner_web_pb_progress);
        webView = findViewById(R.id.inner_web_webview);
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        PrivacyApi config = PrivacyManager.getInstance();
        // JavaScript is only needed to apply a configured body style
        ws.setJavaScriptEnabled(!TextUtils.isEmpty(config.getPackageName()) || !TextUtils.isEmpty(config.getUserAgreementUrl()));
        ws.setTextZoom(100);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs may not read other files or reach other origins through
        // script.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        // An HTTPS page never loads HTTP subresources.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The progress client hides the bar at 100; the view client fills the title and delegates
        // to the style client after each page.
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setWebViewClient(new PrivacyWebViewClient(tvTitle, new ThemeStyleWebViewClient()));
        webView.loadUrl(webUrl);
    }

    /**
     * Opens with an empty title, so the page's own title is shown once it loads.
     */
    public static void openWith(@NonNull Context context, @NonNull String webUrl) {
        InnerWebActivity.openWith(context, "", webUrl);
    }

    public static void openWith(@NonNull Context context, @NonNull String title, @NonNull String webUrl) {
        Intent intent = new Intent(context, InnerWebActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRAS_KEY_TITLE, title);
        bundle.putString(EXTRAS_KEY_URL, webUrl);

        // Starting an activity from a non-Activity context, such as an application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the body style for the current day or night mode when the configuration
        // changes without the activity being recreated.
        ThemeStyleWebViewClient.applyBodyStyle(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);

        Intent intent = getIntent();
        // Early exits leave webView null, which onResume, onPause and onDestroy check.
        if (intent == null) {
            finish();
            return;
        }
        title = intent.getStringExtra(EXTRAS_KEY_TITLE);
        webUrl = intent.getStringExtra(EXTRAS_KEY_URL);
        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;
        }

        // Toolbar first: initWebView passes tvTitle to the view client, so it must already be set.
        initToolbar();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // pauseTimers and resumeTimers act on every WebView in the process, so resuming undoes
            // the global pause from onPause.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and its clients cleared before destroy, so no
        // callbacks reach this activity afterwards.
        if (this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

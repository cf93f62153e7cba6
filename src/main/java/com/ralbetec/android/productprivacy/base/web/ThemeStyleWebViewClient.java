/*
 * Applies an inline body style to each finished page, picking one of two strings from
 * PrivacyManager by the current night mode. applyBodyStyle is also called directly by
 * InnerWebActivity when the configuration changes.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import privacy.PrivacyManager;

public class ThemeStyleWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        applyBodyStyle(view);
    }

    /**
     * Night mode uses getUserAgreementUrl and day mode getPackageName as the style text; an
     * undefined night mode or an empty value leaves the page unchanged.
     */
    public static void applyBodyStyle(WebView mWebView) {
        String style = "";
        if (mWebView.getResources() != null && mWebView.getResources().getConfiguration() != null) {
            int nightMode = mWebView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    style = PrivacyManager.getInstance().getUserAgreementUrl();
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    style = PrivacyManager.getInstance().getPackageName();
                    break;
                default:
                    break;
            }
        }
        if(!TextUtils.isEmpty(style)){
            // The style text sits inside single quotes in a javascript: URL, which needs
            // JavaScript enabled on the WebView to run.
            mWebView.loadUrl("javascript:(function(){document.body.style = '" + style + "'})();");
        }
    }
}

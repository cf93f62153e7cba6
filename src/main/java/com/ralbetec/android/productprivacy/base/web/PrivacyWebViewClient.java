package com.ralbetec.android.productprivacy.base.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbetec.android.productprivacy.base.ods.PrivacyVersionManager;

import java.lang.ref.WeakReference;

public class PrivacyWebViewClient extends WebViewClient {
    /**
     * Weak so that this client does not keep the activity's title view alive.
     */
    private final WeakReference<TextView> titleViewRef;

    private WebViewClient delegate;
    /**
     * Matches UrlOpener through the two-argument openWith, which opens with an empty title.
     */
    private UrlOpener urlOpener = InnerWebActivity::openWith;


    /**
     * No title view: getTitleView then returns null and title filling is skipped.
     */
    public PrivacyWebViewClient(WebViewClient delegate, UrlOpener opener) {
        this(null, delegate, opener);
    }

    public PrivacyWebViewClient(TextView titleView, WebViewClient delegate) {
        this(titleView, delegate, null);
    }

    /**
     * A null opener keeps the InnerWebActivity default.
     */
    public PrivacyWebViewClient(TextView titleView, WebViewClient delegate, UrlOpener opener) {
        this.titleViewRef = new WeakReference<TextView>(titleView);
        this.delegate = delegate;
        if (opener != null) {
            this.urlOpener = opener;
        }
    }

    private TextView getTitleView() {
        return (titleViewRef == null) ? null : titleViewRef.get();
    }


    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (getTitleView() != null) {
            String title = webView.getTitle();
            // Only fills an empty title view, so a title passed in the intent is never
            // overwritten.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(getTitleView().getText())) {
                getTitleView().setText(title);
            }
        }

        // The delegate runs after title handling, so the style is applied to each finished page.
        if(delegate != null){
            delegate.onPageFinished(webView, s);
        }
    }

    /**
     * Tries the privacy scheme first, then known agreement paths, then an external app; every
     * non-empty URL returns true, so the WebView itself never navigates to a tapped link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(TextUtils.isEmpty(url)){
            return super.shouldOverrideUrlLoading(view, url);
        }
        String url2 = parsePrivacyScheme(url);
        if(!TextUtils.isEmpty(url2)){
            if(urlOpener != null){
                urlOpener.open(view.getContext(), url2);
            }
            return true;
        }
        url2 = resolveAgreementPath(url);
        if(!TextUtils.isEmpty(url2)){
            if(urlOpener != null){
                urlOpener.open(view.getContext(), url2);
            }
            return true;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private String resolveAgreementPath(String url) {
        String path;
        // Matches on substrings anywhere in the URL, so "/AccountH5/ProductPrivacy" resolves to
        // type 20; unmatched URLs return "", which the caller treats as no match.
        if (url.contains("/Account/AgreementInfo") || url.contains(toAccountH5Path("/Account/AgreementInfo"))) {
            //用户协议
            path = getPrivacyContent(1);
        } else if (url.contains("/Account/ProductPrivacy") || url.contains(toAccountH5Path("/Account/ProductPrivacy"))) {
            //隐私总协议
            path = getPrivacyContent(20);
        } else if (url.contains("/Account/PrivacyOutline") || url.contains(toAccountH5Path("/Account/PrivacyOutline"))) {
            //隐私摘要
            path = getPrivacyContent(29);
        } else if (url.contains("/Account/BabyPrivacy") || url.contains(toAccountH5Path("/Account/BabyPrivacy"))) {
            //儿童隐私协议
            path = getPrivacyContent(30);
        } else if (url.contains("/Account/PersonalInfo") || url.contains(toAccountH5Path("/Account/PersonalInfo"))) {
            //个人收集隐私清单
            path = getPrivacyContent(27);
        } else if (url.contains("/Account/PersonalShareInfo") || url.contains(toAccountH5Path("/Account/PersonalShareInfo"))) {
            //共享第三方清单
            path = getPrivacyContent(28);
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Example: "/Account/AgreementInfo" becomes "/AccountH5/AgreementInfo".
     */
    private String toAccountH5Path(String url){
        return url.replace("Account/", "AccountH5/");
    }

    private String parsePrivacyScheme(String url){
        if(!url.startsWith("privacy://")){
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int intype;
        if(TextUtils.isDigitsOnly(host)){
            intype = Integer.parseInt(host);
            return getPrivacyContent(intype);
        }
        return null;
    }

    /**
     * Gives the downloaded page as a file URI when available, otherwise the bundled asset URL.
     */
    private String getPrivacyContent(int type) {
        return PrivacyVersionManager.getInstance().getPageUrl(type);
    }
}

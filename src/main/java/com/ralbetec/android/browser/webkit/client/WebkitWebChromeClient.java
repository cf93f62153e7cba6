package com.ralbetec.android.browser.webkit.client;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import filechooser.FileChooserCallback;
import ui.host.WebHost;

/**
 * The system WebView's chrome client for a browser page: page titles go to the host, full-screen
 * video goes into the host's full-screen container, and file inputs open the system picker, whose
 * result the host hands back through {@link FileChooserCallback}.
 */
public class WebkitWebChromeClient extends WebChromeClient implements FileChooserCallback {

    /** Request code of the file picker; the hosting fragment answers it. */
    public static final int REQUEST_FILE_CHOOSER = 1001;

    private final WebHost host;
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;
    private WebView lastWebView;

    public WebkitWebChromeClient(WebHost host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        lastWebView = view;
        host.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        lastWebView = view;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        host.getPlayerInfo().attachView(view, callback::onCustomViewHidden);
    }

    @Override
    public void onHideCustomView() {
        host.getPlayerInfo().detach();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            host.getFragment().startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            filePathCallback = null;
            return false;
        }
    }

    @Override
    public void onCancel() {
        deliver(null);
    }

    @Override
    public void onSelected(Uri[] selectedFiles) {
        deliver(selectedFiles);
    }

    @Override
    public void onResult(int resultCode, Uri[] selectedFiles) {
        deliver(selectedFiles);
    }

    private void deliver(Uri[] files) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(files);
            filePathCallback = null;
        }
    }

    /** Where the page stands in its history (0 for the first page). */
    public int getPageIndex() {
        return lastWebView != null ? lastWebView.copyBackForwardList().getCurrentIndex() : 0;
    }
}

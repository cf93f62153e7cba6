/*
 * Mirrors a WebView's load progress on a progress bar, held weakly so the client does not keep the
 * view alive, and hides the bar once loading reaches 100.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public class ProgressChromeClient extends WebChromeClient {
    private WeakReference<ProgressBar> progressBarRef;

    public ProgressChromeClient(ProgressBar progressBar) {
        progressBarRef = new WeakReference<>(progressBar);
    }

    private ProgressBar getProgressBar() {
        return (progressBarRef == null) ? null : progressBarRef.get();
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (getProgressBar() != null) {
            getProgressBar().setProgress(newProgress);
            // The bar is only hidden here and never made visible again, so later loads in the same
            // WebView show no progress.
            if (newProgress >= 100) {
                getProgressBar().setVisibility(View.INVISIBLE);
            }
        }
    }
}

/*
 * Opens a URL from a context; PrivacyWebViewClient uses it for privacy links.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.content.Context;

public interface UrlOpener {
    void open(Context context, String url);
}

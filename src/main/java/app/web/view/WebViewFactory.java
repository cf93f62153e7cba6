/*
 * Creates a WebViewEngine bound to the given Android Context.
 */
package app.web.view;

import android.content.Context;

public interface WebViewFactory {
    WebViewEngine createWebView(Context context);
}

package systemweb;

import android.content.Context;

import app.web.WebViewContainer;
import app.webview.WebPage;
import module.api.ModuleFactory;

/**
 * Makes the browser's pages on the system WebView.
 */
public class DefaultWebViewFactory implements ModuleFactory {

    @Override
    public WebPage create(Context context) {
        return new WebViewContainer(context);
    }

    @Override
    public void release() {
    }
}

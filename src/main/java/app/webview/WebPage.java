/*
 * Combines the PageLifecycle hooks with access to the page's content View, its WebController and
 * client handlers, JavaScript objects and calls, and attachment into a ViewGroup under a WebHost.
 * It also covers drawing, snapshot, key, size, scroll, progress, back-navigation, loading and
 * visibility operations.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import filechooser.FileChooserCallback;
import filechooser.WebViewHandler;
import ui.host.WebHost;

public interface WebPage extends PageLifecycle {
    View getContent();

    WebController getController();

    void setTag(Object tag);

    WebViewHandler getWebViewClient();

    FileChooserCallback getWebChromeClient();

    void addJavascriptObject(String name, Object obj);

    void callJavaScript(String method, Object args);

    void attachTo(ViewGroup container, WebHost host);

    void draw(Canvas canvas);

    Bitmap takeSnapshot();

    boolean onKeyDown(int keyCode, KeyEvent event);

    int getWidth();

    int getHeight();

    int getScrollX();

    int getScrollY();

    void setProgress(int progress);

    boolean canGoBack();

    boolean isLoading();

    void setVisible(boolean visible);
}

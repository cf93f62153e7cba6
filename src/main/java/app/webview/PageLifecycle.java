/*
 * Declares pause, resume and destroy hooks, which WebPage inherits.
 */
package app.webview;

public interface PageLifecycle {
    void onPause();

    void onResume();

    void onDestroy();
}

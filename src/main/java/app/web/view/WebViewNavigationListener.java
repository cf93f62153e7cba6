/*
 * Receives page-finished events and decides URL overriding, each call given the engine involved.
 */
package app.web.view;

public interface WebViewNavigationListener {
    void onPageFinished(WebViewEngine engine, String url);
    boolean shouldOverrideUrl(WebViewEngine engine, boolean isNavigationEvent);
}

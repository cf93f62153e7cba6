/*
 * Declares cache, user-agent, client-host, URL-loading and reload controls for a web page.
 */
package app.webview;

import app.permission.PermissionHost;

public interface WebController {
    void setCacheEnabled(boolean enabled);

    void setUserAgent(String ua);

    void setWebViewClient(PermissionHost host);

    void loadUrl(String url);

    void reload();
}

/*
 * Builds a WebPage for a given Context and declares a release hook.
 */
package module.api;

import android.content.Context;

import app.webview.WebPage;

public interface ModuleFactory {
    WebPage create(Context context);
    void release();
}

/*
 * Attaches a View with a DetachListener, and offers detach; the nested listener declares onDetach.
 */
package app.webview;

import android.view.View;

public interface ViewAttacher {
    void attachView(View view, DetachListener listener);

    void detach();


    interface DetachListener {
        void onDetach();
    }
}

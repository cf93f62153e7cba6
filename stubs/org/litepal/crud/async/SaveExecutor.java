// Stand-in for LitePal 1.6 (org.litepal, not served here): the handle of a save that runs on LitePal's
// worker thread; listen() gets its outcome on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {

    private SaveCallback callback;
    private Boolean success;

    public synchronized void listen(SaveCallback callback) {
        this.callback = callback;
        if (success != null) deliver(callback, success);
    }

    /** Called by the worker when the save has run. */
    public synchronized void finish(boolean result) {
        success = result;
        deliver(callback, result);
    }

    private static void deliver(SaveCallback callback, boolean result) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(result));
    }
}

// Stand-in for LitePal 1.6 (org.litepal, not served here): the handle of an update or delete that runs
// on LitePal's worker thread; listen() gets its row count on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor {

    private UpdateOrDeleteCallback callback;
    private Integer rowsAffected;

    public synchronized void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        if (rowsAffected != null) deliver(callback, rowsAffected);
    }

    /** Called by the worker when the statement has run. */
    public synchronized void finish(int rows) {
        rowsAffected = rows;
        deliver(callback, rows);
    }

    private static void deliver(UpdateOrDeleteCallback callback, int rows) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(rows));
    }
}

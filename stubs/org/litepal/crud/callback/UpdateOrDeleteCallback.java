// Stand-in for LitePal 1.6 (org.litepal, not served here): told, on the main thread, how many rows an
// asynchronous update or delete changed.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}

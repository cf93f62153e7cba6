/*
 * Single-method callback that delivers one result of type T.
 */
package app.web.view;

public interface ResultCallback<T> {
    void onResult(T result);
}

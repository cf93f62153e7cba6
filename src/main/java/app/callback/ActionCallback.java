/*
 * Callback pair signalling that an action has begun and has succeeded.
 */
package app.callback;

public interface ActionCallback {
    void onStart();
    void onSuccess();
}

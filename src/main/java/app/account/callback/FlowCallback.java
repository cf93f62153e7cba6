/*
 * Declares start, stop and cancel notifications, none taking arguments.
 */
package app.account.callback;

public interface FlowCallback {

    void onStart();

    void onStop();

    void onCancelFlow();

}

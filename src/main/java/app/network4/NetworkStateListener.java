/*
 * Callback told of a network state change, with the old and the new state codes.
 */
package app.network4;

public interface NetworkStateListener {
    void netWorkStateChangeCallback(final int oldState, final int newState);
}

package stateview;

/**
 * Called when the user taps retry on a page's error state.
 */
public interface RetryListener {
    void onRetry();
}

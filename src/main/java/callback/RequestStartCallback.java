package callback;

/**
 * Called just before the permission prompt is shown.
 */
public interface RequestStartCallback {
    void onStart();
}

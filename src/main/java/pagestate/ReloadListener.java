package pagestate;

/**
 * Called when the user asks an error page to load again.
 */
public interface ReloadListener {
    void onReload();
}

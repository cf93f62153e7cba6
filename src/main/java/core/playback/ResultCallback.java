package core.playback;

/**
 * Reports an outcome as a success flag plus a message string.
 */
public interface ResultCallback {
    void result(boolean success, String message);
}

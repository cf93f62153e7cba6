package app.playback;

/**
 * attachListener ignores its argument, so listeners passed here receive no callbacks.
 */
public final class PlaybackListeners {

    /** Does nothing with the given listener. */
    public static void attachListener(PlaybackListener listener) {
    }
}

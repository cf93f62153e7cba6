/*
 * Callbacks from a player to its host: phone call states, loading and buffering progress, play
 * state and track changes, failure or success, the first rendered frame, slow-speed detection, ad
 * display and playback suppression. onBufferingUpdate returns an int to its caller.
 */
package player.control;

import app.player.PlayerException;

/** @noinspection JavadocBlankLines*/
@SuppressWarnings("rawtypes")
public interface PlayerEventListener {
    void onCallIdle();

    void onCallOffHook();

    void onCallRinging();

    void onLoadingChanged(boolean isLoading);

    int onBufferingUpdate(int loadProgress);

    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onTracksChanged(int position);

    void onPlayFailed(int errCode, PlayerException error);

    void onPlaySuccess();

    void onRenderedFirstFrame();

    void slowSpeedDetection(boolean state);

    void onADShowed(int position, boolean isAdShowed);

    void onPlaySuppressed(boolean suppressed);
}

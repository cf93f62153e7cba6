/*
 * Declares callbacks for playback start and playback stop.
 */
package app.playback;

public interface PlaybackListener {
    void onPlaybackStart();

    void onPlaybackStop();
}

/*
 * Defines the playback contract used by the audio player: start a media session queue item, pause,
 * seek, stop, and report position, state and speed. Events flow back through a PlaybackCallback
 * set with setCallback.
 */
package com.ralbetec.jalnoren.android.audio.player;

import android.support.v4.media.session.MediaSessionCompat;

import java.io.File;

public interface AudioPlayback {

    void play(MediaSessionCompat.QueueItem item);

    void stop(boolean notifyListeners);

    long getPosition();

    float getPlaybackSpeed();

    void pause();

    void seekTo(long position);

    void setCallback(PlaybackCallback callback);

    boolean isConnected();

    boolean isPlaying();

    int getState();

    void setPlaybackSpeed(float speed);

    /**
     * Callback used by a playback to report its events.
     */
    interface PlaybackCallback {
        void onPlaybackEnded();

        void onBuffering();

        /**
         * ExoPlayback passes a PlaybackStateCompat constant here, taken from its own getState.
         */
        void onStateChanged(int playbackState);

        void onError(String error);

        /**
         * ExoPlayback forwards the cache proxy's progress here unchanged, so percentsAvailable
         * reaches 100 once the cache file is complete.
         */
        void onCacheProgress(File file, String cacheUrl, String url, int percentsAvailable);
    }
}

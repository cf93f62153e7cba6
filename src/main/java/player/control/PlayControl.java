/*
 * Playback contract: setting up the player on a container view, optionally with an OkHttp
 * Call.Factory, releasing and resetting it, start, pause, stop and seek commands, preparing a URL
 * at an offset or playing a local one, and queries for position, duration, raw playback state and
 * the playing, paused, idle and buffering states.
 */
package player.control;

import android.view.View;

import okhttp3.Call;

/** @noinspection JavadocBlankLines*/
public interface PlayControl {

    boolean isInitialized();

    void initPlayer(View playContainer);

    void initPlayer(View playerContainer, Call.Factory callFactory);

    void releasePlayer();

    void resetPlayState();

    void setBackPlayStartEnable(boolean enable);

    void playStart();

    void playPause();

    void playStop();

    void playPrepare(String url, int offset, boolean czsOp);

    void playLocalPlayer(String url, boolean off);

    long getCurrentPosition();

    long getDuration();

    void seekTo(long position);

    int getPlaybackState();

    boolean isPlaying();

    boolean isPause();

    boolean isIdle();

    boolean isBuffer();
}

/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: a sound's state change (onPlay, onPause, onStop, onEnded) or error, sent to the page as JSON.
 */
package com.ralbetec.android.game.adapter.audio;

public class AudioStateEvent {

    public final String audioId;
    public final String state;

    public AudioStateEvent(String audioId, String state) {
        this.audioId = audioId;
        this.state = state;
    }

    public static class ErrorStateEvent {

        public final String audioId;
        public final String errMsg;

        public ErrorStateEvent(String audioId, String errMsg) {
            this.audioId = audioId;
            this.errMsg = errMsg;
        }
    }
}

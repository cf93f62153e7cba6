package com.ralbetec.jalnoren.android.story.event;

/**
 * Posted when the play state of an album list changes, so the album pages refresh their
 * "play all" button: albumName names the list that plays, playAllStarted is set when the shown
 * album itself is the one playing, and playing tells whether the player runs.
 */
public class AlbumRefreshEvent {
    public String albumName;
    public boolean playAllStarted;
    public boolean playing;

    public AlbumRefreshEvent() {
    }

    public AlbumRefreshEvent(String albumName, boolean playing) {
        this.albumName = albumName;
        this.playing = playing;
    }

    public AlbumRefreshEvent(boolean playAllStarted, boolean playing) {
        this.playAllStarted = playAllStarted;
        this.playing = playing;
    }
}

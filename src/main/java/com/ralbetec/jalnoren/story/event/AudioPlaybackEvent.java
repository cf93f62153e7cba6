package com.ralbetec.jalnoren.story.event;

import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

/** Posted when the playback state changes: the state, the current audio, and whether the posting page plays it. */
public class AudioPlaybackEvent {

    public final PlaybackStateCompat state;
    public final AudioDetailBean audioDetailBean;
    public final boolean isSelfPlaying;

    public AudioPlaybackEvent(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean isSelfPlaying) {
        this.state = state;
        this.audioDetailBean = audioDetailBean;
        this.isSelfPlaying = isSelfPlaying;
    }
}

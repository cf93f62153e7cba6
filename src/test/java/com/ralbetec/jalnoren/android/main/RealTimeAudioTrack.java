package com.ralbetec.jalnoren.android.main;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * The phone's audio output, which this host does not have: Robolectric's AudioTrack takes every written frame as
 * played at once, so a player's position would jump to the end of its file. This one plays what is written at the
 * track's sample rate on the wall clock, as the device's output does: its playback head moves while the track
 * plays, stands while it is paused or has played all that was written, and returns to 0 on a flush. The start command
 * and a test that plays sound name it in {@code @Config(shadows = ...)}.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    /** Frames played before the current run of play, and when that run began (ns; 0 while not playing). */
    private long playedFrames;
    private long playingSince;

    @Override
    @Implementation
    protected void play() {
        super.play();
        if (playingSince == 0) {
            playingSince = System.nanoTime();
        }
    }

    @Implementation
    protected void pause() {
        Reflector.reflector(TrackReflector.class, track).pause();
        playedFrames = framesPlayed();
        playingSince = 0;
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        playedFrames = 0;
        playingSince = playingSince == 0 ? 0 : System.nanoTime();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        int written = super.getPlaybackHeadPosition();
        long played = framesPlayed();
        if (played > written) {
            // an output that has run dry waits for what is written next
            playedFrames = written;
            playingSince = playingSince == 0 ? 0 : System.nanoTime();
            return written;
        }
        return (int) played;
    }

    private long framesPlayed() {
        long running = playingSince == 0 ? 0 : (System.nanoTime() - playingSince) * track.getSampleRate() / 1_000_000_000L;
        return playedFrames + running;
    }

    @ForType(AudioTrack.class)
    interface TrackReflector {
        @Direct
        void pause();
    }
}

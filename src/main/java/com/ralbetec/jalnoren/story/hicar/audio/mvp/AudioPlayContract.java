package com.ralbetec.jalnoren.story.hicar.audio.mvp;

import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AudioDetail;

/**
 * The HiCar player page: the view shows the playing audio and its detail; the presenter drives the
 * player and loads the detail.
 */
public class AudioPlayContract {

    public interface AudioPlayView extends MvpView {

        /** The audio the page shows (null before one is known). */
        AudioDetailBean getAudioDetailBean();

        /** Null when the detail could not be loaded. */
        void showAudioDetail(AudioDetail audioDetail);
    }

    public interface Presenter extends IPresenter<AudioPlayView> {

        PlaybackStateCompat getPlaybackState();

        void togglePlayback();

        void resumeLastAudio();

        void playCurrentQueue();

        void playSelected();

        void pausePlayback();

        void nextTrack();

        void resumePlayback();

        void previousTrack();

        void cyclePlayMode();

        void seekTo(long pos);

        void loadAudioDetail(long audioId);
    }
}

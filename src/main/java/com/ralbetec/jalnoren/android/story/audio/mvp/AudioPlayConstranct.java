/*
 * Defines the contract between the audio playback screen and its presenter. The view shows audio
 * and album details, the card icon and collect results, and supplies the audio it currently holds.
 * The presenter covers detail loads, collect requests and playback control.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;

public class AudioPlayConstranct {
    public interface AudioPlayView extends MvpView {
        void showAudioDetail(AudioDetail audioDetailBean);
        void showAlbumInfo(AlbumInfo albumInfo);
        void showCardIcon(String cardIcon);
        /**
         * Receives true when the collect request succeeded and false on a failed code or an error.
         */
        void showAudioResult(boolean result);
        void showAlbumResult(boolean result);
        /**
         * The presenter reads the selected audio back from the view through this call.
         */
        AudioDetailBean getCurrentAudio();
    }

    public interface Presenter extends IPresenter<AudioPlayView> {
        void loadAudioDetail(long audioId, long albumId);
        void loadAlbumDetail(long albumId, String albumName);
        void collectAudio(long familyId, long albumId, String audioId);
        void collectAlbum(long albumId, String albumName);

        void play();

        void pause();

        void stop();

        void skipToNext();

        void fastForward();

        void rewind();

        void playCurrentQueue();

        void seekTo(long position);

        void sendCommand(String command, Bundle params, ResultReceiver cb);

        PlaybackStateCompat getPlaybackState();

        void resumeCurrent();

        void playNext();

    }
}

/*
 * Declares the contract between the audio play screen and its presenter. The view shows a track's
 * detail and album, shows praise and collect flags, and reports its current audio. The presenter
 * loads detail and album data, controls playback and play modes, sends custom commands, and
 * exposes the media playback state.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;

public class AudioPlayConstranct {
    public interface AudioPlayView extends AudioPlaylistView {

        void showAudioDetail(AudioDetail audioDetail);

        void showAlbumInfo(AlbumInfo albumInfo);

        void setPraised(boolean praised);

        void setCollected(boolean collected);

        AudioDetailBean getCurrentAudio();
    }

    public interface Presenter extends IPresenter<AudioPlayView> {

        void loadAudioDetail(long audioId);

        void loadAlbumInfo(long albumId, String albumName);

        void playSelected();

        void play();

        void playCurrent();

        void pause();

        void playPrevious();

        void playNext();

        void rewind();

        void seekTo(long position);

        /**
         * Takes the shape of a media session custom command: a name, an extras Bundle and a
         * ResultReceiver for any reply.
         */
        void sendCommand(String command, Bundle extras, ResultReceiver cb);

        void praiseAudio(long audioId, String audioToken);

        void collectAudio(long audioId, String audioToken);

        /**
         * Returns the support library's PlaybackStateCompat, which carries values such as the
         * playing or paused state and position.
         */
        PlaybackStateCompat getPlaybackState();

        /**
         * 切换随机播放
         */
        void toggleShuffle();

        /**
         * 切换列表循环
         */
        void toggleRepeat();
    }
}

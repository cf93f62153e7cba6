package app.audio4;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.android.modulebase.library.helper.SettingHelper;

public class AudioPlayer {

    private static boolean enabled = true;
    private static MediaPlayer player;

    public static void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Plays an asset file by its path. Nothing happens when voice is off in settings or playback
     * is disabled. Failures, such as a missing asset, are only printed.
     */
    public static void play(final String audio) {
        if (!SettingHelper.getDefault().isCanVoice()) {
            return;
        }
        if (isVoiceBlocked() || !enabled) {
            return;
        }

        try {
            AssetFileDescriptor afd = BaseApplication.getContext().getAssets().openFd(audio);
            if (player == null) {
                player = new MediaPlayer();
            }
            // A player that is still playing is reset so a new source can be set. On completion
            // the player is released and cleared, so the next call creates a fresh one.
            if (player.isPlaying()) {
                player.reset();
            }

            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isVoiceBlocked() {
        return false;
    }

    static MediaPlayer getPlayer() {
        return player;
    }
}

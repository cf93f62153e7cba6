package app.audio4;

import android.content.Context;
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
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started or in error; releasing below still frees it.
            }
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
            // The player is reset, whatever its state, so a new source can be set. On completion
            // the player is released and cleared, so the next call creates a fresh one.
            player.reset();

            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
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

    /**
     * Told when a sound starts and when it is over (played to the end, failed, stopped or not played at
     * all). Each end of the sound is given under all the names that callers listen to.
     */
    public interface DialogCallback {
        default void onStart() {
        }

        default void onPlayStarted() {
        }

        default void onComplete() {
        }

        default void onFinished() {
        }

        default void onFinish() {
        }

        default void onDismiss() {
        }

        default void onStop() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    private static DialogCallback current;

    /**
     * Plays an asset by name, or a sound at a URL or file path, under the same rules as {@link #play(String)};
     * a sound that does not play ends at once.
     */
    public static void play(Context context, final String source, final DialogCallback callback) {
        stop();
        current = callback;
        if (source == null || source.isEmpty() || !SettingHelper.getDefault().isCanVoice() || isVoiceBlocked()
                || !enabled) {
            finished(callback);
            return;
        }
        try {
            player = new MediaPlayer();
            if (source.contains("://") || source.startsWith("/")) {
                player.setDataSource(source);
            } else {
                AssetFileDescriptor afd = context.getApplicationContext().getAssets().openFd(source);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
                if (callback != null) {
                    callback.onStart();
                    callback.onPlayStarted();
                }
            });
            player.setOnCompletionListener(mediaPlayer -> {
                release();
                finished(callback);
            });
            player.setOnErrorListener((mediaPlayer, what, extra) -> {
                release();
                finished(callback);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            finished(callback);
        }
    }

    private static void finished(DialogCallback callback) {
        if (callback == null || current != callback) {
            return;
        }
        current = null;
        callback.onComplete();
        callback.onFinished();
        callback.onFinish();
        callback.onDismiss();
        callback.onStop();
        callback.onConfirm();
        callback.onCancel();
    }

    public static void play(Context context, String source) {
        play(context, source, null);
    }

    /** The watch-time lock screen's sound, an asset named after its mode. */
    public enum PlayMode {
        WATCH_TIME_DEFAULT("watch_time_default.mp3");

        private final String asset;

        PlayMode(String asset) {
            this.asset = asset;
        }
    }

    public static void play(Context context, PlayMode mode) {
        play(context, mode.asset, null);
    }

    public static void playAsset(Context context, String asset, DialogCallback callback) {
        play(context, asset, callback);
    }

    public static void playUrl(Context context, String url, DialogCallback callback) {
        play(context, url, callback);
    }

    public static void playHerald(Context context, String url, DialogCallback callback) {
        play(context, url, callback);
    }

    public static void playTip(Context context, String source) {
        play(context, source, null);
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops the sound; its callback hears that it is over. */
    public static void stop() {
        DialogCallback callback = current;
        release();
        finished(callback);
    }
}

/*
 * Plays a short prompt sound from a bundled asset, a local file or a remote URL, through one
 * shared static MediaPlayer. Every public play method funnels into playIml. That method picks a
 * source strategy by play type, lets the strategy veto playback, checks the stored voice switch,
 * requests transient audio focus and then prepares the player asynchronously. The caller's
 * callback is kept in a static field so the focus-loss listener can report an interruption.
 * Completion, error and focus loss all end in destroy, which abandons focus and releases the
 * player, so a new player is created on the next call.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import common.KeyValueStore;

import com.ralbetec.android.businessconfig.base.R;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;

import java.io.IOException;

/**
 * 提示音播放器（会员专享介绍声音）
 *
 */
public class TipMp3Player {

    /**
     * Play-type codes passed to playIml. getPlayMethod matches them by the literal values 0, 1 and
     * 2, so changing one here needs the switch changed too.
     */
    private static final int PLAY_FROM_ASSET = 0;
    private static final int PLAY_FROM_REMOTE = 1;
    private static final int PLAY_FROM_FILE = 2;

    /**
     * Single player shared by every call. Starting a new sound resets whatever it was playing, and
     * destroy sets it back to null.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * Strategy for one kind of source: intercept may veto playback before the player is touched,
     * and setDataSource points the reset player at the sound.
     */
    private interface IMp3PlayMethod {
        /**
         * 播放mp3前过滤事件
         */
        boolean intercept();

        /**
         * 设置MediaPlayer数据源
         *
         * @param mediaPlayer
         */
        void setDataSource(MediaPlayer mediaPlayer);
    }

    /**
     * 音频焦点监听
     */
    private static AudioManager mAudioManager;
    /**
     * Created once and reused, so abandonAudioFocus in releaseAudioFocus removes the same listener
     * that requestAudioFocus registered.
     */
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * Abandons focus first, then stops and releases the player. The callback is cleared only when
     * a player existed, so calling this with no player leaves mCallback as it was.
     */
    public static void destroy() {
        releaseAudioFocus();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCallback = null;
        }
    }

    /**
     * Maps a play type to its strategy. Any other value, such as 5, yields null, which playIml
     * treats as an interruption.
     */
    private static IMp3PlayMethod getPlayMethod(int playType, Context context, String mp3PathOrUrl) {
        IMp3PlayMethod play = null;
        switch (playType) {
            case 0:
                play = new AssetPlay(context, mp3PathOrUrl);
                break;
            case 1:
                play = new RemotePlay(context, mp3PathOrUrl);
                break;
            case 2:
                play = new FilePlay(context, mp3PathOrUrl);
                break;
        }
        return play;
    }

    public static void playAssetMp3(Context context, String assetsPath) {
        playAssetMp3(context, assetsPath, null);
    }

    public static void playAssetMp3(Context context, String assetsPath, ICallback callback) {
        playIml(context, assetsPath, callback, PLAY_FROM_ASSET);
    }

    public static void playFileMp3(Context context, String realFilePath) {
        playFileMp3(context, realFilePath, null);
    }

    public static void playFileMp3(Context context, String realFilePath, ICallback callback) {
        playIml(context, realFilePath, callback, PLAY_FROM_FILE);
    }

    /**
     * The callback receives onInterrupt for any early exit, and otherwise onPrepared and later
     * onCompleted.
     */
    public static void playIml(final Context context, final String mp3PathOrUrl, final ICallback callback, int playType) {

        IMp3PlayMethod met = getPlayMethod(playType, context, mp3PathOrUrl);

        // intercept() runs before the voice switch is read. So for a remote sound while offline,
        // the no-network toast appears even when sound is switched off.
        boolean intercept = met == null || met.intercept();
        intercept = !isCanVoice() || intercept;

        // A null path is checked only after the strategy ran; in either case the caller gets
        // onInterrupt and nothing is prepared.
        if (intercept || mp3PathOrUrl == null) {
            if (callback != null) {
                callback.onInterrupt();
            }
            return;
        }
        try {
            // Created lazily. It survives a failed focus request or a caught exception and is
            // reused on the next call.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            int response = requestAudioFocus(context);

            // 0 is AudioManager.AUDIOFOCUS_REQUEST_FAILED; playback is abandoned without resetting
            // the player.
            if (response == 0) {
                if (callback != null) {
                    callback.onInterrupt();
                }
                return;
            }

            // Stored only after focus was granted, so the focus-loss listener notifies this
            // caller.
            mCallback = callback;
            // reset returns a reused player to the idle state, which setDataSource requires.
            mMediaPlayer.reset();
            met.setDataSource(mMediaPlayer);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; start and full volume happen in the prepared
            // listener below.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {

                    mMediaPlayer.start();
                    mMediaPlayer.setVolume(1, 1);
                    if (callback != null) {
                        callback.onPrepared();
                    }
                }
            });

            // After completion is reported, destroy releases the player and focus, so each
            // finished sound leaves no player behind.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    if (callback != null) {
                        callback.onCompleted();
                    }
                    destroy();

                }
            });

            // Errors reach the caller as onCompleted, after which the player is released as at a
            // normal end.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer player, int what, int extra) {

                    if (callback != null) {
                        callback.onCompleted();
                    }
                    destroy();
                    return false;

                }
            });

        } catch (Exception e) {
            // Setup failures release focus and drop the stored callback, but the player object is
            // kept for reuse.
            e.printStackTrace();
            releaseAudioFocus();
            mCallback = null;
            if (callback != null) {
                callback.onInterrupt();
            }
        }
    }

    public static void playRemoteMp3(Context context, String url) {
        playRemoteMp3(context, url, null);
    }

    public static void playRemoteMp3(Context context, String url, ICallback callback) {
        playIml(context, url, callback, PLAY_FROM_REMOTE);

    }

    /**
     * Callback of the sound now playing; read by the focus-loss listener and cleared by destroy.
     */
    private static ICallback mCallback;

    public interface ICallback {
        void onPrepared();

        void onCompleted();

        void onInterrupt();
    }

    private static void releaseAudioFocus() {
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Returns the requestAudioFocus result. The manager comes from the application context, so it
     * does not hold the caller's context.
     */
    private static int requestAudioFocus(Context context) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int audioFocusChange) {
                    // Permanent, transient and duckable loss all stop playback entirely and tell
                    // the current caller onInterrupt. Focus gains are ignored.
                    switch (audioFocusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                            if (mCallback != null) {
                                mCallback.onInterrupt();
                            }
                            destroy();
                            break;
                        }

                    }
                }
            };
        }
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Plays from a local file path and never vetoes playback.
     */
    static class FilePlay extends BasePlay {


        public FilePlay(Context context, String mp3Url) {
            super(context, mp3Url);
        }


        @Override
        public void setDataSource(MediaPlayer mediaPlayer) {
            try {
                mMediaPlayer.setDataSource(mp3Url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean intercept() {
            return false;
        }
    }


    /**
     * Plays from a URL, and vetoes playback with a toast when there is no network connection.
     */
    static class RemotePlay extends BasePlay {

        public RemotePlay(Context context, String mp3Url) {
            super(context, mp3Url);
        }


        @Override
        public boolean intercept() {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showLongToast(context, R.string.common_no_net);
                return true;
            }
            return false;
        }

        @Override
        public void setDataSource(MediaPlayer mediaPlayer) {
            try {
                mMediaPlayer.setDataSource(mp3Url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    static class AssetPlay extends BasePlay {

        public AssetPlay(Context context, String mp3Url) {
            super(context, mp3Url);
        }

        @Override
        public void setDataSource(MediaPlayer mediaPlayer) {
            AssetManager assetManager = context.getAssets();
            try {
                AssetFileDescriptor assetFd = assetManager.openFd(mp3Url);
                try {
                    // Offset and length select the asset's bytes within the descriptor. The
                    // descriptor is closed right after the player has been given it.
                    mMediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                } finally {
                    assetFd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean intercept() {
            return false;
        }
    }


    static abstract class BasePlay implements IMp3PlayMethod {

        protected Context context;
        protected String mp3Url;

        public BasePlay(Context context, String mp3Url) {
            this.context = context;
            this.mp3Url = mp3Url;
        }

    }

    /**
     * 是否可播放声音
     */
    private static boolean isCanVoice() {
        // Defaults to true, so sound plays unless the switch has been stored as false.
        return KeyValueStore.getInstance().getBoolean("sp_key_is_can_voice", true);
    }
}

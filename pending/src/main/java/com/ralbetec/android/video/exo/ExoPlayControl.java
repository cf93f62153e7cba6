/*
 * Drives a b2_2 player through the PlayControl interface and turns the o1_2.e_2 callbacks it
 * implements into PlayerEventListener calls. initPlayer has to run first: it builds the player
 * with a data source over the given Call.Factory, passes this object to the player's J method and
 * binds the SimpleExoPlayerView. The playback controls and queries are guarded by isInitialized
 * and do nothing or return false, 0 or state 1 until then, and again after releasePlayer.
 * playPrepare picks an HLS source for file type 1 and mediaSourceFactory otherwise, recording the
 * type for error text. getPlaybackState remaps raw states, and the playState field keeps the last
 * mapped state so that v forwards only changes.
 */
package com.ralbetec.android.video.exo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.player.PlayerException;

import com.google.android.exoplayer2.a2_2;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.b2_2;
import com.google.android.exoplayer2.c1_2;
import com.google.android.exoplayer2.e2_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.n1_2;
import com.google.android.exoplayer2.o1_2;
import com.google.android.exoplayer2.p1_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.q1_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.r0_2;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;

import datasource.CallDataSourceFactory;

import g4.h_2;

import h4.l_2;
import h4.t_2;

import i4.z_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import video.VideoLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import q3.d0_2;
import q3.k_2;
import q3.v_2;

import player.control.PlayControl;
import player.control.PlayerEventListener;

public class ExoPlayControl implements PlayControl, o1_2.e_2 {

    protected final Context context;
    private static final String TAG = "b";
    private l_2.a_2 dataSourceFactory;
    /**
     * Null before initPlayer and after releasePlayer; the non-HLS branch of playPrepare treats
     * null as the cue to call initPlayer again with the stored view.
     */
    protected d0_2 mediaSourceFactory;
    protected PlayerEventListener listener;

    // ------------------------- 初始化状态相关
    private b2_2 exoPlayer;

    public ExoPlayControl(Context context, PlayerEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets a subclass install a player it built itself, which is enough for isInitialized; no J
     * call and no view binding happen here.
     */
    public void setExoPlayer(b2_2 exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public boolean isInitialized() {
        return exoPlayer != null;
    }

    @Override
    public void initPlayer(View videoView) {
        VideoLog.logWithTag(TAG, "initPlayer");
        initPlayer(videoView, createCallFactory());
    }

    /**
     * OkHttp client with 5-second connect, read and write timeouts, used when initPlayer is called
     * without a Call.Factory.
     */
    private Call.Factory createCallFactory() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        return builder.build();
    }

    @Override
    public void initPlayer(View videoView, Call.Factory callFactory) {
        VideoLog.logWithTag(TAG, "initPlayer callFactory");
        // The data source reads through the supplied Call.Factory; the HLS path in playPrepare
        // builds its own t_2 factory and does not use this one.
        dataSourceFactory = new CallDataSourceFactory(callFactory,
                r0_2.g0(context, context.getPackageName()), null);
        mediaSourceFactory = new k_2(dataSourceFactory);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        exoPlayer = new b2_2.b_2(context).A(mediaSourceFactory)
                .C(trackSelector)
                .B(a2_2.e)
                .z();
        exoPlayer.J(this);
        exoPlayer.n1(com.google.android.exoplayer2.audio.d_2.f, false);
        // videoView must be a SimpleExoPlayerView or this cast throws ClassCastException; the view
        // is kept so playPrepare can call initPlayer again after a release.
        playerView = (SimpleExoPlayerView) videoView;
        playerView.setPlayer(exoPlayer);
    }

    /**
     * Type passed to the latest playPrepare, read only by getFileTypeName to prefix error
     * messages; it is 0 until the first prepare.
     */
    private int fileType;

    /**
     * Sets the source with c and then calls prepare, in that order; with no player it does
     * nothing, so a prepare before initPlayer is dropped without an error.
     */
    private void prepareMediaSource(v_2 mediaSource) {
        VideoLog.logWithTag(TAG, "playPrepareInternal = mediaSource");
        if (isInitialized()) {
            exoPlayer.c(mediaSource);
            exoPlayer.prepare();
        }
    }

    @Override
    public void playPrepare(String videoUrl, int fileType, boolean isAutoPlay) {
        VideoLog.logWithTag(TAG, "playPrepare videoUrl = " + videoUrl + ", fileType = " + fileType + ", isAutoPlay = " + isAutoPlay);
        // A null or empty URL returns at once: no type is stored and the listener is not called.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        try {
            this.fileType = fileType;
            // Type 1 is played as HLS through HlsMediaSource with the d_2 extractor factory; every
            // other type goes through mediaSourceFactory.
            if (fileType == 1) {
                t_2 manifestDataSourceFactory = new t_2(context,
                        r0_2.g0(context, "exampleco"), null);
                com.google.android.exoplayer2.source.hls.d_2 hlsExtractorFactory =
                        new com.google.android.exoplayer2.source.hls.d_2();
                HlsMediaSource.Factory hlsMediaSourceFactory = new
                        HlsMediaSource.Factory(manifestDataSourceFactory);
                hlsMediaSourceFactory.d(hlsExtractorFactory);
                HlsMediaSource mediaSource =
                        hlsMediaSourceFactory.a(b1_2.b(Uri.parse(videoUrl)));
                prepareMediaSource(mediaSource);
            } else {
                //  尝试初始化数据
                if (mediaSourceFactory == null && playerView != null) {
                    initPlayer(playerView);
                }
                v_2 mediaSource =
                        mediaSourceFactory.a(b1_2.b(Uri.parse(videoUrl)));
                prepareMediaSource(mediaSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoLog.logWithTag(TAG, "playPrepare onPlayerError = " + e.getMessage());
            if (listener != null) {
                listener.onPlayFailed(0, new PlayerException(e.getMessage()));
            }
        }

        // Runs even after a caught failure, as long as a player exists: the listener gets states 1
        // and then 7, and autoplay makes the same n(true) call that playStart makes.
        if (isInitialized()) {
            listener.onPlayStateChanged(false, 1);
            listener.onPlayStateChanged(false, 7);
            if (isAutoPlay) {
                exoPlayer.n(true);
            }
        }
    }

    @Override
    public void playStop() {
        VideoLog.logWithTag(TAG, "playStop");
        if (isInitialized()) {
            // playState is set to 1 first, so isIdle reports true at once and v stays silent if
            // the mapped state after stopping is also 1.
            playState = 1;
            exoPlayer.stop();
            exoPlayer.c0();
        }
    }

    @Override
    public void playPause() {
        VideoLog.logWithTag(TAG, "playPause");
        if (isInitialized()) {
            exoPlayer.n(false);
        }
    }

    @Override
    public void playStart() {
        VideoLog.logWithTag(TAG, "playStart");
        if (isInitialized()) {
            exoPlayer.n(true);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean isPlaying() {
        if (isInitialized()) {
            boolean playWhenReady = exoPlayer.A();
            int playbackState = exoPlayer.getPlaybackState();
            VideoLog.logWithTag(TAG, "isPlaying playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
            // True only when A() is true and the raw state is 2 or 3; for example, A() true with
            // raw state 4 returns false.
            return playWhenReady && (2 == playbackState ||
                    3 == playbackState);
        }
        VideoLog.logWithTag(TAG, "isPlaying");
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean isBuffer() {
        VideoLog.logWithTag(TAG, "isBuffer");
        return isInitialized() && 2 == exoPlayer.getPlaybackState();
    }

    @Override
    public boolean isIdle() {
        VideoLog.logWithTag(TAG, "isIdle");
        // Reads the cached playState rather than the player, so it reflects the last state mapped
        // by v or the reset to 1 in playStop and seekTo.
        return isInitialized() && 1 == playState;
    }


    private SimpleExoPlayerView playerView;

    @SuppressLint("WrongConstant")
    @Override
    public boolean isPause() {
        VideoLog.logWithTag(TAG, "isPause");
        // A() false together with raw state 3, which is exactly the case that getPlaybackState
        // maps to 5.
        return isInitialized() && !exoPlayer.A() && 3 == exoPlayer.getPlaybackState();
    }

    @Override
    public void seekTo(long timeMs) {
        VideoLog.logWithTag(TAG, "seekTo");
        if (isInitialized()) {
            exoPlayer.seekTo(timeMs);
            /**
             * 小米设备 Android 12 及以上：跳转后重新准备播放器
             */
            if (RomUtils.isXiaomi()) {
                boolean equal = Build.VERSION.SDK_INT >= 31;
                if (equal) {
                    // Makes the next call to r skip onTracksChanged; r clears the flag on every
                    // call, so only one callback is dropped. playState is reset to 1 so that v
                    // compares later states against 1.
                    ignoreTracksChange = true;
                    playState = 1;
                    exoPlayer.stop();
                    exoPlayer.prepare();
                }
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        if (isInitialized()) {
            return exoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        VideoLog.logWithTag(TAG, "getDuration");
        if (isInitialized()) {
            return exoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void releasePlayer() {
        VideoLog.logWithTag(TAG, "releasePlayer");
        // Clearing mediaSourceFactory lets playPrepare rebuild the player later; playerView and
        // fileType are kept, and a second call does nothing.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            mediaSourceFactory = null;
        }
    }

    @Override
    public int getPlaybackState() {
        VideoLog.logWithTag(TAG, "getPlaybackState");
        // 播放器状态映射：2 缓冲，3 播放，5 暂停，4 结束，1 空闲
        if (isInitialized()) {
            int state = exoPlayer.getPlaybackState();
            if (state == 2) {
                return 2;
            } else if (state == 3) {
                // Raw state 3 splits on A(): true gives 3 and false gives 5. Raw states other than
                // 2, 3 and 4, and a missing player, fall through to 1.
                return exoPlayer.A() ? 3 : 5;
            } else if (state == 4) {
                return 4;
            }
        }
        return 1;
    }

    private boolean ignoreTracksChange;

    @Override
    public void r(TrackGroupArray trackGroups, h_2 trackSelections) {
        VideoLog.logWithTag(TAG, "onTracksChanged: " + trackGroups.a + "_" + trackSelections.a);
        if (listener != null && !ignoreTracksChange) {
            listener.onTracksChanged(trackGroups.a);
        }
        ignoreTracksChange = false;
    }

    private int playState;

    @SuppressLint("SwitchIntDef")
    @Override
    public void v(int playbackState) {
        VideoLog.logWithTag(TAG, "onPlaybackStateChanged_onPlayStateChanged：" + playbackState + "_" + playState + "_" + exoPlayer.A());
        int mappedPlaybackState = getPlaybackState();
        if (playState == mappedPlaybackState) {
            return;
        }
        playState = mappedPlaybackState;
        // Mapped state 1 is stored but never forwarded, and mapped state 2 is always sent with
        // false rather than with A().
        if (listener != null && 1 != playState) {
            if (playState != 2) {
                listener.onPlayStateChanged(exoPlayer.A(), mappedPlaybackState);
            } else {
                listener.onPlayStateChanged(false, mappedPlaybackState);
            }
        }
    }

    @Override
    public void u(e2_2 timeline, int reason) {
        VideoLog.logWithTag(TAG, "onTimelineChanged_onPlayStateChanged：" + timeline.i() + "_" + reason);
        // Only reason 0 is acted on, sending the listener state 1 with false; other reasons are
        // only logged.
        if (reason == 0) {
            if (listener != null) {
                listener.onPlayStateChanged(false, 1);
            }
        }
    }

    @Override
    public void S(@NonNull l1_2 error) {
        VideoLog.logWithTag(TAG, "onPlayerError：" + error.errorCode + "_" + error.getMessage());
        if (listener != null) {
            String exceptionTypeDesc = getFileTypeName();
            PlayerException exception;
            // p_2 errors are split by type: 0 gives code 2001 with the source exception message, 1
            // gives 2002 with the renderer exception message, and any other type gives 2009 with
            // the unexpected exception message. Other errors get 2009 with errorCode in the text;
            // after an HLS prepare that text reads HLS-, then the code, a dash and the message.
            if (error instanceof p_2) {
                p_2 exoPlayerException = (p_2) error;
                int type = exoPlayerException.type;
                if (type == 0) {
                    exception = new PlayerException(
                            exceptionTypeDesc + "播放资源出现问题：地址视频文件源错误-" + exoPlayerException.getSourceException().getMessage());
                    exception.setErrorCode(2001);
                } else if (type == 1) {
                    exception = new PlayerException(
                            exceptionTypeDesc + "播放资源出现问题：视频渲染失败-" + exoPlayerException.getRendererException().getMessage());
                    exception.setErrorCode(2002);
                } else {
                    exception = new PlayerException(
                            exceptionTypeDesc + "播放资源出现问题：视频未知播放错误-" + exoPlayerException.getUnexpectedException().getMessage());
                    exception.setErrorCode(2009);
                }
            } else {
                exception = new PlayerException(exceptionTypeDesc + "-" + error.errorCode + "-" + error.getMessage(), 2009);
            }
            listener.onPlayFailed(0, exception);
        }
    }

    @NonNull
    private String getFileTypeName() {
        // 0 gives MP4, 1 gives HLS and 2 gives MOV; any other value also falls back to MP4.
        if (fileType == 0) {
            return "MP4";
        } else if (1 == fileType) {
            return "HLS";
        } else if (2 == fileType) {
            return "MOV";
        }
        return "MP4";
    }

    @Override
    public void b(z_2 videoSize) {
        int videoWidth = videoSize.a;
        VideoLog.logWithTag(TAG, "onVideoSizeChanged：" + videoWidth + "_" + videoSize.b);
        // 开始播放
        if (videoWidth > 0 && listener != null) {
            listener.onPlaySuccess();
        }
    }

    @Override
    public void m(int playbackSuppressionReason) {
        VideoLog.logWithTag(TAG, "onPlaybackSuppressionReasonChanged：" + playbackSuppressionReason);
        if (listener != null) {
            // Any nonzero reason counts as suppressed; 0 clears it.
            boolean isSuppressed = playbackSuppressionReason != 0;
            listener.onPlaySuppressed(isSuppressed);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void f0(boolean playWhenReady, int reason) {
        VideoLog.logWithTag(TAG, "onPlayWhenReadyChanged_onPlayStateChanged：" + playWhenReady + "_"
                + exoPlayer.getPlaybackState() + "_" + reason);
        int mappedPlaybackState = getPlaybackState();
        // Mapped state 2 is skipped here and left to v; other states are sent with the
        // playWhenReady argument. This method neither checks nor updates playState, so it can
        // repeat a state that v already sent.
        if (listener != null && 2 != mappedPlaybackState) {
            listener.onPlayStateChanged(playWhenReady, mappedPlaybackState);
        }
    }

    @Override
    public void Q(boolean b) {
        if (listener != null) {
            // The boolean from Q goes to the listener's onLoadingChanged; the override named
            // onLoadingChanged further down only delegates to p1_2.e.
            listener.onLoadingChanged(b);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoLog.logWithTag(TAG, "onRenderedFirstFrame");
        if (listener != null) {
            listener.onRenderedFirstFrame();
        }
    }

    /**
     * From here to C, each override only passes this and its arguments to a static method of q1_2,
     * p1_2 or i4.l_2 and adds no handling of its own.
     */
    @Override
    public void j(float v) {
        q1_2.A(this, v);
    }

    @Override
    public void l(o1_2.f_2 oldPosition, o1_2.f_2 newPosition, int reason) {
        q1_2.r(this, oldPosition, newPosition, reason);
    }

    @Override
    public void K(l1_2 error) {
        q1_2.q(this, error);
    }

    @Override
    public void Y(boolean playWhenReady, int playbackState) {
        p1_2.n(this, playWhenReady, playbackState);
    }

    @Override
    public void a(boolean shuffleModeEnabled) {
        q1_2.v(this, shuffleModeEnabled);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        q1_2.t(this, repeatMode);
    }

    @Override
    public void R() {
        p1_2.r(this);
    }

    @Override
    public void q(List<Metadata> metadata) {
        p1_2.t(this, metadata);
    }

    @Override
    public void t(o1_2.b_2 availableCommands) {
        q1_2.b(this, availableCommands);
    }

    @Override
    public void d(int trackType, boolean isUsingDecoder) {
        q1_2.e(this, trackType, isUsingDecoder);
    }

    @Override
    public void l0(boolean isOperatable) {
        q1_2.h(this, isOperatable);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        p1_2.e(this, isLoading);
    }

    @Override
    public void c0(b1_2 mediaItem, int reason) {
        q1_2.i(this, mediaItem, reason);
    }

    @Override
    public void Z(int width, int height, int unappliedRotationDegrees,
                  float pixelWidthHeightRatio) {
        i4.l_2.b(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void g(int width, int height) {
        q1_2.w(this, width, height);
    }

    @Override
    public void h(n1_2 playbackParameters) {
        q1_2.m(this, playbackParameters);
    }

    @Override
    public void z(c1_2 player) {
        q1_2.j(this, player);
    }

    @Override
    public void k(com.google.android.exoplayer2.audio.d_2 audioAttributes) {
        q1_2.a(this, audioAttributes);
    }

    @Override
    public void i(v2.a_2 trackGroups) {
        q1_2.d(this, trackGroups);
    }

    @Override
    public void f(List cues) {
        q1_2.c(this, cues);
    }

    @Override
    public void M(int reason) {
        p1_2.o(this, reason);
    }

    @Override
    public void U(o1_2 player, o1_2.d_2 events) {
        q1_2.f(this, player, events);
    }

    @Override
    public void c(Metadata metadata) {
        q1_2.k(this, metadata);
    }

    @Override
    public void C(boolean b) {
        q1_2.u(this, b);
    }

    @Override
    public void playLocalPlayer(String filePath, boolean isAutoPlay) {

    }

    @Override
    public void setBackPlayStartEnable(boolean flag) {

    }

    @Override
    public void resetPlayState() {

    }
}

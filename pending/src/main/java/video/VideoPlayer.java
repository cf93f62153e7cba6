/*
 * Wraps one video core behind the ConnectablePlayControl interface and wires it to logic, network
 * and telephone controls. The constructor builds every control and registers an
 * ExoVideoCoreControl in the holder under key 1. Each playback method then forwards to the
 * holder's current core, or returns a fixed default when there is none. bindCallback must follow
 * construction: it hands the listener to the core and starts the telephone and network controls. A
 * network state change releases the logic control first and then notifies the outside
 * connect-state listener.
 */
package video;

import android.content.Context;
import android.view.View;

import com.ralbetec.android.video.control.LogicControlImpl;
import com.ralbetec.android.video.control.NetControlImpl;
import com.ralbetec.android.video.control.PlayerControlImpl;
import com.ralbetec.android.video.control.TelephoneControlImpl;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;

import java.lang.ref.WeakReference;

import okhttp3.Call;

import player.control.ConnectablePlayControl;
import player.control.ConnectStateListener;
import player.control.ConnectStateManager;
import player.control.PlaybackInterrupter;
import player.control.PlayerController;
import player.control.PlayerEventListener;
import player.control.PlayerSetup;
import player.control.VideoCoreHolder;

/**
 * 公共流媒体播放器
 */
public class VideoPlayer implements ConnectablePlayControl {

    /**
     * Holds the video cores; every playback call reads back getVideoCoreControl(), so a null from
     * it turns each call into a no-op or a default value.
     */
    private VideoCoreHolder playerControl;
    private Context context;
    private PlayerController logicControl;
    private ConnectStateManager netControl;
    private PlayerSetup telephoneControl;
    /**
     * Held weakly, so the player never keeps the listener alive; once the caller drops its own
     * reference, getVideoCallback() returns null and callbacks stop.
     */
    private WeakReference<PlayerEventListener> callbackRef;
    /**
     * Set from outside; notified only after the logic control has been released on a network state
     * change.
     */
    private ConnectStateListener connectStateListener;

    public VideoPlayer(Context context) {
        this.context = context;
        initControls();
    }

    /**
     * Runs the logic control's release before the listener is told, so anything the listener
     * starts in response happens after that release.
     */
    private void onNetStateChanged() {
        logicControl.release();
        if (connectStateListener != null) {
            connectStateListener.onConnectStateChanged();
        }
    }

    /**
     * Builds fresh control instances and overwrites the fields on each call; after a repeat call
     * the new telephone and network controls stay unstarted until bindCallback runs again.
     */
    public void initControls() {
        playerControl = new PlayerControlImpl();

        logicControl = new LogicControlImpl();
        // Interrupt requests from the logic control are routed to the static
        // PlaybackInterrupter.interrupt.
        logicControl.setInterruptHandler(PlaybackInterrupter::interrupt);

        netControl = new NetControlImpl();
        netControl.setOnConnectStateChangedListener(() -> VideoPlayer.this.onNetStateChanged());

        telephoneControl = new TelephoneControlImpl();

        // During construction callbackRef is still null, so init receives a null callback; the
        // listener reaches the core later through setVideoPlayCallback in bindCallback.
        IVideoCoreControl defaultLogic = new ExoVideoCoreControl(context);
        defaultLogic.init(new ExoModeControl(), getVideoCallback());
        defaultLogic.setLogicControl(logicControl);
        defaultLogic.setNetControl(netControl);
        defaultLogic.setTelephoneControl(telephoneControl);

        // Key 1 is the only core registered here; getVideoCoreControl() takes no key, so the
        // holder decides which entry it returns.
        playerControl.setVideoCoreControl(1, defaultLogic);
    }

    /**
     * Tears down in order: the core's player, then the network connection, then the logic control;
     * each step is skipped if its field is null.
     */
    public void release() {
        releasePlayer();

        if (netControl != null) {
            netControl.disconnect();
        }

        releaseLogicControl();
    }

    public void releaseLogicControl() {

        if (logicControl != null) {
            logicControl.stop();
        }
    }

    /**
     * telephoneControl and netControl are used without a null check, which relies on initControls
     * having run in the constructor.
     */
    public void bindCallback(PlayerEventListener callback) {
        callbackRef = new WeakReference<>(callback);

        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().setVideoPlayCallback(callbackRef.get());
        }

        // Both controls receive the listener just stored, read back through the weak reference.
        telephoneControl.setupPlayer(context, getVideoCallback());
        netControl.connect(context, getVideoCallback());
    }

    @Override
    public long getCurrentPosition() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().getDuration();
        }
        return 0;
    }

    @Override
    public int getPlaybackState() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().getPlaybackState();
        }
        // Falls back to 1 when there is no core, unlike the boolean queries, which fall back to
        // false.
        return 1;
    }

    @Override
    public void initPlayer(View videoView) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().initPlayer(videoView);
        }
    }

    @Override
    public boolean isBuffer() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().isBuffer();
        }
        return false;
    }

    @Override
    public boolean isIdle() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().isIdle();
        }
        return false;
    }

    @Override
    public boolean isInitialized() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().isInitialized();
        }
        return false;
    }

    @Override
    public boolean isPause() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().isPause();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            return playerControl.getVideoCoreControl().isPlaying();
        }
        return false;
    }

    @Override
    public void playLocalPlayer(String localPath, boolean isLoop) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().playLocalPlayer(localPath, isLoop);
        }
    }

    @Override
    public void playPause() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().playPause();
        }
    }

    @Override
    public void playPrepare(String videoUrl, int currentPosition, boolean isPlay) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().playPrepare(videoUrl, currentPosition, isPlay);
        }
    }

    @Override
    public void playStart() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().playStart();
        }
    }

    @Override
    public void playStop() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().playStop();
        }
    }

    /**
     * Needs only the holder, not a current core, because the holder releases the player itself.
     */
    @Override
    public void releasePlayer() {
        if (playerControl != null) {
            playerControl.releasePlayer();
        }
    }

    @Override
    public void resetPlayState() {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().resetPlayState();
        }
    }

    @Override
    public void seekTo(long position) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().seekTo(position);
        }
    }

    @Override
    public void setBackPlayStartEnable(boolean enable) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().setBackPlayStartEnable(enable);
        }
    }

    /**
     * Same as initPlayer(View), but also passes an OkHttp Call.Factory, the OkHttp interface for
     * creating HTTP calls.
     */
    @Override
    public void initPlayer(View videoView, Call.Factory factory) {
        if (playerControl != null && playerControl.getVideoCoreControl() != null) {
            playerControl.getVideoCoreControl().initPlayer(videoView, factory);
        }
    }

    /**
     * Null both before bindCallback and after the listener has been garbage-collected.
     */
    private PlayerEventListener getVideoCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }

    @Override
    public void setOnConnectStateChangedListener(ConnectStateListener connectStateListener) {
        this.connectStateListener = connectStateListener;
    }
}

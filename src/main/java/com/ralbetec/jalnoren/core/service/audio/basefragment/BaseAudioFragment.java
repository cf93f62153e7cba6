/*
 * Gives fragments a connection to the audio playback service through a MediaBrowserCompat, and
 * turns that session's callbacks into hooks that subclasses implement. The browser is built in
 * onCreateView and connected from loadData. On connection, a MediaControllerCompat and its
 * transport controls are stored in shared fields that the play methods use. Controller callbacks
 * work out whether the playing item belongs to the page this fragment reports and pass that to the
 * subclass; for playback and metadata changes they also post an event on the default EventBus.
 * Teardown happens in onDestroy, where the callback is unregistered before the browser
 * disconnects.
 */
package com.ralbetec.jalnoren.core.service.audio.basefragment;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.story.event.AudioMetadataEvent;
import com.ralbetec.jalnoren.story.event.AudioPlaybackEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAudioFragment<P extends IPresenter<V>, V extends AudioPlaylistView> extends BaseFragment<P,V> {

    private static final String TAG = "BaseAudioFragment";

    /**
     * Built once per fragment instance in onCreateView and reused after that, so
     * connectMediaBrowser must not run before the first onCreateView.
     */
    private MediaBrowserCompat mediaBrowser;
    /**
     * Set once a connection attempt has been started.
     */
    protected boolean connectRequested = false;
    /**
     * Null until onConnected succeeds; until then play requests are dropped, and callbacks that
     * read the current item have no controller to read from.
     */
    protected MediaControllerCompat mediaController;
    protected MediaControllerCompat.TransportControls transportControls;

    /**
     * Starts a connection only on the first call made while disconnected. Every later call goes
     * straight to onBrowserReady, including one made while that first connect is still pending, so
     * a subclass can see onBrowserReady before mediaController is set.
     */
    protected void connectMediaBrowser() {
        if (!mediaBrowser.isConnected() && !connectRequested) {
            // Set before connect() so that a repeat call in between cannot start a second connect;
            // nothing in this class clears it.
            connectRequested = true;
            mediaBrowser.connect();
        } else {
            onBrowserReady();
        }
    }

    private MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            Logger.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment onConnected------");
            if (mediaBrowser.isConnected()) {
                try {
                    // The controller is tied to the session token and registered on the activity,
                    // so the activity can hand it out. It is then subscribed to
                    // controllerCallback. The current queue is delivered once through
                    // onQueueLoaded, and later changes come through onQueueUpdated.
                    mediaController = new MediaControllerCompat(mActivity, mediaBrowser.getSessionToken());
                    transportControls = mediaController.getTransportControls();
                    MediaControllerCompat.setMediaController(mActivity, mediaController);
                    mediaController.registerCallback(controllerCallback);
                    onQueueLoaded(mediaController.getQueue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called whether or not the controller was built, so subclasses must check
            // mediaController themselves.
            onBrowserReady();
        }

        @Override
        public void onConnectionFailed() {
            Logger.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment \u8fde\u63a5\u5931\u8d25\uff01");
            // Failure is reported through the overridable onBrowserConnectionFailed, which does
            // nothing by default.
            onBrowserConnectionFailed();
        }
    };

    /**
     * Sends the play request, then opens the player screen through the router path; navigation
     * happens even when the request was dropped because there was no connection.
     */
    protected void startAudioPlay(String mediaId, String queueType) {
        playAudioInQueue(mediaId, queueType, false);
        ARouter.getInstance().build("/audioplay/main").navigation();
    }

    protected void playAudio(String mediaId, String queueType) {
        playAudioInQueue(mediaId, queueType, false);
    }

    /**
     * Does nothing when the browser has not connected yet or when either argument is null.
     * Otherwise the queue type and the retake flag travel with the media id in the extras Bundle
     * under fixed keys.
     */
    protected void playAudioInQueue(String mediaId, String queueType, boolean isRetakeQueue) {
        if (transportControls == null || mediaId == null || queueType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        transportControls.playFromMediaId(mediaId, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps one browser across view recreation, so rebuilding the view does not
        // create a second connection.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(mActivity,
                    new ComponentName(mActivity, "com.ralbetec.jalnoren.android.audio.MusicService"),
                    connectionCallback,
                    null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        connectMediaBrowser();
    }

    @Override
    public void onDestroy() {
        // The callback is unregistered before disconnecting, so no session changes reach this
        // fragment after teardown; errors are swallowed so destruction always completes.
        super.onDestroy();
        try {
            if (mediaBrowser.isConnected()) {
                if(mediaController!=null){
                    mediaController.unregisterCallback(controllerCallback);
                }
                mediaBrowser.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    Logger.d(TAG, "BaseAudioVisibilityFragment: onPlaybackStateChanged " + state);
                    Logger.d(TAG, "getPageInfo(): " + getCurrentPage());
                    // Reads the current item from the controller, not from state; when none can be
                    // built the update is dropped and reaches neither the subclass nor the bus.
                    AudioDetailBean currentAudioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(mediaController);
                    if (currentAudioDetailBean == null) {
                        return;
                    }

                    // True only when both page ids match and the current page is non-null. For
                    // example, getCurrentPage() "list" with an item belonging to "list" gives
                    // true, while a null current page gives false.
                    boolean isSelfPlaying = false;
                    if (getCurrentPage() != null && getCurrentPage().equals(currentAudioDetailBean.getAudioBelongPage())) {
                        isSelfPlaying = true;
                    }

                    onPlaybackStateUpdated(state, currentAudioDetailBean, isSelfPlaying);
                    // The same state and flag are also broadcast, so components other than this
                    // fragment can follow playback.
                    EventBus.getDefault().post(new AudioPlaybackEvent(state, currentAudioDetailBean, isSelfPlaying));

                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    Logger.d(TAG, "BaseAudioVisibilityFragment: onMetadataChanged " + metadata);
                    if (metadata == null) {
                        return;
                    }
                    // Built from the metadata's bundle; a null result skips both the hook and the
                    // event. The posted event carries only the item, not the page flag.
                    AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());
                    if (audioDetailBean == null) {
                        return;
                    }

                    boolean isSelfPlaying = false;
                    if (getCurrentPage() != null && getCurrentPage().equals(audioDetailBean.getAudioBelongPage())) {
                        isSelfPlaying = true;
                    }
                    onAudioChanged(audioDetailBean, isSelfPlaying);
                    EventBus.getDefault().post(new AudioMetadataEvent(audioDetailBean));
                }

                @Override
                public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
                    Logger.d(TAG, "BaseAudioVisibilityFragment: onQueueChanged " + queue);
                    onQueueUpdated(queue);
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    super.onSessionEvent(event, extras);
                }

                @Override
                public void onQueueTitleChanged(CharSequence title) {
                    super.onQueueTitleChanged(title);
                }

                @Override
                public void onExtrasChanged(Bundle extras) {
                    super.onExtrasChanged(extras);
                    // Each marker key is checked on its own, so one extras bundle can fire several
                    // hooks, in this order.
                    if ("audio_keep_time_finish_value".equals(extras.getString("audio_keep_time_finish_key"))) {
                        Logger.log(TAG, " onExtrasChanged onWatchTimeFinish ");
                        onWatchTimeFinished();
                    }
                    if ("audio_play_finish_value".equals(extras.getString("audio_play_finish_key"))) {
                        Logger.log(TAG, " onExtrasChanged onAudioFinish ");
                        onAudioFinished();
                    }
                    if ("audio_local_keep_time_finish_value".equals(extras.getString("audio_local_keep_time_finish_key"))) {
                        Logger.log(TAG, " onExtrasChanged onAudioFinish ");
                        onLocalWatchTimeFinished();
                    }
                    // getInt returns 0 for a missing key, so a progress of exactly 0 counts as no
                    // update; for example, 45 with id "a1" reaches onSecondaryProgressChanged(45,
                    // "a1").
                    if (extras.getInt("secondary_progress") != 0) {
                        onSecondaryProgressChanged(extras.getInt("secondary_progress"), extras.getString("secondary_progress_id"));
                    }
                }

                @Override
                public void onAudioInfoChanged(MediaControllerCompat.PlaybackInfo info) {
                    super.onAudioInfoChanged(info);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    super.onRepeatModeChanged(repeatMode);
                }

                @Override
                public void onShuffleModeChanged(int shuffleMode) {
                    super.onShuffleModeChanged(shuffleMode);
                }

                @Override
                public void binderDied() {
                    super.binderDied();
                }
            };

    /**
     * Page identifier compared against the page an audio item belongs to.
     */
    protected abstract String getCurrentPage();

    /**
     * Called once the media browser connection attempt has finished.
     */
    protected abstract void onBrowserReady();

    /**
     * Receives the queue once, right after the controller is created in onConnected.
     */
    protected abstract void onQueueLoaded(List<MediaSessionCompat.QueueItem> queue);

    /**
     * Empty by default; override to track the value carried under secondary_progress.
     */
    protected void onSecondaryProgressChanged(int secondaryProgress, String progressId) {

    }

    /**
     * Receives each later queue change the session reports.
     */
    protected abstract void onQueueUpdated(List<MediaSessionCompat.QueueItem> queue);

    protected void onWatchTimeFinished() {
    }

    protected void onLocalWatchTimeFinished() {
    }

    protected void onAudioFinished() {
    }

    /**
     * isCurrentPage is the page comparison made in controllerCallback.
     */
    protected abstract void onPlaybackStateUpdated(PlaybackStateCompat state, AudioDetailBean currentAudioDetailBean, boolean isCurrentPage);

    protected abstract void onAudioChanged(AudioDetailBean audioDetailBean, boolean isCurrentPage);

    protected void onBrowserConnectionFailed() {
    }


}

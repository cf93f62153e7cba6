/*
 * Connects a visibility-aware fragment to the audio playback service through a MediaBrowserCompat
 * and forwards the session's playback, metadata and queue changes to abstract hooks. onCreateView
 * builds a fresh browser each time and loadData connects it. onConnected stores the controller and
 * transport controls in protected fields before calling onBrowserReady. Each forwarded update
 * carries a flag telling whether the item's page equals getCurrentPage(). onDestroyView undoes the
 * connection made for that view.
 */
package com.ralbetec.jalnoren.core.service.audio.basefragment;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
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
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;

import java.util.List;

public abstract class BaseAudioVisibilityFragment extends BaseVisibilityFragment {

    private static final String TAG = "BaseAudioFragment";

    /**
     * Replaced on every onCreateView; connectMediaBrowser needs it to be set first.
     */
    private MediaBrowserCompat mediaBrowser;

    /**
     * Set only in onConnected and not cleared by onDestroyView; subclasses use them to read and
     * control playback.
     */
    protected MediaControllerCompat mediaController;
    protected MediaControllerCompat.TransportControls transportControls;

    /**
     * With no pending-request flag, each call made while disconnected calls connect() again; once
     * connected, it skips straight to onBrowserReady.
     */
    protected void connectMediaBrowser() {
        if (!mediaBrowser.isConnected()) {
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
                    // Any exception here is only printed, and onBrowserReady still runs below, so
                    // mediaController may be null when it does.
                    mediaController = new MediaControllerCompat(mActivity, mediaBrowser.getSessionToken());
                    transportControls = mediaController.getTransportControls();
                    MediaControllerCompat.setMediaController(mActivity, mediaController);
                    // No initial queue is read here; the subclass only gets queue data through
                    // onQueueUpdated when the session reports a change.
                    mediaController.registerCallback(controllerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onBrowserReady();
        }

        @Override
        public void onConnectionFailed() {
            Logger.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment \u8fde\u63a5\u5931\u8d25\uff01");
            // Goes to onBrowserConnectionFailed below, which is empty by default.
            onBrowserConnectionFailed();
        }
    };




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new browser for each view, so each view's lifetime has its own connection, released in
        // onDestroyView.
        mediaBrowser = new MediaBrowserCompat(mActivity,
                new ComponentName(mActivity, "com.ralbetec.jalnoren.android.audio.MusicService"),
                connectionCallback,
                null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        connectMediaBrowser();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops callbacks into a view that is going away; disconnect only runs
        // if the connection completed.
        super.onDestroyView();
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        if (mediaBrowser.isConnected()) {
            mediaBrowser.disconnect();
        }
    }

    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    Logger.d(TAG, "BaseAudioVisibilityFragment: onPlaybackStateChanged " + state);
                    // Drops the update when no current item can be built; the flag is true only
                    // for equal, non-null page ids, such as "detail" and "detail".
                    AudioDetailBean currentAudioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(mediaController);
                    if (currentAudioDetailBean != null) {
                        onPlaybackStateUpdated(state, currentAudioDetailBean, getCurrentPage() != null && getCurrentPage().equals(currentAudioDetailBean.getAudioBelongPage()));
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    Logger.d(TAG, "BaseAudioVisibilityFragment: onMetadataChanged " + metadata);
                    if (metadata == null) {
                        return;
                    }
                    // Built from the metadata bundle; null metadata or a null item means
                    // onAudioChanged is not called.
                    AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());
                    if (audioDetailBean != null) {
                        onAudioChanged(audioDetailBean, getCurrentPage() != null && getCurrentPage().equals(audioDetailBean.getAudioBelongPage()));
                    }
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
                    // Extras only go to the superclass; no hook in this class reacts to them.
                    super.onExtrasChanged(extras);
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
    public abstract String getCurrentPage();
    /**
     * Called once the media browser connection attempt has finished.
     */
    public abstract void onBrowserReady();

    /**
     * Empty by default; override to react when the service cannot be reached.
     */
    public void onBrowserConnectionFailed() {
    }

    /**
     * The only source of queue data in this class, called for each queue change the session
     * reports.
     */
    public abstract void onQueueUpdated(List<MediaSessionCompat.QueueItem> queue);

    public abstract void onPlaybackStateUpdated(PlaybackStateCompat state, AudioDetailBean currentAudioDetailBean, boolean isCurrentPage);

    public abstract void onAudioChanged(AudioDetailBean audioDetailBean, boolean isCurrentPage);

}

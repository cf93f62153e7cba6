/*
 * Links the audio player screen to a media session through the activity's MediaControllerCompat.
 * User actions go out as transport controls or custom commands, and playback-state and metadata
 * changes come back to the view. On connect, syncFromController reads the current metadata,
 * registers mediaCallback at most once and reports the starting playback state. Each metadata
 * change is parsed from JSON into audioDetail, which playAudio, play2 and playCurrent then use.
 * unregisterCallback detaches the callback and resets the flag, so a later sync registers it
 * again.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioColumnItemBean;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayAudioPresenter extends BasePresenter<PlayAudioContract.PlayAudioView> implements PlayAudioContract.Presenter {

    private static final String TAG = PlayAudioPresenter.class.getSimpleName();
    private Activity activity;
    /**
     * Reference to this presenter, used by the anonymous callback to reach handleMetadata.
     */
    private PlayAudioPresenter self;

    /**
     * Set by registerCallback and cleared by unregisterCallback, but only when that call finds a
     * controller.
     */
    private boolean callbackRegistered = false;

    private AudioColumnItemBean audioColumnItem;

    private AudioDetailBean audioDetail;
    /**
     * Replaced by the download manager's audio list on each buildColumnItem call.
     */
    private List<DownloadInfo> downloadInfos = new ArrayList<>();
    /**
     * Maps an audio id string to its download state. It is rebuilt from the download list on each
     * build, so an id without a download record has no entry.
     */
    private Map<String, DownloadState> downloadStates = new HashMap<>(64);
    /**
     * Registered on the controller by registerCallback; sends the session's state changes to the
     * view and its metadata changes to handleMetadata.
     */
    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(
                @NonNull PlaybackStateCompat state) {
            // The view may already be detached, in which case the state change is dropped.
            if (getView() != null) {
                getView().onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata is ignored, so audioDetail keeps the previous item's detail.
            if (metadata == null) {
                return;
            }
            self.handleMetadata(metadata);
        }
    };

    public PlayAudioPresenter(Activity activity) {
        this.activity = activity;
        self = this;
    }

    @Override
    public AudioDetailBean getAudioDetail() {
        return audioDetail;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onConnect() {
        Log.i(TAG, "onConnect: ");
        // Syncing needs a controller attached to the activity; without one the connection event is
        // only logged.
        if (getController() != null) {
            syncFromController();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Metadata is handled first so audioDetail is set before the view gets onMediaConnected. The
     * callback is registered before that call so later changes are not missed. Returns early with
     * no activity or no controller.
     */
    public void syncFromController() {

        if (activity == null) {
            return;
        }
        MediaControllerCompat controller = getController();
        if (controller == null) {
            return;
        }

        handleMetadata(controller.getMetadata());
        registerCallback(controller);
        getView().onMediaConnected(controller.getPlaybackState());

    }

    /**
     * Registers at most once until unregisterCallback clears the flag; while the flag is set, a
     * different controller would not get the callback.
     */
    private void registerCallback(final MediaControllerCompat controller) {
        if (!callbackRegistered) {
            Log.i(TAG, "regCallback");
            controller.registerCallback(mediaCallback);
            callbackRegistered = true;
        }
    }

    /**
     * Needs both an activity and an attached view; otherwise the change is only logged. The detail
     * arrives as JSON under bundle_key_audio_detail and is parsed into AudioDetailBean before the
     * view is told.
     */
    private void handleMetadata(MediaMetadataCompat metadata) {
        Logger.d(TAG, " onMetadataChanged " + metadata);
        if (activity != null && getView() != null) {
            if (metadata == null) {
                return;
            }
            String indexJson = metadata.getBundle().getString("bundle_key_audio_detail");
            audioDetail = JsonUtils.fromJson(indexJson, AudioDetailBean.class);
            audioColumnItem = buildColumnItem(audioDetail);
            getView().onMetadataChanged(audioDetail);
        } else {
            Logger.d(TAG, "pcf " +
                    " onMetadataChanged " +
                    "called when getActivity null," +
                    "this should not happen if the callback was properly unregistered. Ignoring.");

        }
    }

    @Override
    public PlaybackStateCompat getPlaybackState() {
        MediaControllerCompat mediaController = getController();
        // Returns null when no controller is attached, so callers must handle a missing state.
        return mediaController != null ? mediaController.getPlaybackState() : null;
    }

    @Override
    public void playNext() {
        skipToNext2();
    }


    /**
     * Rebuilds the item from audioDetail and plays its token in its own queue without retaking the
     * queue; does nothing before any metadata has arrived.
     */
    @Override
    public void playCurrent() {
        AudioColumnItemBean item = buildColumnItem(audioDetail);
        if (item != null) {
            playFromMedia(item.getAudioToken(), item.getAudioBelongPlayQueueBeanString());
        }
    }

    protected void playFromMedia(String mediaId, String queueType) {
        playMedia(mediaId, queueType, false);
    }

    /**
     * Queue type and the retake flag travel in the extras bundle, so the session must read these
     * same two keys. Returns quietly if there is no controller or no transport controls.
     */
    protected void playMedia(String mediaId, String queueType, boolean retakeQueue) {
        MediaControllerCompat controller = getController();
        if (controller == null) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = controller.getTransportControls();
        if (transportControls == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", retakeQueue);
        transportControls.playFromMediaId(mediaId, bundle);
    }


    /**
     * Copies the detail's fields and looks up the download state by the audio id as a string. It
     * adds the live playback state only when the detail's token matches the controller's current
     * metadata. Example: with a download record for id "42" and a detail whose audio id is 42, the
     * item gets that record's state. An id with no record gets null.
     */
    private AudioColumnItemBean buildColumnItem(AudioDetailBean audioDetailBean) {
        if (audioDetailBean == null) {
            return null;
        }
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        String currentId = null;
        if (mediaController != null && mediaController.getMetadata() != null) {
            Bundle bundle = mediaController.getMetadata().getBundle();
            AudioDetailBean detailBean = AudioProviderUtil.createAudioDetailBean(bundle);
            if (detailBean != null) currentId = detailBean.getAudioToken();
        }
        downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        // Cleared first so a download removed since the last call leaves no stale state.
        downloadStates.clear();
        for (DownloadInfo downloadInfo : downloadInfos) {
            downloadStates.put(downloadInfo.getAudioId(), downloadInfo.getState());
        }

        AudioColumnItemBean columnItemBean = new AudioColumnItemBean();
        columnItemBean.setAudioId(audioDetailBean.getAudioId());
        columnItemBean.setAudioName(audioDetailBean.getAudioName());
        columnItemBean.setAudioPlayLen(audioDetailBean.getAudioPlayLen());
        columnItemBean.setState(downloadStates.get(String.valueOf(audioDetailBean.getAudioId())));
        columnItemBean.setAudioAlbumId(audioDetailBean.getAudioAlbumId());
        columnItemBean.setAudioToken(audioDetailBean.getAudioToken());
        columnItemBean.setAudioAlbumName(audioDetailBean.getAudioAlbumName());
        columnItemBean.setAudioBelongPlayQueueBeanString(audioDetailBean.getAudioBelongPlayQueueBeanString());

        // Only the item now playing gets a playback state; any other item keeps the bean's
        // default.
        if (currentId != null && currentId.equals(audioDetailBean.getAudioToken())) {
            int playbackState = mediaController.getPlaybackState().getState();
            columnItemBean.setPlaybackState(playbackState);
        }
        return columnItemBean;
    }

    /**
     * Starts the current detail by its token with only the queue type in the extras; the
     * retake-queue key is left out.
     */
    @Override
    public void playAudio() {
        if (audioDetail != null && activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", audioDetail.getAudioBelongPlayQueueBeanString());
            MediaControllerCompat mediaController = getController();
            if (mediaController != null) {
                mediaController.getTransportControls().playFromMediaId(audioDetail.getAudioToken(), bundle);
            }


        }
    }

    @Override
    public void play2() {
        // With no selected audio and an activity to show it on, shows a toast asking the user to
        // pick an audio first and sends no play command.
        if (audioDetail == null && activity != null) {
            ToastUtil.showToast(activity, "请先选中音频");
            return;
        }
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }

    }

    @Override
    public void pause2() {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        }

    }

    @Override
    public void skipToPrevious2() {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            mediaController.getTransportControls().skipToPrevious();
        }
    }

    @Override
    public void skipToNext2() {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            mediaController.getTransportControls().skipToNext();
        }

    }

    /**
     * Single mode maps to REPEAT_MODE_ONE; order mode maps to REPEAT_MODE_NONE.
     */
    @Override
    public void setSingleRepeatMode() {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            Log.i(TAG, "setPlaySingleMode: ");
            mediaController.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        }
    }

    @Override
    public void setOrderRepeatMode() {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            Log.i(TAG, "setPlayOrderMode");
            mediaController.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }

    }

    /**
     * The position is passed straight on, in milliseconds as TransportControls.seekTo takes it.
     */
    @Override
    public void seekTo2(long pos) {
        MediaControllerCompat mediaController = getController();
        if (mediaController != null) {
            Log.i(TAG, "seekTo");
            mediaController.getTransportControls().seekTo(pos);
        }
    }


    /**
     * The flag is reset only when a controller exists; with none attached the callback stays
     * marked as registered.
     */
    @Override
    public void unregisterCallback() {
        MediaControllerCompat controller = getController();
        Log.i(TAG, "onStop controller=" + controller);

        if (controller != null) {
            controller.unregisterCallback(mediaCallback);
            callbackRegistered = false;
        }


    }


    /**
     * Sends a custom command to the session; with no controller it is dropped and cb never gets a
     * result.
     */
    @Override
    public void sendCommand(@NonNull String command, Bundle params, ResultReceiver cb) {
        MediaControllerCompat mediaController = getController();
        Log.i(TAG, "sendCommand command = " + command);
        if (mediaController != null) {
            mediaController.sendCommand(command, params, cb);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);

    }

    /**
     * Looks up the activity's controller on each call, so it follows connection changes; returns
     * null until one is set.
     */
    private MediaControllerCompat getController() {
        return MediaControllerCompat.getMediaController(activity);
    }
}

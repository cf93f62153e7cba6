/*
 * Routes playback commands from the audio play view to the MediaManager singleton, and loads audio
 * detail from the network for that view. Transport controls such as pause, resume, skip, seek and
 * repeat are one-line forwards to MediaManager, and the presenter keeps no playback state of its
 * own. Starting a queue packs the queue type and a retake flag into a Bundle under fixed keys and
 * passes it, with the audio token, to playFromMediaId. loadAudioDetail subscribes to the model's
 * detail call with a remote-first cache policy, then gives the view either the converted bean or
 * the error followed by a null detail.
 */
package com.ralbetec.jalnoren.story.hicar.audio.mvp;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

public class AudioPlayPresenter extends BasePresenter<AudioPlayContract.AudioPlayView> implements
        AudioPlayContract.Presenter {
    private static final String TAG = "AudioPlayPresenter";
    /**
     * Used only as a null guard and as the toast context; while it is null, playCurrentQueue does
     * nothing.
     */
    private Activity activity;
    private AudioPlayPresenter self;
    /**
     * Supplies the detail request observable that loadAudioDetail subscribes to.
     */
    private AudioPlayModel model;


    public AudioPlayPresenter(Activity activity) {
        this.activity = activity;
        this.self = this;
        model = new AudioPlayModel();
    }

    public AudioDetailBean getCurrentAudio() {
        // Reads the audio from the view on every call, not from MediaManager's current audio, so
        // getView() must be non-null here.
        return getView().getAudioDetailBean();
    }

    /**
     * 取当前音频的播放状态
     */
    @Override
    public PlaybackStateCompat getPlaybackState() {
        return MediaManager.getInstance().getPlaybackState();
    }

    @Override
    public void togglePlayback() {
        PlaybackStateCompat state = getPlaybackState();
        // A null state, or any state other than playing, leads to resume; with nothing loaded, the
        // first toggle therefore calls resume.
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    /**
     * 播放上次播放的音频
     */
    @Override
    public void resumeLastAudio() {
        // Uses MediaManager's remembered audio rather than the view's, and restarts it inside its
        // own queue; if no audio is remembered, nothing happens.
        AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        if (audioDetailBean != null) {
            startQueue(audioDetailBean.getAudioToken(), audioDetailBean.getAudioBelongPlayQueueBeanString());
        }
    }

    protected void startQueue(String tobAcceptToken, String playQueueType) {
        // A plain start, with the retake flag false.
        startQueueWithRetake(tobAcceptToken, playQueueType, false);
    }

    protected void startQueueWithRetake(String tobAcceptToken, String playQueueType, boolean isRetakeQueue) {
        Bundle extras = new Bundle();
        // The queue type string and the retake flag travel in the extras next to the token;
        // playCurrentQueue builds the same queue-type key but sets no retake flag.
        extras.putString("bundle_key_queue_type", playQueueType);
        extras.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(tobAcceptToken, extras);
    }

    /**
     * 按当前音频所属的队列重新播放此音频
     */
    @Override
    public void playCurrentQueue() {
        // getCurrentAudio asks the view again on each of its three calls here.
        if (getCurrentAudio() != null && activity != null) {
            Bundle extras = new Bundle();
            extras.putString("bundle_key_queue_type", getCurrentAudio()
                    .getAudioBelongPlayQueueBeanString());
            MediaManager.getInstance().playFromMediaId(getCurrentAudio().getAudioToken(), extras);
        }
    }

    @Override
    public void playSelected() {
        // When no audio is selected and an activity is present, only a toast is shown; when
        // activity is null the check is passed over and play is called.
        if (getCurrentAudio() == null && activity != null) {
            ToastUtils.showText(activity, "请先选中音频");
            return;
        }
        MediaManager.getInstance().play();
    }

    @Override
    public void pausePlayback() {
        MediaManager.getInstance().pause();
    }

    @Override
    public void nextTrack() {
        MediaManager.getInstance().skipToNext();
    }

    @Override
    public void resumePlayback() {
        MediaManager.getInstance().resume();
    }

    @Override
    public void previousTrack() {
        MediaManager.getInstance().skipToPrevious();
    }

    @Override
    public void cyclePlayMode() {
        // Flips single repeat: a current mode of REPEAT_MODE_ONE passes false, and any other mode
        // passes true.
        MediaManager.getInstance().setSingleRepeat(MediaManager.getInstance().getRepeatMode() != PlaybackStateCompat.REPEAT_MODE_ONE);
    }

    @Override
    public void seekTo(long pos) {
        MediaManager.getInstance().seekTo(pos);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    @Override
    public void loadAudioDetail(long albumId) {
        // The album id is appended to the detail path, so albumId 42 gives a URL ending in /42;
        // the same string is registered and then passed to subscribe with the FIRSTREMOTE policy.
        String url = "https://story.audioapp.example/v2/audio/detail/" + albumId;
        NetworkManager.getInstance().registerUrl(url);
        // The anonymous TypeToken subclass keeps the generic ResponseWrapper<AudioBean> type at
        // runtime so the response can be parsed into it.
        subscribe(model.getAudioDetail(albumId), new ResponseCallback<AudioListRsp.AudioBean>() {
            @Override
            public void onError(NetworkError error) {
                // On failure the view gets the error first and then a null detail, so
                // showAudioDetail must accept null.
                getView().showErr(error);
                getView().showAudioDetail(null);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp.AudioBean> response) {
                // response.data is converted into the view's AudioDetailBean before it is shown.
                getView().showAudioDetail(BeanConverter.toAudioDetailBean(response.data));
            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AudioListRsp.AudioBean>>() {
        }.getType());
    }
}

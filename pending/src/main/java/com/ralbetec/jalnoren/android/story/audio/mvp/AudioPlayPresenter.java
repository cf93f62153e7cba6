/*
 * Drives the audio playback screen. Playback controls are forwarded to the MediaManager singleton,
 * while album and audio details and collect actions are requested through the service held in
 * clickListener, with results reported back to the view. Detail loads first clear their cache
 * entry and then request with a remote-first policy under the same key, so each call asks the
 * server again. Each network callback, success or failure, ends in a view call, so the view can
 * leave any waiting state.
 */
package com.ralbetec.jalnoren.android.story.audio.mvp;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.gson.JsonObject;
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
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

public class AudioPlayPresenter extends BasePresenter<AudioPlayConstranct.AudioPlayView> implements AudioPlayConstranct.Presenter {
    private static final String TAG = "AudioPlayPresenter";

    /**
     * Used for toasts and as a guard in play and playCurrentQueue; it may be null.
     */
    private Activity activity;
    private AudioPlayPresenter presenter;
    private AudioPlayService clickListener;

    public AudioPlayPresenter(Activity activity) {
        this.activity = activity;
        presenter = this;
        clickListener = new AudioPlayService();
    }


    /**
     * Reads the current audio from the view, not from MediaManager as playNext does.
     */
    public AudioDetailBean getCurrentAudio(){
        return getView().getCurrentAudio();
    }

    public PlaybackStateCompat getPlaybackState(){
        return MediaManager.getInstance().getPlaybackState();
    }

    @Override
    public void resumeCurrent(){
        skipToNext();
    }

    @Override
    public void playNext() {
        // Uses MediaManager's current audio and starts it by its token in the queue it belongs to;
        // with no current audio nothing happens.
        AudioDetailBean currentAudio = MediaManager.getInstance().getCurrentAudio();
        if (currentAudio != null) {
            playAudio(currentAudio.getAudioToken(), currentAudio.getAudioBelongPlayQueueBeanString());
        }
    }

    protected void playAudio(String audioToken, String queueTitle) {
        playAudioInQueue(audioToken, queueTitle, false);
    }

    /**
     * Packs the queue type and the retake flag into a Bundle under fixed keys and asks
     * MediaManager to play the media whose id is the token, so anything reading the Bundle depends
     * on these exact key strings.
     */
    protected void playAudioInQueue(String audioToken, String queueType, boolean isRetakeQueue) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(audioToken, bundle);
    }

    public void playCurrentQueue() {
        // Plays the current audio in its own queue without the retake flag; it does nothing when
        // no audio is selected or no activity is held, and asks the view for the current audio on
        // each use.
        if (getCurrentAudio() != null && activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", getCurrentAudio().getAudioBelongPlayQueueBeanString());
            MediaManager.getInstance().playFromMediaId(getCurrentAudio().getAudioToken(), bundle);
        }
    }

    public void play() {
        // With no selected audio and an activity present, a toast prompts the user and playback is
        // not started.
        if (getCurrentAudio() == null) {
            if (activity != null) {
                ToastUtils.showToast(activity, "请先选中音频");
                return;
            }
        }

        MediaManager.getInstance().play();
    }

    public void pause() {
        MediaManager.getInstance().pause();
    }

    public void stop() {
        MediaManager.getInstance().stop();
    }

    public void skipToNext() {
        MediaManager.getInstance().skipToNext();
    }

    public void fastForward() {
        MediaManager.getInstance().fastForward();
    }

    public void rewind() {
        MediaManager.getInstance().rewind();
    }

    public void seekTo(long position) {
        MediaManager.getInstance().seekTo(position);
    }

    public void sendCommand(@NonNull String command, Bundle params, ResultReceiver cb) {
        MediaManager.getInstance().sendCommand(command, params, cb);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    public void loadAudioDetail(final long audioId, final long albumId) {
        // The built string doubles as the cache key; clearing it before a remote-first request
        // drops any cached detail for this audio first.
        String key = "https://api.example/v2/audio/detail/" + audioId;
        NetworkManager.getInstance().clearCache(key);
        // The trailing TypeToken carries the full generic type ResponseWrapper<AudioBean>, which
        // erasure would otherwise lose, alongside the cache key.
        subscribe(clickListener.fetchAudioDetail(audioId, albumId), new ResponseCallback<AudioListRsp.AudioBean>() {

            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp.AudioBean> rsp) {
                // The raw bean is converted to AudioDetail for the view, and its card icon is sent
                // through a separate call.
                getView().showAudioDetail(BeanConverter.toAudioDetail(rsp.data));
                getView().showCardIcon(rsp.data.getqCardIcon());
            }

            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                getView().showAudioDetail(null);
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, key, new TypeToken<ResponseWrapper<AudioListRsp.AudioBean>>() {
        }.getType());
    }

    public void loadAlbumDetail(long albumId, final String albumName) {
        // Placeholder holding only the given name; it is shown directly when albumId is 0, with no
        // request, and again if the request fails, so the view always receives some album info.
        final AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setName(albumName);
        if (albumId == 0) {
            getView().showAlbumInfo(albumInfo);
            return;
        }
        String key = "https://api.example/v2/album/detail/" + albumId;
        NetworkManager.getInstance().clearCache(key);
        subscribe(clickListener.fetchAlbumDetail(albumId), new ResponseCallback<AlbumListRsp.AlbumBean>() {

            @Override
            public void onSuccess(ResponseWrapper<AlbumListRsp.AlbumBean> rsp) {

                getView().showAlbumInfo(BeanConverter.albumFromBean(rsp.getData()));
            }

            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                getView().showAlbumInfo(albumInfo);
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, key, new TypeToken<ResponseWrapper<AlbumListRsp.AlbumBean>>() {
        }.getType());
    }

    @Override
    public void collectAudio(long familyId, long albumId, String audioIds) {
        subscribe(clickListener.collect("audio", familyId, albumId, audioIds), new ResponseCallback<JsonObject>() {
            @Override
            public void onSuccess(ResponseWrapper<JsonObject> rsp) {
                // Success is judged by the response code: only the code string 0 counts, so any
                // other code, null included, reports false.
                getView().showAudioResult("0".equals(rsp.getCode()));
            }

            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                // Errors are both passed to the view and shown as a toast with the error message.
                ToastUtils.showToast(activity, error.message);
                getView().showAudioResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void collectAlbum(long familyId, String albumName) {
        // Album collects reuse the collect call with type album, albumId fixed at 0 and the album
        // name in the ids slot.
        subscribe(clickListener.collect("album", familyId, 0L, albumName), new ResponseCallback<JsonObject>() {
            @Override
            public void onSuccess(ResponseWrapper<JsonObject> rsp) {
                getView().showAlbumResult("0".equals(rsp.getCode()));

            }

            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                ToastUtils.showToast(activity, error.message);
                getView().showAlbumResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Presenter for the audio player screen. Most playback commands pass straight through to the
 * AudioPlayManager singleton. Detail, album, like and collect requests go through AudioApi and
 * report back to the attached view. Playing the selection first turns the view's current
 * AudioDetailBean into an AudioColumnItemBean, adding its download state and, if that audio is the
 * one playing, the manager's play state. It then starts playback by token, with the queue type in
 * a Bundle. Detail and album loads clear their cache key before subscribing with a remote-first
 * policy.
 */
package com.ralbetec.jalnoren.story.audio.mvp;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.audio.AudioPlayManager;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioColumnItemBean;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayPresenter extends BasePresenter<AudioPlayConstranct.AudioPlayView> implements AudioPlayConstranct.Presenter {
    private static final String TAG = "AudioPlayPresenter";
    private AudioApi api;
    private AudioPlayPresenter self;
    private Activity activity;
    /**
     * Maps audio id strings to download states and is filled in toColumnItem from the download
     * manager's list; entries are added or overwritten there but never removed.
     */
    private Map<String, DownloadState> downloadStates = new HashMap<>(64);
    /**
     * Replaced by the download manager's current audio list on every toColumnItem call.
     */
    private List<DownloadInfo> downloadInfos = new ArrayList<>();

    public AudioPlayPresenter(Activity activity) {
        this.activity = activity;
        this.self = this;
        api = new AudioApi();
    }

    /**
     * Asks the view each time rather than keeping its own copy, so the answer follows whatever the
     * view has selected.
     */
    public AudioDetailBean getCurrentAudio() {
        return getView().getCurrentAudio();
    }

    @Override
    public PlaybackStateCompat getPlaybackState() {
        return AudioPlayManager.getInstance().getPlaybackState();
    }

    @Override
    public void playPrevious() {
        AudioPlayManager.getInstance().skipToPrevious();
    }

    @Override
    public void playSelected() {
        // toColumnItem returns null only when the view has no current audio, and in that case
        // nothing is started.
        AudioColumnItemBean bean = toColumnItem(getCurrentAudio());
        if (bean != null) {
            playAudio(bean.getAudioToken(), bean.getAudioBelongPlayQueueBeanString());
        }
    }

    /**
     * 播放
     *
     * @param token 音频 token
     */
    protected void playAudio(String token, String queueType) {
        // Always sends the retake flag as false; startQueue is the entry point that can set it.
        startQueue(token, queueType, false);
    }

    protected void startQueue(String token, String queueType, boolean isRetakeQueue) {
        // Queue type and retake flag travel to the manager in one Bundle alongside the token.
        Bundle extras = new Bundle();
        extras.putString("bundle_key_queue_type", queueType);
        extras.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        AudioPlayManager.getInstance().playFromToken(token, extras);
    }

    /**
     * Builds a list-item bean from a detail bean. The audio download list is re-read and merged
     * into downloadStates on every call. The state for this audio is then looked up by its numeric
     * id turned into a String, so id 42 matches a download whose getAudioId() is "42". If no
     * download matches, the state is null.
     */
    private AudioColumnItemBean toColumnItem(AudioDetailBean detail) {
        if (detail == null) {
            return null;
        }
        AudioDetailBean activeAudio = AudioPlayManager.getInstance().getCurrentAudio();
        // Stays empty when the manager reports no current audio.
        String playToken = "";
        if (activeAudio != null) {
            playToken = activeAudio.getAudioToken();
        }
        downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        for (DownloadInfo downloadInfo : downloadInfos) {
            downloadStates.put(downloadInfo.getAudioId(), downloadInfo.getState());
        }
        AudioColumnItemBean item = new AudioColumnItemBean();
        item.setAudioId(detail.getAudioId());
        item.setAudioName(detail.getAudioName());
        item.setAudioPlayLen(detail.getAudioPlayLen());
        item.setState(downloadStates.get(String.valueOf(detail.getAudioId())));
        item.setAudioAlbumId(detail.getAudioAlbumId());
        item.setAudioToken(detail.getAudioToken());
        item.setAudioAlbumName(detail.getAudioAlbumName());
        item.setAudioBelongPlayQueueBeanString(detail.getAudioBelongPlayQueueBeanString());
        // The play state is copied only when this bean is the audio the manager is playing. The
        // active audio's token may be null, which is why there is a null check.
        if (playToken != null && playToken.equals(detail.getAudioToken())) {
            item.setPlaybackState(AudioPlayManager.getInstance().getPlayState());
        }
        return item;
    }

    @Override
    public void playCurrent() {
        // Returns without action when there is no selection or no activity. Unlike startQueue, it
        // puts no retake flag in the Bundle.
        if (getCurrentAudio() == null || activity == null)
            return;
        Bundle extras = new Bundle();
        extras.putString("bundle_key_queue_type", getCurrentAudio().getAudioBelongPlayQueueBeanString());
        AudioPlayManager.getInstance().playFromToken(getCurrentAudio().getAudioToken(), extras);
    }

    @Override
    public void play() {
        // The toast and early return happen only when an activity exists; with no current audio
        // and a null activity, play() is still sent to the manager.
        if (getCurrentAudio() == null && activity != null) {
            ToastUtil.show(activity, "请先选中音频");
            return;
        }
        AudioPlayManager.getInstance().play();
    }

    @Override
    public void pause() {
        AudioPlayManager.getInstance().pause();
    }

    @Override
    public void playNext() {
        AudioPlayManager.getInstance().skipToNext();
    }

    @Override
    public void rewind() {
        AudioPlayManager.getInstance().rewind();
    }

    @Override
    public void toggleRepeat() {
        AudioPlayManager.getInstance().toggleRepeat();
    }

    @Override
    public void toggleShuffle() {
        AudioPlayManager.getInstance().toggleShuffle();
    }

    @Override
    public void seekTo(long position) {
        AudioPlayManager.getInstance().seekTo(position);
    }

    @Override
    public void sendCommand(@NonNull String command, Bundle args, ResultReceiver cb) {
        AudioPlayManager.getInstance().sendCommand(command, args, cb);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    /**
     * 获取音频信息
     *
     * @param audioId 音频 ID
     */
    @Override
    public void loadAudioDetail(long audioId) {
        // The same key is passed to subscribe below, and clearing it first removes whatever an
        // earlier call stored under it.
        String cacheKey = "story/media/detail/" + audioId;
        CacheManager.getInstance().clearCache(cacheKey);
        subscribe(api.getAudioDetail(audioId),
                new ResponseCallback<AudioDetail>() {
                    @Override
                    public void onSuccess(ApiResponse<AudioDetail> response) {
                        getView().showAudioDetail(response.getData());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the view receives the error and then a null detail, so
                        // showAudioDetail must accept null.
                        getView().showErr(error);
                        getView().showAudioDetail(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                },
                CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AudioDetail>>() {
        }.getType());
    }

    /**
     * 获取专辑信息
     *
     * @param albumId   专辑 ID
     * @param albumName 专辑名称
     */
    @Override
    public void loadAlbumInfo(long albumId, String albumName) {
        // Built before the request so that both the no-id path and the error path show the
        // caller's album name.
        final AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setName(albumName);
        // 没有专辑 ID，不请求，显示传过来的专辑名称
        if (albumId == 0) {
            getView().showAlbumInfo(albumInfo);
            return;
        }

        String cacheKey = "story/album/detail/" + albumId;
        // Cleared for the same reason as the detail key in loadAudioDetail.
        CacheManager.getInstance().clearCache(cacheKey);
        subscribe(api.getAlbumDetail(albumId),
                new ResponseCallback<AlbumInfo>() {
                    @Override
                    public void onSuccess(ApiResponse<AlbumInfo> response) {
                        getView().showAlbumInfo(response.getData());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        getView().showErr(error);
                        getView().showAlbumInfo(albumInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                },
                CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AlbumInfo>>() {
        }.getType());
    }

    /**
     * 对音频进行点赞操作
     *
     * @param audioId    音频 ID
     * @param audioToken 音频 Token
     */
    @Override
    public void praiseAudio(long audioId, String audioToken) {

        subscribe(api.praise(audioId, audioToken),
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onSuccess(ApiResponse<JsonObject> response) {
                        // Only the response code string "0" marks the audio as praised; any other
                        // code sets it to false.
                        getView().setPraised("0".equals(response.getCode()));
                    }

                    @Override
                    public void onError(NetworkError error) {
                        getView().showErr(error);
                        // Besides the view's own error display, the error message is also shown as
                        // a toast through the stored activity.
                        ToastUtil.show(activity, error.message);
                        getView().setPraised(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * 收藏音频
     *
     * @param audioId    所要收藏的音频 ID
     * @param audioToken 所要收藏的音频 Token
     */
    @Override
    public void collectAudio(long audioId, String audioToken) {
        subscribe(api.collect(audioId, audioToken),
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onError(NetworkError error) {
                        getView().showErr(error);
                        ToastUtil.show(activity, error.message);
                        getView().setCollected(false);
                    }

                    @Override
                    public void onSuccess(ApiResponse<JsonObject> response) {
                        // As with praise, only code "0" counts as collected, and the error path
                        // resets it to false.
                        getView().setCollected("0".equals(response.getCode()));
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
}

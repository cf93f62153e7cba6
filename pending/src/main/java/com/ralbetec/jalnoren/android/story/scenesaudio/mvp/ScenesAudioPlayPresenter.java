/*
 * Drives scene audio playback and the album list for a PlayView. Playback commands go straight to
 * the MediaManager singleton; play requests pack a queue string and a retake flag into a Bundle.
 * play and restartAudio read the current audio from the view, while playCurrentFromQueue reads it
 * from MediaManager. loadAlbumList fetches one page of albums for a module and shows them at once.
 * It then fetches each album's first audio page in parallel and shows the albums again with their
 * audio lists attached.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio.mvp;

import io.reactivex.Observable;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.scenes.mvp.ScenesAlbumModel;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumScenesBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.SceneBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.List;

public class ScenesAudioPlayPresenter extends BasePresenter<ScenesAudioPlayContract.PlayView> implements ScenesAudioPlayContract.Presenter {
    private static final String TAG = "ScenesAudioPlayPresenter";
    private Activity activity;
    private ScenesAlbumModel scenesModel;

    public ScenesAudioPlayPresenter(Activity activity) {
        this.activity = activity;
        scenesModel = new ScenesAlbumModel();
    }

    /**
     * Reads from the view, not from MediaManager, so the result is whatever the view reports as
     * selected.
     */
    public AudioDetailBean getCurrentAudio() {
        return getView().getCurrentAudio();
    }

    @Override
    public PlaybackStateCompat getPlaybackState() {
        return MediaManager.getInstance().getPlaybackState();
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void skipToPrevious() {
        MediaManager.getInstance().skipToPrevious();
    }

    @Override
    public void playCurrentFromQueue() {
        // Replays the audio MediaManager reports, by token and within its own queue string; does
        // nothing when MediaManager has no current audio.
        AudioDetailBean currentAudio = MediaManager.getInstance().getCurrentAudio();
        if (currentAudio != null) {
            playAudio(currentAudio.getAudioToken(), currentAudio.getAudioBelongPlayQueueBeanString());
        }
    }

    protected void playAudio(String audioToken, String queueString) {
        playAudioWithRetake(audioToken, queueString, false);
    }

    /**
     * Both keys travel with the media id to playFromMediaId; playAudio always passes false for the
     * retake flag.
     */
    protected void playAudioWithRetake(String audioToken, String queueString, boolean isRetake) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueString);
        bundle.putBoolean("bundle_key_is_retake_queue", isRetake);
        MediaManager.getInstance().playFromMediaId(audioToken, bundle);
    }

    @Override
    public void restartAudio() {
        // Each getCurrentAudio call goes back to the view. Unlike playAudioWithRetake, restart
        // puts only the queue type in the bundle and leaves out the retake flag.
        if (getCurrentAudio() == null || activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", getCurrentAudio().getAudioBelongPlayQueueBeanString());
        MediaManager.getInstance().playFromMediaId(getCurrentAudio().getAudioToken(), bundle);
    }

    @Override
    public void play() {
        // The toast-and-return guard applies only when an activity is present; with a null
        // activity, play is sent to MediaManager even without a current audio.
        if (getCurrentAudio() == null && activity != null) {
            ToastUtils.show(activity, "请先选中音频");
            return;
        }
        MediaManager.getInstance().play();
    }

    @Override
    public void pause() {
        MediaManager.getInstance().pause();
    }

    @Override
    public void stop() {
        MediaManager.getInstance().stop();
    }

    @Override
    public void skipToNext() {
        MediaManager.getInstance().skipToNext();
    }

    @Override
    public void seekTo(long pos) {
        MediaManager.getInstance().seekTo(pos);
    }

    @Override
    public void sendCommand(@NonNull String command, Bundle extras, ResultReceiver resultReceiver) {
        MediaManager.getInstance().sendCommand(command, extras, resultReceiver);
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    @Override
    public void loadAlbumList(final long moduleId, int page, final boolean isLoadingError) {
        // isLoadingError selects full-page state handling: the loading view, then the error view
        // or the content view. When it is false, a failure is reported with showErr and a null
        // album list with flag false.
        if (isLoadingError) {
            getView().showLoadingView();
        }

        // The same URL is registered with NetworkManager and passed to subscribe together with the
        // FIRSTREMOTE policy and the response type token.
        String url = "https://stories.example/v2/album/listByModuleId/" + moduleId + "/" + page;
        NetworkManager.getInstance().registerUrl(url);
        subscribe(scenesModel.getAlbumList(moduleId, page), new ResponseCallback<AlbumListRsp>() {
            @Override
            public void onError(NetworkError error) {
                if (isLoadingError) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    getView().showAlbumScenes(null, false);
                }
            }

            @Override
            public void onSuccess(ResponseWrapper<AlbumListRsp> response) {
                if (isLoadingError) {
                    getView().showContentView();
                }
                onAlbumListLoaded(response.getData());
            }

            @Override
            public void onComplete() {
            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AlbumListRsp>>() {
        }.getType());

    }

    private void onAlbumListLoaded(AlbumListRsp rsp) {
        List<AlbumScenesBean> scenesBeans = new ArrayList<>();
        // A null response, null items or zero items all show an empty list with flag true, and no
        // audio requests are made.
        if (rsp == null || rsp.getItems() == null || rsp.getItems().size() == 0) {
            getView().showAlbumScenes(scenesBeans, true);
        } else {
            List<Observable<ResponseWrapper<AudioListRsp>>> albumIds = new ArrayList<>();
            for (AlbumListRsp.AlbumBean albumBean : rsp.getItems()) {
                AlbumInfo info = BeanConverter.albumFromBean(albumBean);
                // Scene fields are copied into a new SceneBean only when the album has a scene;
                // otherwise info keeps whatever albumFromBean set.
                if (albumBean.getScene() != null) {
                    SceneBean sceneBean = new SceneBean();
                    sceneBean.setName(albumBean.getScene().getName());
                    sceneBean.setImg(albumBean.getScene().getImg());
                    sceneBean.setImg2(albumBean.getScene().getImg2());
                    info.setScene(sceneBean);
                }

                AlbumScenesBean albumScene = new AlbumScenesBean();
                albumScene.setAlbumInfo(info);
                scenesBeans.add(albumScene);
                // Each album's page 0 of audio is requested on the io scheduler. The observable
                // list keeps the same order as scenesBeans, which zipAudioInfos relies on.
                albumIds.add(scenesModel.getAudioList(albumBean.getId(), 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()));
            }
            // Albums are shown once with flag false before any audio list arrives, then again with
            // flag true once the zip finishes.
            getView().showAlbumScenes(scenesBeans, false);
            // zip waits for every album's response. If a request fails, or zipAudioInfos throws,
            // the error handler still shows scenesBeans with whatever audio lists were attached
            // before the failure. Example: with three albums where the second request errors, zip
            // fails before the combiner runs, so the list is shown with no audio lists set.
            Observable.zip(albumIds, results -> zipAudioInfos(scenesBeans, results)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> ScenesAudioPlayPresenter.this.showAlbums(list),
                            throwable -> ScenesAudioPlayPresenter.this.showAlbums(scenesBeans));
        }
    }

    /**
     * Mutates and returns the same list. results[i] is the response for scenesBeans.get(i), so
     * three albums give three results matched by index. A null data object or item list throws,
     * which sends control to the error handler in onAlbumListLoaded.
     */
    private static List<AlbumScenesBean> zipAudioInfos(List<AlbumScenesBean> scenesBeans, Object[] results) throws Exception {
        for (int i = 0, length = results.length; i < length; i++) {
            ResponseWrapper<AudioListRsp> wrapper = (ResponseWrapper<AudioListRsp>) results[i];
            List<AudioInfo> audioInfos = new ArrayList<>();
            for (AudioListRsp.AudioBean audioInfo : wrapper.getData().getItems()) {
                audioInfos.add(BeanConverter.audioFromBean(audioInfo));
            }
            scenesBeans.get(i).setAudioInfos(audioInfos);
        }

        return scenesBeans;
    }

    /**
     * Always passes true, as the final display either after audio lists are attached or after a
     * failure.
     */
    private void showAlbums(List<AlbumScenesBean> audioInfos) throws Exception {
        getView().showAlbumScenes(audioInfos, true);
    }
}

/*
 * Shows a mini player bar for the audio that MediaManager reports as current, or for the last play
 * record, and drives playback from its buttons. Three EventBus events each re-read MediaManager: a
 * record change, a state change that carries a numeric playback state, and an audio change. Each
 * one then refreshes the cover, titles and control icon, and starts, pauses or stops two rotation
 * animators. An audio change also schedules a delayed network check through FlowNetCheck, and the
 * check's confirm callback resumes or restarts playback. The handlers, click methods and animator
 * helpers share audioDetail, needsAutoPlay, hasPlayError and the saved rotation angles.
 */
package com.ralbetec.jalnoren.android.story.audio;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.HomeKeyListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import app.toast.ToastUtils;
import app.keys.JsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;
import app.download2.FlowNetCheck;
import dialog.DialogCallbacks;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>音频底部播放控制</p>
 */
public class AudioBottomPlayerFragment extends BaseFragment<IPresenter<MvpView>, MvpView> {
    private static final String TAG = "AudioBottomPlayerFragment";

    View miniPlayerContainer;
    RoundedImageView coverImage;
    TextView nameText;
    TextView subNameText;
    ImageView controlImage;
    ImageView loadingImage;

    /**
     * Static, so the 300 ms tap window in isFastClick is shared by every instance of this
     * fragment.
     */
    private static long lastClickTime = 0;

    /**
     * Last angle reported by the loading animator. A new animator runs from this value minus 360
     * up to it, so a paused spinner restarts at the same angle.
     */
    private float loadingRotation = 0f;

    private AudioDetailBean audioDetail;
    private RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default);
    private ObjectAnimator loadingAnimator;
    private ObjectAnimator coverAnimator;
    private HomeKeyListener homeKeyWatcher;

    /**
     * Both statics are rewritten by refreshMiniPlayer on every refresh, so they hold the state of
     * whichever instance refreshed last.
     */
    private static boolean isMiniPlayerShown = false;
    private static View controlView;
    private boolean hasPlayError = false;// 是否播放失败，用于处于播放失败状态点击播放时，进行的各种网络逻辑提示
    /**
     * Set on the first offline playback failure. The no-network toast appears only on later
     * offline failures, and only while this fragment is resumed.
     */
    private boolean hasShownNetTip = false;
    private boolean isResumed = false;// 主fragment可见，用于流量提示toast
    /**
     * Cover angle, kept across pause and restart in the same way as loadingRotation. Only
     * stopCoverRotation resets it to 0.
     */
    private float coverRotation = 0;
    /**
     * Passed as the force flag of playWithNetCheck after an audio change. A record change clears
     * it for that one check, and the delayed task sets it back to true.
     */
    private boolean needsAutoPlay = true;

    @Override
    protected int getLayoutId() {
        return R.layout.story_bottom_player_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered before the rootView check, so the unregister in onDestroy has a matching
        // registration even when the views are not found.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            return;
        }
        miniPlayerContainer = rootView.findViewById(R.id.story_bottom_mini_player_cl_container);
        coverImage = (RoundedImageView) rootView.findViewById(R.id.story_bottom_mini_player_iv_img);
        nameText = (TextView) rootView.findViewById(R.id.story_bottom_mini_player_tv_name);
        subNameText = (TextView) rootView.findViewById(R.id.story_bottom_mini_player_tv_subname);
        controlImage = (ImageView) rootView.findViewById(R.id.story_bottom_mini_player_iv_control);
        loadingImage = (ImageView) rootView.findViewById(R.id.story_bottom_mini_player_iv_loading);
    }

    /**
     * Hides the bar when there is no audio, and otherwise fills in the cover, name and optional
     * subname. Returns early while the views have not been looked up yet.
     */
    private void refreshMiniPlayer() {
        if (miniPlayerContainer == null) {
            return;
        }

        if (audioDetail == null) {
            miniPlayerContainer.setVisibility(View.GONE);
            isMiniPlayerShown = false;
            controlView = controlImage;
            return;
        }
        miniPlayerContainer.setVisibility(View.VISIBLE);
        isMiniPlayerShown = true;
        controlView = controlImage;
        // The shared options show the default album art both while the image loads and when it
        // fails.
        Glide.with(mActivity).load(audioDetail.getAudioImage()).apply(coverOptions).into(coverImage);
        nameText.setText(audioDetail.getAudioName());
        if (TextUtils.isEmpty(audioDetail.getAudioSecondName())) {
            subNameText.setVisibility(View.GONE);
        } else {
            subNameText.setVisibility(View.VISIBLE);
            subNameText.setText(audioDetail.getAudioSecondName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        isResumed = true;
        // The watcher is created once and restarted on every resume. onPause stops it, and its
        // callbacks only log.
        startHomeKeyWatcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        isResumed = false;
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoadingRotation();
        stopCoverRotation();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // Uses only MediaManager's current audio, so with nothing current the bar hides. Unlike
        // the record-change handler, it does not fall back to the last record.
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        refreshMiniPlayer();
        if (isPlaying) {
            startCoverRotation();
            pauseLoadingRotation();
        } else {
            stopCoverRotation();
            stopLoadingRotation();
        }
        updateControlIcon(isPlaying);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioRecordChangedEvent event) {
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        // Turns off the forced network check for the next delayed task that an audio change
        // schedules.
        needsAutoPlay = false;
        if (audioDetail == null) {
            // 当前无播放音频时，取最近一条播放记录
            audioDetail = AudioRecordManager.getInstance().getLastRecord();
        }
        refreshMiniPlayer();
        if (isPlaying) {
            startCoverRotation();
            pauseLoadingRotation();
        } else {
            stopCoverRotation();
            stopLoadingRotation();
        }
        updateControlIcon(isPlaying);
    }

    /** 更新音频播放状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        final int playState = MediaManager.getInstance().getPlaybackStateValue();
        audioDetail = MediaManager.getInstance().getCurrentAudio();

        // Each branch maps a state value from MediaManager to the animators. Values not listed,
        // such as 8, change no animation and only update the icon below.
        switch (playState) {
            case 0:
            case 1:
                stopCoverRotation();
                pauseLoadingRotation();
                break;
            case 2:
                pauseCoverRotation();
                pauseLoadingRotation();
                break;
            case 3:
                startCoverRotation();
                pauseLoadingRotation();
                break;
            // Only the loading spinner starts here; the cover keeps whatever animation it already
            // had.
            case 6:
                startLoadingRotation();
                break;
            // Marks the failure for the next control tap. With a network, a generic failure toast
            // shows every time. Offline, the first failure stays silent and only sets
            // hasShownNetTip.
            case 7:
                hasPlayError = true;
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showToast(mActivity, "播放失败");
                } else {
                    if (hasShownNetTip && isResumed) {
                        ToastUtils.showToastRes(mActivity, R.string.common_no_net);
                    }
                    hasShownNetTip = true;
                }
                stopCoverRotation();
                pauseLoadingRotation();
                break;
        }

        // The icon comes from MediaManager.isPlaying, not from the state value used in the switch.
        updateControlIcon(MediaManager.getInstance().isPlaying());
    }

    /** 切换音频后刷新界面，并延迟做网络检测 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        refreshMiniPlayer();

        // Waits 500 ms after the bar refresh before running the network check.
        // RxSchedulers.applySchedulers decides which threads the delayed emission uses.
        Observable
                .just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Reads needsAutoPlay when the delay fires, so a record change that
                        // arrives within the 500 ms still turns the check off. The flag is then
                        // restored to true for later changes.
                        playWithNetCheck(needsAutoPlay);
                        needsAutoPlay = true;
                    }
                });
    }

    /** 播放前做网络状态检测 */
    private void playWithNetCheck(final boolean force) {
        if (audioDetail == null){
            return;
        }

        // With the bar visible, the check runs only when force is true and the fragment is
        // resumed. For example, force false with a visible bar returns without asking. A null or
        // hidden bar never returns here.
        if (miniPlayerContainer != null
                && miniPlayerContainer.getVisibility() == View.VISIBLE
                && (!force || !isResumed)) {
            return;
        }

        // Cancel pauses playback. Confirm restarts through playWithWifiCheck when forced, and
        // otherwise resumes the stored audio through resumePlayback.
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true,
                "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new DialogCallbacks.DialogCallback() {
                    @Override
                    public void cancel() {
                        pausePlayback();
                    }

                    @Override
                    public void onConfirm(boolean isWifi) {
                        if (force) {
                            playWithWifiCheck();
                        } else {
                            resumePlayback();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, false);
    }

    /**
     * Builds the listener lazily, only once; later calls just start it again.
     */
    private void startHomeKeyWatcher() {
        if (homeKeyWatcher == null) {
            homeKeyWatcher = new HomeKeyListener(mActivity);
            homeKeyWatcher.setCallback(new HomeKeyListener.HomeKeyCallback() {
                @Override
                public void onRecent() {
                    Log.d(TAG, "recent");
                }

                @Override
                public void onLongHome() {
                    Log.d(TAG, "longHome");
                }

                @Override
                public void onHome() {
                    Log.d(TAG, "home");
                }
            });
        }
        homeKeyWatcher.start();
    }

    /**
     * Compares each call with the previous one and always stores the new time, so steady taps keep
     * failing. Calls at 1000, 1200 and 1450 ms return false, true and true, because each later gap
     * is under 300.
     */
    public static boolean isFastClick() {
        final long time = System.currentTimeMillis();
        final boolean isFastClick = time - lastClickTime < 300;
        lastClickTime = time;
        return isFastClick;
    }

    @OnClick({R.id.story_bottom_mini_player_cl_container})
    public void onClickMiniPlayer() {
        try {
            if (audioDetail == null){
                return;
            }
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setId(audioDetail.getAudioId());
            audioInfo.setName(audioDetail.getAudioName());
            audioInfo.setSubName(audioDetail.getAudioSecondName());
            audioInfo.setImg(audioDetail.getAudioImage());
            audioInfo.setAlbumId(audioDetail.getAudioAlbumId());
            audioInfo.setAlbumName(audioDetail.getAudioAlbumName());
            // Integer.parseInt throws on a null or non-numeric length. The catch below then
            // swallows the exception and no navigation happens.
            audioInfo.setTime(Integer.parseInt(audioDetail.getAudioPlayLen()));
            Bundle bundle = new Bundle();
            bundle.putParcelable("audio_info", audioInfo);
            bundle.putString("audio_detail_bean", JsonUtils.toJson(audioDetail));
            // The audio is passed twice: as a Parcelable AudioInfo and as the full bean serialized
            // to JSON.
            RouteNavigator.getInstance().navigate(2, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.story_bottom_mini_player_iv_control)
    public void onClickPlayerControlImg() {
        if (isFastClick()) {
            Log.i(TAG, "clickControlPlay isFastClick return");
            return;
        }
        final int playState = MediaManager.getInstance().getPlaybackStateValue();

        // 播放失败状态下，点击直接唤起播放
        if (hasPlayError) {
            // The flag is cleared before the retry, so the next tap goes through the state checks
            // unless another failure event sets it again.
            hasPlayError = false;
            resumePlayback();
            return;
        }
        // Without a recorded error, states 0 and 1 resume the stored audio, and states 3, 6 and 8
        // pause. Any other value runs the flow check before play().
        if (playState == 1 || playState == 0){
            resumePlayback();
        }else if (playState == 3 || playState == 6 || playState == 8){
            pausePlayback();
        }else {
            playWithWifiCheck();
        }
    }

    @OnClick(R.id.story_bottom_mini_player_iv_next)
    public void onClickPlayerNextImg() {
        MediaManager.getInstance().skipToNext();
    }

    /** 恢复播放 */
    private void resumePlayback(){
        if (audioDetail == null){
            return;
        }
        // 初始化audioToken
        String mAudioToken = audioDetail.getAudioToken();
        // 初始化播放队列、重构播放队列标识
        String mAudioBelongPlayQueueForWx = audioDetail.getAudioBelongPlayQueueBeanString();
        // Starts the stored audio by its token. The extras bundle carries the bean's queue string
        // and a retake flag set to true.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", mAudioBelongPlayQueueForWx);
        bundle.putBoolean("bundle_key_is_retake_queue", true);

        MediaManager.getInstance().playFromMediaId(mAudioToken,bundle);
    }

    /**
     * Asks FlowNetCheck first and calls play() only on confirm. Cancel and dismiss do nothing, so
     * declining leaves playback as it was.
     */
    private void playWithWifiCheck() {
        if (audioDetail == null){
            return;
        }
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true,
                "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new DialogCallbacks.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onConfirm(boolean isWifi) {
                        MediaManager.getInstance().play();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, false);
    }

    /** 暂停播放 */
    private void pausePlayback(){
        MediaManager.getInstance().pause();
    }

    /** 更新播放按钮图片 */
    private void updateControlIcon(boolean isPlaying) {
        if (controlImage == null) {
            return;
        }
        if (isPlaying) {
            controlImage.setImageResource(R.drawable.story_bottom_mini_player_pause);
        } else {
            controlImage.setImageResource(R.drawable.story_bottom_mini_player_play);
        }
    }

    /** 转圈动画 */
    private void startCoverRotation() {
        // Builds a new animator from the saved angle minus 360 up to that angle, 8 s per turn,
        // repeating forever. For example, if paused at 120 degrees, the next start runs from -240
        // to 120, so the cover continues where it stopped.
        if (coverAnimator == null) {
            coverAnimator = ObjectAnimator.ofFloat(coverImage, "Rotation",
                    coverRotation - 360, coverRotation);
            coverAnimator.setDuration(8000);
            coverAnimator.setInterpolator(new LinearInterpolator());
            coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
            coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame saves the current angle, so a pause can hand it to the next
                    // animator.
                    coverRotation = (float) animation.getAnimatedValue();
                }
            });
        }
        if (coverAnimator != null) {
            coverAnimator.start();
        }
    }

    /**
     * Ends the animation and zeroes the angle, so the next start begins upright. Does nothing when
     * no animator exists or the view is missing.
     */
    private void stopCoverRotation() {
        if (coverAnimator != null && coverImage != null) {
            coverAnimator.end();
            coverAnimator = null;
            coverImage.clearAnimation();
            coverRotation = 0f;
        }
    }

    /**
     * Pauses and then drops the animator but keeps coverRotation. startCoverRotation therefore
     * builds a fresh animator from the saved angle instead of resuming this one.
     */
    private void pauseCoverRotation() {
        if (coverAnimator != null && coverImage != null) {
            coverAnimator.pause();
            coverAnimator = null;
            coverImage.clearAnimation();
        }
    }

    /**
     * Shows and builds the spinner only when no animator exists and the view is present. It turns
     * once every 5 s and continues from loadingRotation.
     */
    private void startLoadingRotation() {
        if (loadingAnimator == null && loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "Rotation",
                    loadingRotation - 360, loadingRotation);
            loadingAnimator.setDuration(5000);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    loadingRotation = (float) animation.getAnimatedValue();
                }
            });
        }
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    /**
     * Hides the spinner and zeroes its angle. Does nothing when no animator exists.
     */
    private void stopLoadingRotation() {
        if (loadingAnimator != null && loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            loadingAnimator.end();
            loadingAnimator = null;
            loadingImage.clearAnimation();
            loadingRotation = 0f;
        }
    }

    /**
     * Hides the spinner like stopLoadingRotation but keeps loadingRotation, so the next start
     * continues from the same angle.
     */
    private void pauseLoadingRotation() {
        if (loadingAnimator != null && loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            loadingAnimator.pause();
            loadingAnimator = null;
            loadingImage.clearAnimation();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}

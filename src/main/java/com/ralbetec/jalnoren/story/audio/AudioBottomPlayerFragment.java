/*
 * Shows a mini player bar for the audio that MediaManager currently holds, and keeps its cover,
 * titles, play/pause icon, cover spin and loading spinner in step with it. State arrives through
 * three EventBus handlers on the main thread (queue change, playback state change, audio change);
 * each reloads audioDetail from MediaManager and then updates the bar. Clicks open the full
 * player, toggle playback or skip, and resuming goes through FlowNetCheck first. Some prompts
 * appear only while the fragment is resumed, and EventBus registration lasts from initView to
 * onDestroy.
 */
package com.ralbetec.jalnoren.story.audio;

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
import app.model2.QueueChangedEvent;
import app.model2.CodedName;
import app.model2.AudioChangedEvent;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.HomeKeyListener;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;
import com.ralbetec.jalnoren.story.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.download2.FlowNetCheck;
import dialog.DialogCallbacks;
import com.ralbetec.android.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioBottomPlayerFragment extends BaseFragment<IPresenter<AudioPlaylistView>, AudioPlaylistView> {

    private static final String logTag = "AudioBottomPlayerFragment";

    /**
     * Found in initView from rootView; they stay null if rootView is null, and the null guards
     * below then turn the dependent calls into no-ops.
     */
    View containerView;
    RoundedImageView albumImage;
    TextView nameText;
    TextView subNameText;
    ImageView controlImage;
    ImageView loadingImage;

    /**
     * Non-null only while the spinner runs; pause and stop both drop it, so startLoadingRotation
     * builds a new one.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * Latest spinner angle: kept by pauseLoadingRotation, zeroed by stopLoadingRotation, and used
     * as the end value of the next animator.
     */
    private float loadingAngle = 0f;
    private AudioDetailBean audioDetail;
    /**
     * The same default drawable serves as placeholder and error image, so the cover slot shows it
     * while loading and after a failed load.
     */
    private RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default).error(R.drawable.common_audio_album_default);
    /**
     * 是否已出现过无网络时的播放错误，之后的错误才弹出提示
     */
    private boolean errorToastShown = false;

    /**
     * fragment是否处于可交互状态
     */
    private boolean resumed = false;
    /**
     * Home键监听类
     */
    private HomeKeyListener homeWatcher;
    /**
     * 播放是否出错
     */
    private boolean playFailed;

    /**
     * 延迟检查时为true则恢复播放，为false则重新获取播放队列
     */
    private boolean refreshPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.story_bottom_player_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered before the rootView check, so the handlers run even when no views were found;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Uses the inherited rootView field, not the rootView argument.
        if (this.rootView == null) return;

        containerView = this.rootView.findViewById(R.id.story_bottom_mini_player_cl_container);
        albumImage = this.rootView.findViewById(R.id.story_bottom_mini_player_iv_img);
        nameText = this.rootView.findViewById(R.id.story_bottom_mini_player_tv_name);
        subNameText = this.rootView.findViewById(R.id.story_bottom_mini_player_tv_subname);
        controlImage = this.rootView.findViewById(R.id.story_bottom_mini_player_iv_control);
        loadingImage = this.rootView.findViewById(R.id.story_bottom_mini_player_iv_loading);

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 刷新播放专辑和信息
     */
    private void refreshMiniPlayer() {
        // Nothing to draw before initView has found the views.
        if (containerView == null)
            return;
        if (audioDetail == null) {
            // No audio: hide the bar and publish false through the static flag that
            // isMiniPlayerShown reports.
            containerView.setVisibility(View.GONE);
            hasCurrentAudio = false;
            controlView = controlImage;
            return;
        }
        containerView.setVisibility(View.VISIBLE);
        hasCurrentAudio = true;
        // Exposes the control icon to other classes through the static getControlView, set on each
        // refresh that finds the views.
        controlView = controlImage;

        // Glide ties the load to mActivity's lifecycle and applies imageOptions for the
        // placeholder and error drawable.
        Glide.with(mActivity).load(audioDetail.getAudioImage()).apply(imageOptions).into(albumImage);

        nameText.setText(audioDetail.getAudioName());
        // TextUtils.isEmpty is true for null too, so a missing second name hides the line rather
        // than showing it blank.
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
        Log.i(logTag, "onResume: ");
        // resumed gates the mobile-network confirmation and the repeat no-network toast.
        resumed = true;
        // Each resume restarts the same listener; onPause stops it.
        startHomeWatch();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(logTag, "onPause: ");
        resumed = false;
        if (homeWatcher != null)
            homeWatcher.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends and hides the spinner and zeroes its angle.
        stopLoadingRotation();
        // Here pauseAlbumRotation is the one that ends the infinite animator.
        pauseAlbumRotation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // Unlike the queue handler, this takes no fallback from the play record, so with no
        // current audio the bar is hidden.
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        refreshMiniPlayer();
        // Playing: spin the cover and hide the spinner. Otherwise end the cover spin with its
        // angle reset and stop the spinner.
        if (isPlaying) {
            startAlbumRotation();
            pauseLoadingRotation();
        } else {
            pauseAlbumRotation();
            stopLoadingRotation();
        }
        updateControlIcon(isPlaying);
    }

    /**
     * 播放列表变化回调，当前音频为空时取播放记录
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueChangedEvent event) {
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();

        // Tells a pending audio-change check to retake the queue rather than resume.
        refreshPending = false;
        if (audioDetail == null) {
            // With nothing in MediaManager, the last played record still fills the bar.
            audioDetail = AudioRecordManager.getInstance().getLastRecord();
        }
        refreshMiniPlayer();
        if (isPlaying) {
            startAlbumRotation();
            pauseLoadingRotation();
        } else {
            pauseAlbumRotation();
            stopLoadingRotation();
        }
        updateControlIcon(isPlaying);
    }

    /**
     * 播放状态变化回调
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        // The state value alone picks the animations; the icon below comes from isPlaying.
        int status = MediaManager.getInstance().getPlaybackStateValue();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        switch (status) {
            // States 0 and 1 end the cover spin and reset its angle.
            case 0:
            case 1:
                pauseAlbumRotation();
                pauseLoadingRotation();
                break;
            // State 2 pauses the cover at its current angle, so the next start continues from
            // there.
            case 2:
                stopAlbumRotation();
                pauseLoadingRotation();
                break;
            // State 3 spins the cover and hides the spinner.
            case 3:
                startAlbumRotation();
                pauseLoadingRotation();
                break;
            // State 6 only shows the spinner; the cover is left as it was.
            case 6:
                startLoadingRotation();
                break;
            case 7:
                // Makes the next control click retake the queue whatever the state.
                playFailed = true;
                // With a network the failure toast always shows. Without one the first failure is
                // silent and later ones toast only while resumed, since errorToastShown is set
                // after the check and never cleared here.
                if (NetworkUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, "播放失败");
                } else {
                    // 之前已出现过无网络错误且处于可交互状态时弹窗
                    if (errorToastShown && resumed) {
                        ToastUtil.showToastRes(mActivity, R.string.common_no_net);
                    }
                    errorToastShown = true;
                }
                pauseAlbumRotation();
                pauseLoadingRotation();
                break;
            default:
                break;
        }
        // Runs for every state, including those the switch ignores.
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        updateControlIcon(isPlaying);
    }

    /**
     * 资源变化回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        refreshMiniPlayer();
        // 延迟后再判断是否需要弹出回答框
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                confirmPlayOnMobile(refreshPending);
                // Restores the default so the next audio change resumes unless another queue
                // change clears it.
                refreshPending = true;
            }
        });
    }

    /**
     * 非wifi播放回答确认框
     * @param needResume
     */
    private void confirmPlayOnMobile(final boolean needResume) {
        // No audio means nothing to confirm or play.
        if (audioDetail == null)
            return;
        //底部的播放器正在显示时，只有需要恢复播放且当前界面可交互才弹窗
        if (containerView != null && containerView.getVisibility() == View.VISIBLE && (!needResume || !resumed)) {
            return;
        }
        // Reached when the bar is hidden or absent, or when it shows, a resume is needed and the
        // fragment is resumed. Cancel pauses; confirm resumes or retakes the queue depending on
        // needResume; dismiss does nothing.
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new DialogCallbacks.DialogCallback() {
            @Override
            public void cancel() {

                pausePlayback();
            }

            @Override
            public void onConfirm(boolean isVerify) {
                if (needResume) {
                    resumePlayback();
                } else {
                    retakePlayQueue();
                }
            }

            @Override
            public void onDismiss() {

            }
        }, false);
    }

    /**
     * 开始监听Home键
     */
    private void startHomeWatch() {
        // Created once on the first resume and kept; the callbacks only log.
        if (homeWatcher == null) {
            homeWatcher = new HomeKeyListener(mActivity);
            //设置监听
            homeWatcher.setCallback(new HomeKeyListener.HomeKeyCallback() {
                @Override
                public void onRecent() {
                    Log.d(logTag, "recent");
                }

                @Override
                public void onLongHome() {
                    Log.d(logTag, "longHome");
                }

                @Override
                public void onHome() {
                    Log.d(logTag, "home");
                }
            });
        }
        homeWatcher.start();
    }

    /**
     * 判断点击事件是否过快设置防抖
     */
    public static boolean isFastClick() {
        // lastClickTime is static, so all instances share one window, and it is updated even for
        // rejected clicks: with clicks at 1000, 1200 and 1400 ms, the last two are rejected, each
        // being 200 ms after the one before, though 1400 is 400 ms after the accepted one.
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < 300;
        lastClickTime = time;
        return isFast;
    }

    /**
     * 点击 UI 外层，携带音频信息跳转
     */
    @OnClick(2131297113)
    public void onClickMiniPlayer() {
        // Any exception while building the bundle, including from Integer.valueOf, is printed and
        // the navigation is skipped.
        try {
            if (audioDetail == null) {
                return;
            }
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setId(audioDetail.getAudioId());
            audioInfo.setName(audioDetail.getAudioName());
            audioInfo.setSubName(audioDetail.getAudioSecondName());
            audioInfo.setImg(audioDetail.getAudioImage());
            audioInfo.setAlbumId(audioDetail.getAudioAlbumId());
            audioInfo.setAlbumName(audioDetail.getAudioAlbumName());
            audioInfo.setTime(Integer.valueOf(audioDetail.getAudioPlayLen()));
            Bundle bundle = new Bundle();
            // The target gets both the parcelable AudioInfo and the full detail as JSON.
            bundle.putParcelable("audio_info", audioInfo);
            bundle.putString("audio_detail_bean", JsonUtils.toJson(audioDetail));
            RouteNavigator.getInstance().navigate(2, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131297114)
    public void onClickPlayerControlImg() {
        // Rejected within 300 ms of the previous click on any instance.
        if (isFastClick()) {
            Log.i(logTag, "clickControlPlay isFastClick return");
            return;
        }
        int status = MediaManager.getInstance().getPlaybackStateValue();
        // A failure seen in the state handler takes precedence over the current state: the flag is
        // cleared and the queue retaken once.
        if (playFailed) {
            playFailed = false;
            retakePlayQueue();
            return;
        }
        // States 0 and 1 replay by retaking the queue; 3, 6 and 8 pause; others resume through the
        // network check.
        switch (status) {
            case 0:
            case 1:
                retakePlayQueue();
                break;
            case 3:
            case 6:
            case 8:
                pausePlayback();
                break;
            default:
                resumePlayback();
                break;
        }
    }

    @OnClick(2131297118)
    public void onClickPlayerNextImg() {
        MediaManager.getInstance().skipToNext();
    }

    private void retakePlayQueue() {
        // Does nothing without audio; otherwise replays the audio's token with its queue string
        // and the retake flag in the extras.
        if (audioDetail != null) {
            String token = audioDetail.getAudioToken();
            String queueType = audioDetail.getAudioBelongPlayQueueBeanString();

            Bundle extraBundle = new Bundle();
            extraBundle.putString("bundle_key_queue_type", queueType);
            extraBundle.putBoolean("bundle_key_is_retake_queue", true);

            MediaManager.getInstance().playFromMediaId(token, extraBundle);
        }
    }

    /**
     * answer dialog
     */
    private void resumePlayback() {
        // Playback starts only from onConfirm; cancel and dismiss do nothing.
        if (audioDetail == null)
            return;
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new DialogCallbacks.DialogCallback() {
            @Override
            public void onConfirm(boolean isVerify) {
                MediaManager.getInstance().play();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, false);
    }

    private void pausePlayback() {
        MediaManager.getInstance().pause();
    }

    /**
     * 播放状态改变后的UI改变
     *
     * @param isPlaying 是否播放状态
     */
    private void updateControlIcon(boolean isPlaying) {
        // No-op when initView found no views.
        if (controlImage == null)
            return;
        if (isPlaying) {
            controlImage.setImageResource(R.drawable.story_bottom_mini_player_pause);
        } else {
            controlImage.setImageResource(R.drawable.story_bottom_mini_player_play);
        }
    }

    /**
     * 专辑开始旋转动画
     */
    private void startAlbumRotation() {
        if (albumAnimator == null) {
            // Runs from albumAngle - 360 to albumAngle, which are the same visual angle, so a
            // cover paused at 120 degrees restarts at -240, that is still 120, and turns on from
            // there.
            albumAnimator = ObjectAnimator.ofFloat(albumImage, "Rotation", albumAngle - 360, albumAngle);
            // One full turn every 8 seconds at a steady rate, repeated without end.
            albumAnimator.setDuration(8 * 1000);
            albumAnimator.setInterpolator(new LinearInterpolator());
            albumAnimator.setRepeatCount(-1);
            albumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Keeps albumAngle at the current rotation so a pause can resume from it.
                    albumAngle = (float) valueAnimator.getAnimatedValue();
                }
            });
        }
        if (albumAnimator != null) {
            albumAnimator.start();
        }
    }

    /**
     * Current cover angle: kept by stopAlbumRotation, zeroed by pauseAlbumRotation.
     */
    private float albumAngle = 0;

    /**
     * 当专辑停止播放时，停止旋转，重置旋转角度。
     */
    public void pauseAlbumRotation() {
        // end() snaps the cover to the animator's end value; albumAngle is then zeroed, so the
        // next spin runs from -360 to 0.
        if (albumAnimator != null && albumImage != null) {
            albumAnimator.end();
            albumAnimator = null;
            albumImage.clearAnimation();
            albumAngle = 0;
        }
    }

    /**
     * 停止旋转，但是角度不重置。
     */
    public void stopAlbumRotation() {
        if (albumAnimator != null && albumImage != null) {
            // pause() holds the cover where it is; dropping the animator makes startAlbumRotation
            // build a new one from the kept angle.
            albumAnimator.pause();
            albumAnimator = null;
            albumImage.clearAnimation();
        }
    }

    private ObjectAnimator albumAnimator;
    /**
     * Static, so it reports the last refresh of any instance and outlives it.
     */
    private static boolean hasCurrentAudio = false;

    public static boolean isMiniPlayerShown() {
        return hasCurrentAudio;
    }

    /**
     * Static reference to the control icon, shared by all instances.
     */
    private static View controlView;
    private static long lastClickTime;

    public static View getControlView() {
        return controlView;
    }

    private void startLoadingRotation() {
        // Built only when loadingImage exists, so without it nothing spins.
        if (loadingAnimator == null) {
            if (loadingImage != null) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "Rotation", loadingAngle - 360, loadingAngle);
                // One turn every 5 seconds, repeating without end.
                loadingAnimator.setDuration(5 * 1000);
                loadingAnimator.setInterpolator(new LinearInterpolator());
                loadingAnimator.setRepeatCount(-1);
                loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        loadingAngle = (float) valueAnimator.getAnimatedValue();
                    }
                });
            }
        }
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    public void stopLoadingRotation() {
        // Hides the spinner, ends it and zeroes its angle; pauseLoadingRotation below keeps the
        // angle instead.
        if (loadingAnimator != null) {
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
                loadingAnimator.end();
                loadingAnimator = null;
                loadingImage.clearAnimation();
                loadingAngle = 0;
            }
        }
    }

    public void pauseLoadingRotation() {
        if (loadingAnimator != null) {
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
                // Pausing and dropping the animator keeps loadingAngle, so the next spin continues
                // from the same angle.
                loadingAnimator.pause();
                loadingAnimator = null;
                loadingImage.clearAnimation();
            }
        }
    }

}

/*
 * Shows a slide-in playlist panel for the scenes audio screen. setPlayListData stores the queue
 * type and copies the given AudioInfo list into the fragment's own list. It then recomputes every
 * row's play state from MediaManager's current audio and playback state. Tapping a row toggles
 * pause and play when that row is the current audio of this queue; otherwise it starts that audio
 * with a queue string built from the queue type and album id. The panel slides by animating the
 * content view's bottom margin, and the loop button cycles a stored circle mode into
 * MediaManager's single-repeat flag.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.anim.AnimationListenerAdapter;
import app.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenesAudioPlaylistFragment extends BaseFragment<IPresenter<MvpView>, MvpView> {

    private static final String TAG = "ScenesAudioPlaylistFragment";

    @BindView(R.id.CL_playListContent)
    ConstraintLayout clPlayListContent;
    @BindView(R.id.CL_playListLayout)
    LinearLayout clPlayListLayout;
    @BindView(R.id.tv_Title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_circle_mode)
    ImageView ivCircleMode;

    /**
     * Created on the first non-empty list in showPlayList and kept afterwards; it is handed this
     * fragment's audioInfoList field, not the caller's list.
     */
    private ScenesAudioPlaylistAdapter playlistAdapter;
    /**
     * Id and row of the audio last matched by refreshPlayStates. Neither is cleared when no row
     * matches, so scrollToPlayingItem may target the previous match.
     */
    private long currentAudioId;
    private AudioInfo currentAudioInfo;

    /**
     * Title prefix. After setPlayListData it is never null, because null or empty input becomes an
     * empty string.
     */
    private String titlePrefix = "";
    private List<AudioDetailBean> audioDetailList = new ArrayList<>();
    private List<AudioInfo> audioInfoList = new ArrayList<>();
    /**
     * Page name this list belongs to, compared with an audio's belong page to decide whether the
     * current audio plays from this list; null until setPlayListData runs.
     */
    private String queueType;

    // 0: list loop, 1: single loop
    private int[] circleModes = new int[]{0, 1};

    private AudioTimer playModeTimer;

    /**
     * Index into circleModes; nextCircleMode wraps it by that array's length.
     */
    private int circleMode = circleModes[0];
    /**
     * Direction of the last animatePanel call, read when a slide ends to decide whether the panel
     * is hidden.
     */
    private boolean isShowing = false;
    private LinearLayout.LayoutParams contentLayoutParams;
    /**
     * Built on the first animatePanel call and reused for every later show and hide.
     */
    private ValueAnimator translateAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.story_scene_audio_play_list_fragment;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        EventBus.a().a(this);
        // Built disabled; in this fragment it only reads and saves the stored circle mode.
        playModeTimer = new AudioTimer(mActivity, null);
        playModeTimer.setEnabled(false);
        circleMode = playModeTimer.getCircleMode();
        // Only the icon is set from the stored mode here. applyCircleMode is not called, so
        // MediaManager's repeat flag stays as it is. Values other than 0 and 1 keep the layout's
        // default icon.
        switch (circleMode) {
            case 0:
                ivCircleMode.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list));
                break;
            case 1:
                ivCircleMode.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_single));
                break;
            default:
                break;
        }

        // Kept so the animator can change bottomMargin in place; the cast requires the content
        // view's parent to be a LinearLayout.
        contentLayoutParams = (LinearLayout.LayoutParams) clPlayListContent.getLayoutParams();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {


    }

    @Override
    protected IPresenter<MvpView> initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
        // Stops a slide that is still running, so no further frames set layout params on this
        // fragment's views after destruction.
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        // Refreshes every row from MediaManager, with no fallback audio and no scrolling.
        updatePlayState(null, false);
    }

    /**
     * audioToken is the audio to select when none of this list's rows is the current one; isScroll
     * brings the selected row to the top afterwards.
     */
    public void updatePlayState(AudioDetailBean audioToken, boolean isScroll) {
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        refreshPlayStates(MediaManager.getInstance().getCurrentAudio(), audioToken, playbackState, isScroll);
    }

    private void refreshPlayStates(AudioDetailBean audioDetailBean, AudioDetailBean audioToken,
                                   final PlaybackStateCompat playbackState, final boolean isScroll) {
        // Observable.just with no scheduler runs map and the subscriber on the calling thread, so
        // rows change and the adapter is notified synchronously. An exception in map, such as a
        // null queueType or playbackState when a row matches, goes to the error consumer, which
        // only logs it and skips the adapter refresh.
        Observable.just(audioInfoList)
                .map(new Function<List<AudioInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<AudioInfo> audioList) throws Exception {
                        boolean isFind = false;
                        // Every row is reset to 0 first, so only rows whose id matches the current
                        // audio keep a state. For example, ids 5, 7 and 9 with audio 7 from this
                        // queue in state 3 leave row 7 at 3 and the others at 0.
                        for (AudioInfo audioInfo : audioList) {
                            audioInfo.setPlayState(0);
                            if (audioDetailBean != null && audioInfo.getId() == audioDetailBean.getAudioId()) {
                                // A matching id is not enough: the audio must also belong to this
                                // queue's page, so the same audio playing from another list is not
                                // marked here.
                                if (queueType.equals(audioDetailBean.getAudioBelongPage())) {
                                    audioInfo.setPlayState(playbackState.getState());
                                    isFind=true;
                                    currentAudioId = audioDetailBean.getAudioId();
                                    currentAudioInfo = audioInfo;
                                }
                            }
                        }

                        // nothing of this list is playing: fall back to the requested audio
                        if (!isFind&&audioToken!=null) {
                            // Rows are reset again and the token's row becomes the selected one,
                            // but it gets no play state, so no row shows as playing.
                            for (AudioInfo audioInfo : audioList) {
                                audioInfo.setPlayState(0);
                                if (audioInfo.getId() == audioToken.getAudioId()) {
                                    currentAudioId = audioToken.getAudioId();
                                    currentAudioInfo = audioInfo;
                                }
                            }
                        }

                        // Always true, and the subscriber ignores the value; isFind does not leave
                        // map.
                        return true;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFind) throws Exception {
                        playlistAdapter.notifyDataSetChanged();
                        // Scrolls only after the states are set, so currentAudioInfo is already
                        // updated.
                        if (isScroll) {
                            scrollToPlayingItem();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logWithTag(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
                    }
                });
    }


    /**
     * queueType must be set before showPlayList and updatePlayState, because the click handler and
     * refreshPlayStates both compare against it. The list is shown first so the row matching
     * audioToken can be selected and scrolled to.
     */
    public void setPlayListData(List<AudioInfo> audioInfoList, String queueType, AudioDetailBean audioToken, String titlePrefix) {
        this.queueType = queueType;
        this.titlePrefix = TextUtils.isEmpty(titlePrefix) ? "" : titlePrefix;
        showPlayList(audioInfoList, "");
        updatePlayState(audioToken, true);
    }

    /**
     * Show animates bottomMargin from minus 525 dp to 0, and hide reverses it. reverse runs from
     * the current point, so a hide during a show plays back from where the panel is.
     */
    public void animatePanel(boolean isShow) {
        isShowing = isShow;
        LogUtils.log("ScenesAudioPlaylistFragment->translateAnim>>>isShow : " + isShow);

        // These bounds go into the animator only when it is first created.
        int start = -DimenUtil.toPx(525);
        int end = 0;

        LogUtils.log("ScenesAudioPlaylistFragment->translateAnim>>> startHeight: " + start + ",endHeight: " + end);
        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofInt(start, end);
            translateAnimator.setDuration(400);
            translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // A changed bottomMargin takes effect only through setLayoutParams, hence the
                    // reassignment on every frame.
                    contentLayoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
                    LogUtils.log("ScenesAudioPlaylistFragment->onAnimationUpdate>>> : " + (Integer) valueAnimator.getAnimatedValue());
                    clPlayListContent.setLayoutParams(contentLayoutParams);
                }
            });
            translateAnimator.addListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Only a hide ends with the panel gone; isShowing holds the direction of the
                    // last call.
                    if (!isShowing) {
                        ((ScenesAudioActivity) getActivity()).setPlaylistVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // Runs for both start and reverse, so the panel is visible before either slide
                    // begins. The cast requires the host to be a ScenesAudioActivity.
                    super.onAnimationStart(animator);
                    ((ScenesAudioActivity) getActivity()).setPlaylistVisibility(View.VISIBLE);
                }
            });
        }


        if (isShow) {
            translateAnimator.start();
        } else {
            translateAnimator.reverse();
        }
        LogUtils.log("ScenesAudioPlaylistFragment->startAnimation");
    }

    /**
     * An empty list clears the rows and titles the panel with the prefix alone, without sliding it
     * in. A non-empty list replaces the rows, adds the count to the title and slides the panel
     * open. Exceptions, such as a null list, are printed and swallowed.
     */
    private void showPlayList(List<AudioInfo> audioInfoList, String queueName) {
        try {
            if (audioInfoList.size() == 0) {
                this.audioInfoList.clear();
                if (playlistAdapter != null) {
                    playlistAdapter.notifyDataSetChanged();
                }
                tvTitle.setText(titlePrefix + "");
                return;
            }

            showContentView();
            this.audioInfoList.clear();
            this.audioInfoList.addAll(audioInfoList);
            // The title is the prefix followed by the count; for example, prefix Songs plus a
            // space with 12 rows gives Songs 12.
            tvTitle.setText(titlePrefix + "" + this.audioInfoList.size() + "");

            // Adapter, layout manager and click listener are set up once; later lists only swap
            // the data.
            if (playlistAdapter == null) {
                playlistAdapter = new ScenesAudioPlaylistAdapter(mActivity,
                        R.layout.story_audio_play_list_item, this.audioInfoList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(playlistAdapter);
                playlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row is looked up in the fragment's own list, so position must index
                        // that list, which holds while the adapter shows the same list.
                        AudioInfo clickAudioInfo = ScenesAudioPlaylistFragment.this.audioInfoList.get(position);
                        AudioDetailBean currentAudio = MediaManager.getInstance().getCurrentAudio();
                        boolean isPlaying = MediaManager.getInstance().isPlaying();
                        // The tapped audio counts as current only if it also belongs to this
                        // queue's page. In that case the tap toggles pause and play instead of
                        // restarting the audio.
                        if (currentAudio != null && (clickAudioInfo.getId() == currentAudio.getAudioId() && queueType.equals(currentAudio.getAudioBelongPage()))) {
                            if (isPlaying) {
                                MediaManager.getInstance().pause();
                            } else {
                                MediaManager.getInstance().play();
                            }
                        } else {
                            playAudio(clickAudioInfo);
                        }
                        // Statistics are recorded for every tap, whether it toggled or started
                        // playback.
                        StoryStatistics.onPlaylistItemClick(clickAudioInfo, queueType + "");
                    }
                });
            } else {
                playlistAdapter.setNewData(this.audioInfoList);
            }

            animatePanel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a detail bean for the tapped audio under this queue's name and attaches the
     * serialized queue. It then either continues the current queue or starts a new one, and
     * returns the tapped item unchanged.
     */
    protected AudioInfo playAudio(AudioInfo clickAudioInfo) {
        AudioDetailBean currentAudioToken = AudioDetailMapper.toAudioDetail(getQueueName(), "", getQueueName(), clickAudioInfo);
        String queueInfo = buildQueueString(clickAudioInfo);
        currentAudioToken.setAudioBelongPlayQueueBeanString(queueInfo);
        AudioDetailBean playingToken = MediaManager.getInstance().getCurrentAudio();
        // Within the same queue, the media plays with isNewQueue false whichever branch runs. The
        // refresh event carries the playing flag read right after that call.
        if (AudioBelongPlayQueueBean.isSameQueue(playingToken, queueInfo)) {
            LogUtils.log("The Same Queue");
            if (!AudioBelongPlayQueueBean.isSameMedia(playingToken, currentAudioToken.getAudioId())) {
                LogUtils.log("Is Not The Same Media");
                playMedia(currentAudioToken.getAudioToken(), queueInfo, false);
            } else {
                LogUtils.log("The Same Media");
                playMedia(currentAudioToken.getAudioToken(), queueInfo, false);
            }

            boolean isPlaying = MediaManager.getInstance().isPlaying();
            EventBus.a().d(new AlbumRefreshEvent(getQueueName(), isPlaying));
        } else {
            LogUtils.log("Is Not The Same Queue");
            // Without a network only a toast appears; playback is still attempted and the event
            // still reports playing.
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.showRes(mActivity, R.string.common_no_net);
            }
            playMedia(currentAudioToken.getAudioToken(), queueInfo, true);
            EventBus.a().d(new AlbumRefreshEvent(getQueueName(), true));
        }

        return clickAudioInfo;
    }

    /**
     * Returns silently when either string is null. The queueType parameter receives the serialized
     * queue string, not the fragment's queueType field; isNewQueue goes under the retake-queue
     * key.
     */
    protected void playMedia(String audioToken, String queueType, boolean isNewQueue) {
        if (audioToken == null || queueType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", isNewQueue);
        MediaManager.getInstance().playFromMediaId(audioToken, bundle);
    }

    private String getQueueName() {
        return queueType;
    }

    /**
     * Identifies this page and the tapped item's album, with an empty sub page and type 1; the
     * same-queue check in playAudio compares against this string.
     */
    protected String buildQueueString(AudioInfo clickAudioInfo) {
        return AudioBelongPlayQueueBean.Builder.create().
                setBelongPage(getQueueName()).
                setBelongSubPage("").
                setAlbumId(clickAudioInfo.getAlbumId()).
                setType(1).
                build();
    }

    /**
     * Tapping the outer layout asks the host activity to hide the panel; the cast requires a
     * ScenesAudioActivity host.
     */
    @OnClick(R.id.CL_playListLayout)
    public void onClickCloseBtn() {
        ((ScenesAudioActivity) mActivity).hidePlaylist();
    }

    /**
     * Forwards the play control tap to the activity's current fragment instead of handling it
     * here.
     */
    @OnClick(R.id.iv_playControl)
    public void onClickAudioControl() {
        ((ScenesAudioActivity) mActivity).getCurrentFragment().onClickPlayerControlImg();
    }

    /**
     * Advances the mode, for example 1 becomes (1 + 1) % 2 = 0, and shows the new icon and a toast
     * for the new mode. It then saves the mode, and setCircleMode sets the icon again and pushes
     * the repeat flag to MediaManager.
     */
    @OnClick(R.id.iv_circle_mode)
    public void onClickCircleMode() {
        try {
            circleMode = nextCircleMode(circleMode);
            ivCircleMode.setImageDrawable(getCircleModeDrawable(circleMode));
            switch (circleMode) {
                case 0:
                    ToastUtils.show(mActivity, "已切换到列表循环");
                    break;
                case 1:
                    ToastUtils.show(mActivity, "已切换到单曲循环");
                    break;
                default:
                    break;
            }
            playModeTimer.saveCircleMode(this.circleMode);
            setCircleMode(circleMode);
            Log.i(TAG, "clickControlMode: " + circleMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown modes fall back to the list loop icon.
     */
    private Drawable getCircleModeDrawable(int circleMode) {
        switch (circleMode) {
            case 0:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);
            case 1:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_single);
            default:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);
        }
    }

    /**
     * Mode 0 turns single repeat off and mode 1 turns it on; any other value leaves MediaManager
     * untouched.
     */
    private void applyCircleMode() {
        switch (circleMode) {
            case 0:
                MediaManager.getInstance().setSingleRepeat(false);
                break;
            case 1:
                MediaManager.getInstance().setSingleRepeat(true);
                break;
            default:
                break;
        }
    }


    /**
     * Applies the mode to the icon and MediaManager but does not save it, unlike
     * onClickCircleMode.
     */
    public void setCircleMode(int circleMode) {
        try {
            this.circleMode = circleMode;
            ivCircleMode.setImageDrawable(getCircleModeDrawable(this.circleMode));
            applyCircleMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int nextCircleMode(int currCircleMode) {
        return (currCircleMode + 1) % circleModes.length;
    }

    /**
     * Finds the selected row by AudioInfo equality and puts it at the top. With no selection,
     * indexOf gives -1 and nothing scrolls.
     */
    public void scrollToPlayingItem() {
        try {
            int position = audioInfoList.indexOf(currentAudioInfo);
            if (position > -1) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

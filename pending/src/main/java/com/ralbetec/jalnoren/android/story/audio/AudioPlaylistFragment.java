/*
 * Shows the media player's queue as a list, marks the current item's play state, and lets the user
 * switch or pause playback, cycle the loop mode, play a herald clip or share an item. Queue
 * changes and play-state changes arrive as EventBus events; registration happens in initView and
 * is undone in onDestroy. detailBeans and audioInfos are filled from the same queue in the same
 * order, so one adapter position indexes both. Items that need access open a purchase dialog and
 * record pendingSharePosition; a later successful share grants access to that position and redraws
 * the row.
 */
package com.ralbetec.jalnoren.android.story.audio;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.audio.access.AudioAccessChecker;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.event.PlayListEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.android.story.purchase.PurchaseManager;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import app.audio4.AudioPlayer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlaylistFragment extends BaseFragment<IPresenter<MvpView>, MvpView> {

    private static final String TAG = AudioPlaylistFragment.class.getSimpleName();
    @BindView(R.id.story_audio_play_list_tv_title)
    TextView tvTitle;
    @BindView(R.id.story_audio_play_list_iv_circle_mode)
    ImageView ivCircleMode;
    @BindView(R.id.story_audio_play_list_rv_list)
    RecyclerView recyclerView;

    private AudioPlaylistAdapter adapter;
    /**
     * Id of the item treated as current; togglePlayback compares it to decide between pause/resume
     * and starting a different item.
     */
    private long playingAudioId;
    /**
     * Raw queue entries, kept parallel to audioInfos so a click position also finds the token and
     * queue type needed to start playback.
     */
    private List<AudioDetailBean> detailBeans = new ArrayList<>();
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<AudioInfo> audioInfos = new ArrayList<AudioInfo>();
    private AudioInfo playingAudio;
    /**
     * Only its length is read, to wrap the mode index in nextCircleMode.
     */
    private int[] circleModes = new int[]{0, 1};
    /**
     * 0 means list repeat and 1 means single-item repeat, matching the icons and toasts below.
     */
    private int circleMode = 0;
    private AudioTimer playModeController;
    /**
     * Position waiting for access after a share; -1 means none, and the share listener ignores any
     * value outside the list.
     */
    private int pendingSharePosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.story_audio_play_list_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it neither onEventMainThread handler
        // would receive events.
        EventBus.getDefault().register(this);
        playModeController = new AudioTimer(mActivity, null);
        // Restores the saved mode so the icon matches it when the view opens; an unknown value
        // leaves the layout's default icon.
        circleMode = playModeController.getCircleMode();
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
    }

    @Override
    public void loadData() {
        // The list is refreshed only when the queue is non-empty, so an empty or null queue keeps
        // whatever is already shown.
        List<AudioDetailBean> playLists = MediaManager.getInstance().getQueue();
        if (playLists != null && playLists.size() > 0) {
            detailBeans.clear();
            detailBeans.addAll(playLists);
            showPlaylist(buildAudioInfos(playLists));
        }
    }

    @Override
    protected IPresenter<MvpView> initPresenter() {
        // No presenter is used; all data comes from MediaManager.
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        final PlaybackStateCompat state = MediaManager.getInstance().getPlaybackState();
        final AudioDetailBean bean = MediaManager.getInstance().getCurrentAudio();
        Observable.just(audioInfos).map(audioInfoList -> {
            for (AudioInfo audioInfo : audioInfoList) {
                audioInfo.setPlayState(0); // 重置播放状态
                if (bean != null && audioInfo.getId() == bean.getAudioId()) {
                    audioInfo.setPlayState(state.getState());
                    playingAudioId = bean.getAudioId();
                    playingAudio = audioInfo;
                }
            }
            return true;
        }).subscribe(audioInfoList -> {
            adapter.notifyDataSetChanged();
        }, throwable -> {
            LogUtils.d(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayListEvent event) {
        List<AudioDetailBean> playLists = MediaManager.getInstance().getQueue();
        if (playLists != null && playLists.size() > 0) {
            detailBeans.clear();
            detailBeans.addAll(playLists);
            showPlaylist(buildAudioInfos(playLists));
        }
    }

    /**
     * Converts queue entries to display items and marks the one whose token equals the current
     * audio's token, also updating playingAudio and playingAudioId.
     */
    private List<AudioInfo> buildAudioInfos(List<AudioDetailBean> playLists) {
        AudioDetailBean bean = MediaManager.getInstance().getCurrentAudio();
        int playstate = MediaManager.getInstance().getPlaybackStateValue();
        // A state value of 0 is stored as 1, so the current row never carries 0, the value the
        // play-state handler uses for rows that are not current.
        if (playstate == 0) {
            playstate = 1;
        }

        String currentToken = "";
        if (bean != null) {
            currentToken = bean.getAudioToken();
        }

        List<AudioInfo> audioInfos = new ArrayList<AudioInfo>();
        AudioInfo audioInfo;
        for (AudioDetailBean detailBean : playLists) {
            audioInfo = BeanConverter.convert(detailBean);
            // equals is called on currentToken, which is never null, so a null token on a queue
            // entry simply fails to match.
            if (currentToken.equals(detailBean.getAudioToken())) {
                audioInfo.setPlayState(playstate);
                playingAudio = audioInfo;
                playingAudioId = audioInfo.getAudioID();
            }
            audioInfos.add(audioInfo);
        }
        return audioInfos;
    }

    /**
     * 显示播放列表
     */
    private void showPlaylist(List<AudioInfo> audioList) {
        try {
            // An empty list only updates the title; the old rows and adapter stay in place.
            if (audioList.size() == 0) {
                tvTitle.setText("播放列表（0）");
                return;
            }
            showContentView();
            audioInfos.clear();
            audioInfos.addAll(audioList);
            tvTitle.setText("播放列表（" + audioInfos.size() + "）");
            // The adapter and its listeners are created once; later calls push the refilled list
            // through setNewData.
            if (adapter == null) {
                adapter = new AudioPlaylistAdapter(mActivity, R.layout.story_audio_play_list_item, audioInfos);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Both lists are read at the same position, which relies on them having been
                    // filled from one queue in one order.
                    AudioInfo audioInfo = audioInfos.get(position);
                    AudioDetailBean bean = detailBeans.get(position);
                    // 只有发布类型为2时，才需要判断是否有权限
                    if (audioInfo.getPublishTypeIml() == 2 && !AudioAccessChecker.canPlay(audioInfo)) {
                        // Recorded before the dialog so a later successful share grants access to
                        // this row.
                        pendingSharePosition = position;
                        showPurchaseDialog(audioInfo);
                    } else {
                        this.togglePlayback(audioInfo, bean);
                    }

                    // Runs after either branch, so this toast can appear even when playback was
                    // toggled.
                    if (audioInfo.getPaymentType() > 1 && audioInfo.getAuditionType() == 2) {
                        ToastUtils.showShort(App.getContext(), "请先购买，才能听！");
                    }

                });
                adapter.setOnItemChildClickListener((adapter12, view, position) -> {
                    AudioInfo audioInfo = audioInfos.get(position);
                    if (audioInfo == null) {
                        return;
                    }
                    //只有发布类型为2时，才需要判断是否有权限
                    boolean isGift = audioInfo.getPublishType() == 2;
                    if (isGift && !AudioAccessChecker.canPlay(audioInfo)) {
                        pendingSharePosition = position;
                        this.showPurchaseDialog(audioInfo);
                    } else {
                        this.onChildItemClick(position);
                    }
                });
            } else {
                this.adapter.setNewData(this.audioInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void togglePlayback(AudioInfo audioInfo, AudioDetailBean bean) {
        // Read before acting so the same row toggles: a playing current item pauses, a paused one
        // resumes.
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        // 播放列表中的音频已经在播放，只切换播放状态
        if (audioInfo.getId() == playingAudioId) {
            if (isPlaying) {
                MediaManager.getInstance().pause();
            } else {
                MediaManager.getInstance().play();
            }
        } else {
            // 换音频播放
            Bundle b = new Bundle();
            // A different row starts from its token, with its queue type passed in the bundle.
            b.putString("bundle_key_queue_type", bean.getAudioBelongPlayQueueBeanString());
            MediaManager.getInstance().playFromMediaId(bean.getAudioToken(), b);
        }
    }

    public void onChildItemClick(int position) {
        AudioInfo audio = audioInfos.get(position);
        if (audio == null) {
            return;
        }

        // Type 3 rows play a herald clip from the child button; all others share, with no pending
        // access to grant.
        if (audio.getPublishTypeIml() == 3) {
            playWithHerald(audio);
        } else {
            pendingSharePosition = -1;
            shareAudio(audioInfos.get(position));
        }
    }


    protected void playWithHerald(AudioInfo audioInfo) {
        if (audioInfo == null) return;

        // Captured before the herald starts so the callbacks know whether main playback was
        // running.
        final boolean isPlaying = MediaManager.getInstance().isPlaying();
        AudioPlayer.playHerald(getContext(), audioInfo.getHeraldSourceUrl(), new AudioPlayer.DialogCallback() {
            @Override
            public void onConfirm() {
                if (isPlaying) {
                    // After confirming, main playback resumes 1.5 seconds later, and only if it
                    // was playing when the herald began.
                    Observable.just(1).delay(1500, TimeUnit.MILLISECONDS).
                            compose(RxSchedulers.applySchedulers()).
                            subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    MediaManager.getInstance().play();
                                }
                            });
                }
            }

            @Override
            public void onCancel() {
                // Cancelling keeps main playback paused, again only if it had been playing.
                if (isPlaying) {
                    MediaManager.getInstance().pause();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void shareAfterPurchase(AudioInfo audio) {
        this.shareAudio(audio);
    }

    public void showPurchaseDialog(AudioInfo audio) {
        // The purchase dialog's callback shares the same item.
        PurchaseManager.getInstance().showPurchaseDialog(mActivity, rootView, audio, () -> shareAfterPurchase(audio));
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.log("AlbumDetailAudioListFragment->onStart>>> : ");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.log("AlbumDetailAudioListFragment->onResult>>> : ");
            // Grants access only for a recorded position still inside the list; a plain share
            // leaves it at -1 and grants nothing.
            if (pendingSharePosition > -1 && pendingSharePosition < audioInfos.size()) {
                AudioAccessChecker.grantAccess(audioInfos.get(pendingSharePosition).getAudioID());
                // The row is redrawn 300 ms later; pendingSharePosition is read when the delay
                // ends, not when it was scheduled.
                Observable.just(1).delay(300, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        refreshItem(o);
                    }

                    public void refreshItem(Integer o) throws Exception {
                        adapter.notifyItemChanged(pendingSharePosition);
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.log("AlbumDetailAudioListFragment->onError>>> : ");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.log("AlbumDetailAudioListFragment->onCancel>>> : ");
        }
    };

    private void shareAudio(AudioInfo audioInfo) {
        if (audioInfo == null) {
            return;
        }

        // The link carries the item's id and name as query parameters.
        String shareUrl = "pages/audio/play?channel=SelfAndroidApp&from=AudioPlay&id=" + audioInfo.getId();
        String url = shareUrl + "&name=" + audioInfo.getName();

        String title = audioInfo.getName();
        // With an album name the title becomes a sentence naming album and item; otherwise it is
        // just the item name.
        if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getAlbumName())) {
            title = "我和孩子正在听故事《" + audioInfo.getAlbumName() + "》—" + audioInfo.getName() + "，超级好听！";
        }
        String summary = audioInfo.getSubName();
        String imagePath = audioInfo.getImg();
        // Passed empty, so the share uses the remote image from getImg.
        String localPath = "";
        ShareHelper.share(mActivity, localPath, imagePath, title, summary, url, shareListener);
    }

    @OnClick(R.id.story_audio_play_list_layout)
    public void onClickCloseBtn() {
        ((AudioPlayActivity) mActivity).close();
    }

    @OnClick(R.id.story_audio_play_list_iv_circle_mode)
    public void onClickCircleMode() {
        try {
            // Cycles 0 to 1 and 1 back to 0.
            circleMode = nextCircleMode(circleMode);
            ivCircleMode.setImageDrawable(circleModeDrawable(circleMode));
            switch (circleMode) {
                case 0:
                    ToastUtils.showLong(mActivity, "已切换到列表循环");
                    break;
                case 1:
                    ToastUtils.showLong(mActivity, "已切换到单曲循环");
                    break;
            }
            // Persisted first, then the host activity is told of the new mode with "播放列表" as its
            // source; MediaManager is not changed here.
            playModeController.saveCircleMode(circleMode);
            ((AudioPlayActivity) mActivity).updateCircleMode(circleMode, "播放列表");
            Log.i(TAG, "clickControlMode: " + circleMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any mode other than 1 gets the list icon.
     */
    private Drawable circleModeDrawable(int mode) {
        switch (mode) {
            case 0:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);
            case 1:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_single);
            default:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);

        }
    }

    /**
     * Applies the mode to MediaManager; values other than 0 and 1 leave its repeat setting
     * unchanged.
     */
    private void applyCircleMode() {
        switch (circleMode) {
            case 0:
                MediaManager.getInstance().setSingleRepeat(false);
                break;
            case 1:
                MediaManager.getInstance().setSingleRepeat(true);
                break;
        }
    }

    /**
     * Entry point for the host to push a mode in: updates field, icon and MediaManager together.
     */
    public void setCircleMode(int mode) {
        try {
            this.circleMode = mode;
            ivCircleMode.setImageDrawable(circleModeDrawable(this.circleMode));
            applyCircleMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int nextCircleMode(int current) {
        // Example: with two modes, current 1 gives (1 + 1) % 2 = 0.
        return (current + 1) % circleModes.length;
    }

    public void scrollToPlaying() {
        try {
            // indexOf uses AudioInfo equality; -1 results when nothing is current or the current
            // item is not in the shown list.
            int index = audioInfos.indexOf(playingAudio);
            if (index > -1) {
                recyclerView.scrollToPosition(index);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Offset 0 pins the current row to the top of the list rather than just making it
                // visible.
                mLayoutManager.scrollToPositionWithOffset(index, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasAudios() {
        return audioInfos != null && audioInfos.size() > 0;
    }

}

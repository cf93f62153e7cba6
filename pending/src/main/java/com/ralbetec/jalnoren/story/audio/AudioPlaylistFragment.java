/*
 * Shows the player's current queue as a scrollable list, marking each entry's download state and
 * play state, and lets the user switch between list loop and single loop. loadData and
 * PlaylistChangedEvent both read the queue from MediaManager, copy it into detailList, turn it
 * into AudioInfo rows in buildInfoList and hand them to showList, which creates or refreshes the
 * adapter. PlayStateChangedEvent only updates play states on the rows already shown. detailList
 * and infoList are kept in the same order, so the click handler can read both at one position.
 * playingAudioId and playingInfo drive the tap behaviour and scrollToPlayingItem.
 */
package com.ralbetec.jalnoren.story.audio;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.audio.event.PlaylistChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.PlayStateChangedEvent;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo.MediaType2;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>功能描述：</b>播放列表<br>
 */
public class AudioPlaylistFragment extends BaseFragment<IPresenter<AudioPlaylistView>, AudioPlaylistView> {

    private static final String TAG = "AudioPlaylistFragment";

    @BindView(R.id.story_audio_play_list_tv_title)
    TextView tvTitle;
    @BindView(R.id.story_audio_play_list_iv_circle_mode)
    ImageView ivCircleMode;
    @BindView(R.id.story_audio_play_list_rv_list)
    RecyclerView recyclerView;

    /**
     * The adapter is built on this exact instance, so showList refills it in place rather than
     * replacing it.
     */
    private List<AudioInfo> infoList = new ArrayList<>();
    /**
     * Holds the same entries in the same order as infoList; the click handler depends on this to
     * find the item's token and queue data.
     */
    private List<AudioDetailBean> detailList = new ArrayList<>();
    private AudioPlaylistAdapter playlistAdapter;

    /**
     * Used here only to read and save the circle mode.
     */
    private AudioTimer modeHelper;

    /**
     * Only the length is used, as the modulus in nextCircleMode.
     */
    private int[] circleModes = {0, 1};
    /**
     * 0 is list loop and 1 is single loop, matching the icons and toast texts below.
     */
    private int circleMode = 0;

    /**
     * Set by buildInfoList and the play-state handler; a tap on an item with this id toggles
     * pause/play instead of switching tracks.
     */
    private long playingAudioId;
    private AudioInfo playingInfo;

    /**
     * 是否支持懒加载
     *
     * @return boolean true支持，false关闭
     */
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_audio_play_list_fragment;
    }

    @Override
    protected IPresenter<AudioPlaylistView> initPresenter() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // initView running again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        modeHelper = new AudioTimer(mActivity, null);
        circleMode = modeHelper.getCircleMode();
        // Only the icon is set; MediaManager's repeat flag is not touched here. An unknown saved
        // value leaves the layout's default icon.
        switch (circleMode) {
            case 0:
                ivCircleMode.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list));
                break;
            case 1:
                ivCircleMode.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_single));
                break;
        }
    }

    @Override
    public void loadData() {
        List<AudioDetailBean> list = MediaManager.getInstance().getQueue();
        // A null or empty queue leaves the current list and title as they are.
        if (list != null && list.size() > 0) {
            // detailList is refilled before showList so positions line up with the new rows.
            detailList.clear();
            detailList.addAll(list);
            showList(buildInfoList(list));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /****************************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PlayStateChangedEvent event) {
        final PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        final AudioDetailBean currentBean = MediaManager.getInstance().getCurrentAudio();

        // No schedulers are applied, so map and subscribe run synchronously on the main thread; an
        // exception in map, such as from a null current audio, goes to the error consumer, is only
        // logged, and the adapter is not refreshed.
        Observable.just(infoList).map(new Function<List<AudioInfo>, Boolean>() {
            @Override
            public Boolean apply(List<AudioInfo> audios) throws Exception {
                for (AudioInfo info : audios) {
                    // Every row is reset first, so only rows whose id equals the current audio's
                    // id keep a live state.
                    info.setPlayState(PlaybackStateCompat.STATE_NONE);
                    if (info.getId() == currentBean.getAudioId()) {
                        info.setPlayState(playbackState.getState());

                        // Records the matched row for the click handler and scrollToPlayingItem.
                        playingAudioId = currentBean.getAudioId();
                        playingInfo = info;
                    }
                }
                return true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean state) throws Exception {
                playlistAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistChangedEvent event) {
        // 无论何种原因，只要查询到了播放列表，就更新界面
        List<AudioDetailBean> list = MediaManager.getInstance().getQueue();
        if (list != null && list.size() > 0) {
            detailList.clear();
            detailList.addAll(list);
            showList(buildInfoList(list));
        }
    }

    /****************************************************************************************************/

    private List<AudioInfo> buildInfoList(List<AudioDetailBean> detailBeans) {
        // This local shadows the field; the field changes only when showList copies this result
        // in.
        List<AudioInfo> infoList = new ArrayList<>();
        AudioDetailBean curAudio = MediaManager.getInstance().getCurrentAudio();
        // With no current audio, the empty token is compared to each item's token, so normally no
        // row is marked.
        String curToken = "";
        int state = MediaManager.getInstance().getPlaybackStateValue();
        // Maps "no state" to stopped, so the current row gets a state distinct from the reset
        // value used elsewhere.
        if (state == PlaybackStateCompat.STATE_NONE) {
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        // 下载状态，按音频 id 索引
        Map<String, DownloadState> map = new HashMap<>(64);
        for(DownloadInfo info : DownloadManager.getInstance().getDownloadInfoList(MediaType2.AUDIO)){
            map.put(info.getAudioId(), info.getState());
        }

        if (curAudio != null) {
            curToken = curAudio.getAudioToken();
        }
        for (AudioDetailBean item : detailBeans) {
            AudioInfo info = new AudioInfo();
            info.setId(item.getAudioId());
            info.setName(item.getAudioName());
            info.setSubName(item.getAudioSecondName());
            info.setTime(Integer.valueOf(item.getAudioPlayLen()));
            info.setState(map.get(String.valueOf(item.getAudioId())));
            info.setAlbumId(item.getAudioAlbumId());
            info.setAlbumName(item.getAudioAlbumName());
            info.setImg(item.getAudioImage());
            // The current item is matched by token, not id; a null item token simply fails the
            // equals.
            if (curToken.equals(item.getAudioToken())) {
                info.setPlayState(state);

                playingInfo = info;
                playingAudioId = info.getAudioID();
            }
            infoList.add(info);
        }
        return infoList;
    }

    private void showList(List<AudioInfo> list) {
        try {
            // Callers pass only non-empty lists, but an empty one would reset the title to 0 while
            // keeping the old rows.
            if (list.size() == 0) {
                tvTitle.setText("播放列表（0）");
                return;
            }
            showContentView();
            this.infoList.clear();
            this.infoList.addAll(list);

            tvTitle.setText("播放列表（" + infoList.size() + "）");
            // The adapter and its click listener are created once; later calls reuse them.
            if (playlistAdapter == null) {
                playlistAdapter = new AudioPlaylistAdapter(mActivity, R.layout.story_audio_play_list_item, this.infoList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(playlistAdapter);
                playlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The same position indexes both lists, relying on their shared order.
                        AudioInfo info = infoList.get(position);
                        AudioDetailBean detailBean = detailList.get(position);
                        boolean isPlaying = MediaManager.getInstance().isPlaying();
                        if (info.getId() == playingAudioId) {
                            if (isPlaying) {
                                MediaManager.getInstance().pause();
                            } else {
                                MediaManager.getInstance().play();
                            }
                        } else {
                            // A different item starts playback by its token, passing its queue
                            // data under the bundle key.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_queue_type",detailBean.getAudioBelongPlayQueueBeanString());
                            MediaManager.getInstance().playFromMediaId(detailBean.getAudioToken(),bundle);
                        }
                    }
                });
            } else {
                // Reattaches the adapter when the RecyclerView no longer holds it, e.g. after the
                // view was rebuilt while this field survived.
                if (recyclerView.getAdapter() != playlistAdapter) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    recyclerView.setAdapter(playlistAdapter);
                }
                playlistAdapter.setNewData(infoList);
            }
        } catch (Exception e) {
            // Any rendering error is printed and swallowed, leaving the list as it was.
            e.printStackTrace();
        }
    }

    /****************************************************************************************************/

    @OnClick({R.id.story_audio_play_list_tv_close, R.id.story_audio_play_list_layout})
    public void onClickCloseBtn() {
        ((AudioPlayActivity) mActivity).hidePlaylist();
    }

    @OnClick(R.id.story_audio_play_list_iv_circle_mode)
    public void onClickCircleMode() {
        try {
            // With two modes this flips the value: 0 becomes 1 and 1 becomes 0.
            circleMode = nextCircleMode(circleMode);
            ivCircleMode.setImageDrawable(getCircleModeDrawable(circleMode));
            switch (circleMode) {
                case 0:
                    ToastUtil.showToast(mActivity, "已切换到列表循环");
                    break;
                case 1:
                    ToastUtil.showToast(mActivity, "已切换到单曲循环");
                    break;
            }
            // The new mode is saved and passed to the activity, but applyCircleMode is not called
            // here; setCircleMode is the path that updates MediaManager.
            modeHelper.saveCircleMode(circleMode);
            ((AudioPlayActivity) mActivity).routeToFragment(circleMode, "播放列表");
            Log.i(TAG, "clickControlMode: " + circleMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取循环模式图标
     *
     * @param mode 循环模式
     * @return 模式图标
     */
    private Drawable getCircleModeDrawable(int mode) {
        switch (mode) {
            case 0:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);
            case 1:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_single);
            default:
                // Unknown modes fall back to the list-loop icon.
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_list_circle_mode_list);
        }
    }

    /**
     * 设置循环模式
     */
    private void applyCircleMode() {
        // Mode 1 turns single repeat on and mode 0 turns it off; any other value leaves
        // MediaManager unchanged.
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
     * Updates the icon and MediaManager but does not persist the mode through modeHelper.
     */
    public void setCircleMode(int mode) {
        try {
            this.circleMode = mode;
            ivCircleMode.setImageDrawable(getCircleModeDrawable(circleMode));
            applyCircleMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int nextCircleMode(int mode) {
        // Example: (1 + 1) % 2 = 0, so the cycle wraps back to list loop.
        return (mode + 1) % circleModes.length;
    }

    public void scrollToPlayingItem() {
        try {
            // indexOf relies on playingInfo being one of the rows copied into infoList by the last
            // build; a null or stale reference gives -1 and nothing scrolls.
            int index = infoList.indexOf(playingInfo);
            if (index > -1) {
                // The cast holds because showList only ever installs a LinearLayoutManager; offset
                // 0 puts the playing row at the top.
                recyclerView.scrollToPosition(index);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************************************************************/

    /**
     * 播放列表是否有数据
     *
     * @return true : 有数据
     */
    public boolean hasItems() {
        // False before the first non-empty queue has been shown.
        return infoList != null && infoList.size() > 0;
    }
}

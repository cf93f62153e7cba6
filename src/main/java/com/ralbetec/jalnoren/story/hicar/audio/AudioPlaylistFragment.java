/*
 * Shows the media player's current queue as a list, marks the playing item and scrolls to it.
 * loadData reads the queue from MediaManager, turns it into rows in resetPlayState, hands them to
 * the base paging fragment, then posts a scroll to the playing row. Selecting a row either toggles
 * pause and play for the current audio, or starts another audio and closes the activity. A
 * play-state event re-marks which row is playing and refreshes the whole adapter. playingAudioId
 * is written by both resetPlayState and updatePlayState and read by onPageSelected.
 */
package com.ralbetec.jalnoren.story.hicar.audio;

import io.reactivex.Observable;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarPagingFragment;
import com.ralbetec.jalnoren.story.hicar.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlaylistFragment extends BaseHiCarPagingFragment<IPresenter<MvpView>, MvpView> {

    /**
     * The id of the audio last seen as current. onPageSelected compares against it to decide
     * between toggling and switching audio.
     */
    private long playingAudioId;
    private AudioInfo playingAudio;
    private static final String TAG = "AudioPlaylistFragment";
    @BindView(R.id.hicar_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    private List<AudioDetailBean> audioDetails = new ArrayList<>();
    /**
     * Index into the filtered rows, not into the queue. Items left out of the rows are not
     * counted.
     */
    private int playingPosition = 0;

    @Override
    protected IPresenter<MvpView> initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hicar_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {
        // When the queue is null or empty, no rows are set, but the scroll below is still posted.
        audioDetails = MediaManager.getInstance().getQueue();
        if (audioDetails != null && audioDetails.size() > 0) {
            List<AlbumAudioHybridBean> silentlyAudioList = resetPlayState(audioDetails);
            setData(silentlyAudioList);
            // The emptiness check reads audioList rather than the rows just built. Rows can be
            // fewer than queue entries because resetPlayState drops some of them.
            if (audioList.size() == 0) {
                showEmptyState("暂时还没有音频~", R.drawable.hicar_empty_view);
            } else {
                refreshDelayed();
            }
        }

        // The scroll is posted to the RecyclerView's queue, so it runs after the data handed over
        // above has been taken in, not synchronously inside loadData.
        recyclerView.post(() -> bindAdapter());
    }

    /**
     * Converts queue entries into rows of type 31, keeping only entries whose publish type is at
     * most 1. The entry matching the current audio gets the live playback state and becomes
     * playingAudio. playingPosition is the number of rows kept before it. For example, queue [A
     * publish 2, B publish 0, C current] gives playingPosition 1.
     */
    private List<AlbumAudioHybridBean> resetPlayState(List<AudioDetailBean> audioDetails) {
        PlaybackStateCompat playbackStateCompat = MediaManager.getInstance().getPlaybackState();
        AudioDetailBean currentAudio = MediaManager.getInstance().getCurrentAudio();
        List<AlbumAudioHybridBean> silentlyAudioList = new ArrayList<>();

        for (AudioDetailBean audioDetail : audioDetails) {
            AlbumAudioHybridBean audioHybridBean = new AlbumAudioHybridBean();
            AudioInfo audioInfo = BeanConverter.audioFromDetail(audioDetail);
            // The converted id is cast to int before it is compared with the current audio's id.
            if ((int) audioInfo.getId() == currentAudio.getAudioId()) {
                audioInfo.setPlayState(playbackStateCompat.getState());
                playingAudioId = currentAudio.getAudioId();
                playingAudio = audioInfo;
                playingPosition = silentlyAudioList.size();
            }

            // The current audio is recorded even when its publish type keeps it out of the rows.
            // In that case playingPosition equals the number of rows kept before it, which is the
            // index of the next kept row.
            if (audioInfo.getPublishType() <= 1) {
                audioHybridBean.setAudioInfo(audioInfo);
                audioHybridBean.setItemType(31);
                silentlyAudioList.add(audioHybridBean);
            }
        }
        return silentlyAudioList;
    }

    /**
     * Scrolls so that the playing row sits 1 pixel from the start edge. The cast requires the
     * RecyclerView's layout manager to be a GridLayoutManager.
     */
    private void bindAdapter() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(playingPosition, 1);
    }

    @Override
    public int getItemWidth() {
        // Item width comes from the swdp_302px dimension resource.
        return mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_302px);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is switched off because the rows come only from the player's queue.
        refreshLayout.setEnableRefresh(false);
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadPage(int page, int pageSize, boolean silently) {
    }

    @Override
    protected String getQueueType() {
        return null;
    }

    @Override
    protected long getQueueId() {
        return 0;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Selecting the current audio toggles play and pause. Selecting any other audio starts it
     * through MediaManager and finishes the activity. When offline, another audio starts only if
     * it has a finished download or a default cache entry. For example, a half-downloaded audio
     * with no cache shows the no-network toast and nothing plays.
     */
    @Override
    public void onPageSelected(int position) {
        AudioInfo audioInfo = audioList.get(position).getAudioInfo();
        // The matching detail supplies the media token and queue string used when playback
        // switches.
        AudioDetailBean bean = findDetail(audioInfo);

        boolean isPlaying = MediaManager.getInstance().isPlaying();
        if (audioInfo.getId() == playingAudioId) {
            if (isPlaying) {
                MediaManager.getInstance().pause();
            } else {
                MediaManager.getInstance().play();
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                // getAudioID is the id used for the download and cache lookups, while getId is the
                // one compared with playingAudioId.
                int audioId = audioInfo.getAudioID();
                DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(String.valueOf(audioId));
                AudioCacheBean cache = AudioCacheQuery.findDefaultCache(audioId);
                if ((downloadInfo == null || downloadInfo.getState() != DownloadState.FINISHED) && cache == null) {
                    ToastUtils.show(mActivity, R.string.common_no_net);
                    return;
                }
            }
            Bundle bundle = new Bundle();
            // The queue description travels under bundle_key_queue_type along with the media token
            // passed to playFromMediaId.
            bundle.putString("bundle_key_queue_type", bean.getAudioBelongPlayQueueBeanString());
            MediaManager.getInstance().playFromMediaId(bean.getAudioToken(), bundle);
            mActivity.finish();
        }
    }

    /**
     * Linear search of the queue copy by audio id. Returns the first match, or null when there is
     * none.
     */
    private AudioDetailBean findDetail(AudioInfo audioInfo) {
        for (AudioDetailBean detail : audioDetails) {
            if (detail.getAudioId() == audioInfo.getId()) {
                return detail;
            }
        }
        return null;
    }

    /**
     * 播放状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(CodedName playStateEvent) {
        // The state and the current audio are read from MediaManager when the event arrives. The
        // event itself only triggers the refresh.
        final PlaybackStateCompat compat = MediaManager.getInstance().getPlaybackState();
        final AudioDetailBean bean = MediaManager.getInstance().getCurrentAudio();
        // The items are updated and the adapter refreshed on the main thread, where the list is
        // filled and bound.
        Observable.just(audioList)
                .map(list -> updatePlayState(bean, compat, list))
                .subscribe(aBoolean -> notifyIfChanged(aBoolean), throwable -> logPlayStateError(throwable));
    }

    /**
     * Resets every row to STATE_NONE and gives the live state only to the row of the current
     * audio, so the previously playing row loses its indicator. When bean is null, no row is
     * marked and playingAudioId keeps its old value. Always returns true.
     */
    private Boolean updatePlayState(AudioDetailBean bean, PlaybackStateCompat compat, List<AlbumAudioHybridBean> list) throws Exception {
        for (AlbumAudioHybridBean albumAudioHybridBean : list) {
            if (albumAudioHybridBean.getAudioInfo() != null) {
                albumAudioHybridBean.getAudioInfo().setPlayState(PlaybackStateCompat.STATE_NONE);
                if (bean != null && albumAudioHybridBean.getAudioInfo().getId() == bean.getAudioId()) {
                    albumAudioHybridBean.getAudioInfo().setPlayState(compat.getState());
                    playingAudioId = bean.getAudioId();
                    playingAudio = albumAudioHybridBean.getAudioInfo();
                }
            }
        }

        return true;
    }

    private void notifyIfChanged(Boolean aBoolean) throws Exception {
        // The flag is not read; the whole data set is redrawn on every event.
        adapter.notifyDataSetChanged();
    }

    /**
     * Errors from the update step are only logged at debug level, with the throwable's message.
     */
    private static void logPlayStateError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
    }
}

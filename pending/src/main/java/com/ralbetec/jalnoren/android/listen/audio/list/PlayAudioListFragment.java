/*
 * Shows the media session's play queue as a list, marks the row that is playing and each row's
 * download state, and turns taps into play or toggle requests. The queue callbacks convert queue
 * items to AudioDetailBean, rebuild the position-to-id map and pass the list to updateList.
 * updateList rebuilds items and then either creates the adapter or hands it the refilled list.
 * Playback and audio-change callbacks rewrite each row's playback state and refresh the adapter.
 * currentPosition and playingPosition are shared by tap handling, playNext, playPrevious and
 * scrollToAudio, and events the host must handle go out through the AudioListListener.
 */
package com.ralbetec.jalnoren.android.listen.audio.list;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.audio.AudioEventReporter;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioColumnItemBean;
import com.ralbetec.jalnoren.android.listen.audio.view.MultiItemDivider;
import com.ralbetec.jalnoren.base.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.network.rx.RxProgress;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放列表
 */

public class PlayAudioListFragment extends BaseAudioFragment<IPresenter<AudioPlaylistView>, AudioPlaylistView> {

    private static final String TAG = "Log_PlayAudioList";

    @BindView(R.id.recommend_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.audio_list_layout)
    LinearLayout listLayout;

    /**
     * Beans from the latest converted queue; index i here matches key i in audioIdMap, which
     * getNextAudio relies on.
     */
    private List<AudioDetailBean> audioList = new ArrayList<>();

    /**
     * Row models shown by the adapter; the adapter is built on this same list, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<AudioColumnItemBean> items = new ArrayList<>();

    /**
     * Maps list position (key) to audio id (value); rebuilt each time a queue arrives, just before
     * updateList runs.
     */
    private SparseIntArray audioIdMap = new SparseIntArray();
    private PlayAudioAdapter adapter;//适配器

    /**
     * Row last chosen by a tap, playNext or playPrevious; playSelected reads items at this index.
     */
    private int currentPosition;
    /**
     * Row of the audio last passed to scrollToAudio, or -1 when that audio is not in the list; a
     * tap on this row toggles play instead of starting it again.
     */
    private int playingPosition;

    /**
     * Set when an audio finishes and cleared only by resetAudioFinished.
     */
    private boolean audioFinished;
    /**
     * Host callbacks; every call site checks for null, so the fragment still works before
     * setListener is called.
     */
    private AudioListListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Forwarded to the host unchanged when a listener is set.
     */
    @Override
    protected void onLocalWatchTimeFinished() {
        if(listener!=null){
            listener.onLocalWatchTimeFinished();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // scrollToAudio casts the layout manager to LinearLayoutManager, so it must stay linear.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // A tap on the list container asks the host to hide the list, the same as the exit button.
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.hideList();
                }
            }
        });
    }

    @Override
    protected void initialize(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
    }


    @OnClick(R.id.iv_exit)
    public void hide() {
        if (listener != null) {
            listener.hideList();
        }
    }

    /**
     * Replaces the shown list; the host is told first, even when the new list is empty.
     */
    private void updateList(List<AudioDetailBean> audioList) {
        if (listener != null) {
            listener.onListUpdate();
        }
        this.audioList = audioList;

        items.clear();
        // With an empty list, items stays empty and the title is not changed.
        if (audioList.size() < 1) {
            return;
        }
        // The first non-empty list creates the adapter (createAdapter fills items) and a divider
        // sized to that first list; later lists refill items and pass the same list back through
        // setNewData.
        if (adapter == null) {
            adapter = createAdapter(audioList);
            MultiItemDivider divider = new MultiItemDivider(getContext(),
                    DividerItemDecoration.VERTICAL, R.drawable.common_rv_divider);
            divider.setItemCount(audioList.size());
            divider.setStartPosition(0);
            divider.setShowLast(true);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
        } else {//列表项目数量可变
            fillItems(audioList);
            adapter.setNewData(items);
        }
        // The title follows the source type of the first entry.
        updateTitle(audioList.get(0));
    }

    /**
     * Known source types set the album name or a fixed string; any other type leaves the previous
     * title in place.
     */
    private void updateTitle(AudioDetailBean audioDetailBean) {
        switch (audioDetailBean.getAudioSourceType()) {
            case "page_home_column":
                tvTitle.setText(audioDetailBean.getAudioAlbumName());
                break;
            case "page_download":
                tvTitle.setText(R.string.audio_list_title_download);
                break;
            case "page_recent":
                tvTitle.setText(R.string.audio_list_title_new);
                break;
            default:
                break;

        }
    }

    /**
     * Fills items and builds the adapter on them; child clicks compare the tapped row with
     * playingPosition. Example: with playingPosition 2, a tap on row 2 toggles play if the host
     * allows it, and a tap on row 4 sets currentPosition to 4 and starts that item.
     */
    private PlayAudioAdapter createAdapter(List<AudioDetailBean> audioList) {
        fillItems(audioList);
        PlayAudioAdapter adapter = new PlayAudioAdapter(R.layout.audio_fragment_item_list, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                currentPosition = position;
                if (currentPosition == playingPosition) {
                    if (listener != null && listener.canTogglePlay()) {
                        listener.togglePlay();
                    }
                } else {
                    playSelected();
                }
            }
        });
        return adapter;
    }


    /**
     * Starts the item at currentPosition through the inherited startAudioPlay, passing its token
     * and its queue string, after reporting an event.
     */
    private void playSelected() {
        AudioColumnItemBean selectedAudio = items.get(currentPosition);
        if (selectedAudio != null) {
            AudioEventReporter.report(mActivity, "");
            startAudioPlay(selectedAudio.getAudioToken(), selectedAudio.getAudioBelongPlayQueueBeanString());
        }
    }

    /**
     * Appends one row per bean, so callers clear items first; the playing token and the download
     * states are looked up once before the loop, not per row.
     */
    private void fillItems(List<AudioDetailBean> audioList) {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(mActivity);
        String playingAudioToken = null;
        // The playing audio is identified by the token in the controller's metadata; with no
        // controller or no metadata, no row gets a playback state.
        if (mediaController != null && mediaController.getMetadata() != null) {
            AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(mediaController.getMetadata().getBundle());
            if (audioDetailBean != null) {
                playingAudioToken = audioDetailBean.getAudioToken();
            }
        }

        // Download states of all audio downloads, keyed by audio id string, so each row needs one
        // map lookup.
        Map<String, DownloadState> downloadStateMap = new HashMap<>(64);
        List<DownloadInfo> downloadInfos = DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
        for (DownloadInfo downloadInfo : downloadInfos) {
            downloadStateMap.put(downloadInfo.getAudioId(), downloadInfo.getState());
        }

        for (AudioDetailBean audio : audioList) {
            AudioColumnItemBean item = new AudioColumnItemBean();
            item.setAudioId(audio.getAudioId());
            item.setAudioName(audio.getAudioName());
            item.setAudioPlayLen(audio.getAudioPlayLen());
            // The download map keys are strings, so the id is converted; an audio that was never
            // downloaded gets a null state.
            item.setState(downloadStateMap.get(String.valueOf(audio.getAudioId())));
            item.setAudioAlbumId(audio.getAudioAlbumId());
            item.setAudioToken(audio.getAudioToken());
            item.setAudioAlbumName(audio.getAudioAlbumName());
            item.setAudioBelongPlayQueueBeanString(audio.getAudioBelongPlayQueueBeanString());

            // Only the row whose token matches the playing audio takes the controller's current
            // playback state; the others keep the bean's default.
            if (playingAudioToken != null && playingAudioToken.equals(audio.getAudioToken())) {
                item.setPlaybackState(mediaController.getPlaybackState().getState());
            }
            items.add(item);
        }
    }


    @Override
    public void onBrowserReady() {

    }

    /**
     * Only error, playing, stopped and paused change the rows; other states such as buffering
     * leave the list as it is.
     */
    @Override
    public void onPlaybackStateUpdated(final PlaybackStateCompat state, final AudioDetailBean audio, boolean ready) {
        if (state.getState() == PlaybackStateCompat.STATE_ERROR ||
                state.getState() == PlaybackStateCompat.STATE_PLAYING ||
                state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            // Every row is reset to none and then rows whose id matches the audio take the new
            // state, so the previously playing row is cleared.
            for (AudioColumnItemBean item : items) {
                item.setPlaybackState(PlaybackStateCompat.STATE_NONE);
                if (audio.getAudioId() == item.getAudioId()) {
                    item.setPlaybackState(state.getState());
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On a new audio, rows with its id show paused and all others show none, until a playback
     * state update arrives.
     */
    @Override
    public void onAudioChanged(AudioDetailBean audio, boolean ready) {
        for (AudioColumnItemBean item : items) {
            item.setPlaybackState(PlaybackStateCompat.STATE_NONE);
            if (audio.getAudioId() == item.getAudioId()) {
                item.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list from a changed queue; a null or empty queue is ignored and the current
     * list stays.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onQueueUpdated(List<MediaSessionCompat.QueueItem> queue) {
        //观察队列变化，更新列表
        Log.i(TAG, " onPlayQueueChanged ");
        if (queue != null && queue.size() > 0) {
            // Queue items are converted in queue order, so list index equals queue index.
            Observable.just(queue)
                    .map(new Function<List<MediaSessionCompat.QueueItem>, List<AudioDetailBean>>() {
                        @Override
                        public List<AudioDetailBean> apply(List<MediaSessionCompat.QueueItem> queueItems) throws Exception {
                            List<AudioDetailBean> list = new ArrayList<>();
                            for (MediaSessionCompat.QueueItem queueItem : queueItems) {
                                list.add(AudioProviderUtil.createAudioDetailBeanFromQueueItem(queueItem));
                            }
                            return list;
                        }
                    })
                    .compose(RxProgress.asyncTransformer())
                    .subscribe(new Consumer<List<AudioDetailBean>>() {
                        @Override
                        public void accept(List<AudioDetailBean> list) throws Exception {
                            Log.i(TAG, "onPlayQueueInit success ");
                            // The map is rebuilt from the same list that updateList receives,
                            // which keeps positions and ids aligned.
                            audioIdMap.clear();
                            for (int i = 0; i < list.size(); i++) {
                                audioIdMap.put(i, list.get(i).getAudioId());
                            }
                            updateList(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Conversion errors are only logged and the shown list is not changed.
                            Log.i(TAG, "onPlayQueueInit throwable " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * On first load the host hears of the browser connection first; then the queue is converted as
     * in onQueueUpdated, or, when it is null or empty, the host is told the queue is empty.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onQueueLoaded(List<MediaSessionCompat.QueueItem> queue) {
        Logger.log("Log_PlayAudioActivity", " onBrowserConnect = " + listener);
        if (listener != null) {
            listener.onBrowserConnected();
        }
        if (queue != null && queue.size() != 0) {
            Observable.just(queue)
                    .map(new Function<List<MediaSessionCompat.QueueItem>, List<AudioDetailBean>>() {
                        @Override
                        public List<AudioDetailBean> apply(List<MediaSessionCompat.QueueItem> queueItems) throws Exception {
                            List<AudioDetailBean> list = new ArrayList<>();
                            for (MediaSessionCompat.QueueItem queueItem : queueItems) {
                                list.add(AudioProviderUtil.createAudioDetailBeanFromQueueItem(queueItem));
                            }
                            return list;
                        }
                    })
                    .compose(RxProgress.asyncTransformer())
                    .subscribe(new Consumer<List<AudioDetailBean>>() {
                        @Override
                        public void accept(List<AudioDetailBean> list) throws Exception {
                            Log.i(TAG, "onPlayQueueInit success ");
                            audioIdMap.clear();
                            for (int i = 0; i < list.size(); i++) {
                                audioIdMap.put(i, list.get(i).getAudioId());
                            }
                            updateList(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i(TAG, "onPlayQueueInit throwable " + throwable.getMessage());
                        }
                    });
        } else {
            if(listener!=null){
                listener.onQueueEmpty();
            }
        }
    }

    @Override
    public void onWatchTimeFinished() {
        if (listener != null) {
            listener.onWatchTimeFinished();
        }
    }

    /**
     * Only records the finish; resetAudioFinished clears the flag.
     */
    @Override
    protected void onAudioFinished() {
        Logger.log("Log_PlayAudioActivity", " onAudioFinish ");
        audioFinished = true;
    }

    @Override
    public String getCurrentPage() {
        return "";
    }


    /**
     * This list uses no presenter.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    //获取下一个播放节目
    public AudioDetailBean getNextAudio(int currentPosition) {
        // Finds the entry whose stored audio id equals the argument and returns the entry after
        // it, wrapping to the first. Example with ids [11, 12, 13]: 12 gives the bean for 13, 13
        // gives the bean for 11, and an id not present gives null.
        for (int i = 0; i < audioIdMap.size(); i++) {
            if (audioIdMap.valueAt(i) == currentPosition) {
                if (i != audioIdMap.size() - 1) {
                    return audioList.get(i + 1);
                } else {
                    return audioList.get(0);
                }
            }
        }
        return null;
    }

    //查找音频在列表中的位置
    public int indexOfAudio(int id) {
        // Linear search of the stored ids; returns the position of the first match, or -1 when the
        // id is not in the current list.
        for (int i = 0; i < audioIdMap.size(); i++) {
            if (audioIdMap.valueAt(i) == id) {
                return  i;
            }
        }
        return -1;
    }

    public void setListener(AudioListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void playNext() {
        // Wraps past the end: with 5 entries, position 4 becomes 0; any other position moves up by
        // one.
        currentPosition = currentPosition + 1 > audioList.size() - 1 ? 0 : currentPosition + 1;
        playSelected();
        Log.i(TAG, "playNext2Position: " + currentPosition);
    }

    public void playPrevious() {
        // Wraps past the start: with 5 entries, position 0 becomes 4.
        currentPosition = currentPosition - 1 < 0 ? audioList.size() - 1 : currentPosition - 1;
        playSelected();
        Log.i(TAG, "" + currentPosition);
    }

    public void resetAudioFinished() {
        audioFinished = false;
    }

    /**
     * Makes the given audio the playing row and brings it into view; does nothing until the
     * adapter exists.
     */
    public void scrollToAudio(int audioId) {
        //滚动把选中音频滚到顶部
        if (adapter != null) {
            // playingPosition is updated even when the id is not found (-1), so after that no row
            // counts as playing for taps.
            playingPosition = indexOfAudio(audioId);
            adapter.notifyItemChanged(playingPosition);
            if (playingPosition != -1) {
                // scrollToPosition alone only makes the row visible; the offset call that follows
                // puts it at the top edge.
                recyclerView.scrollToPosition(playingPosition);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(playingPosition, 0);
            }
        }
    }
}

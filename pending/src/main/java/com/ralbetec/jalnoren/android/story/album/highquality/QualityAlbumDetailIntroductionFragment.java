/*
 * Shows an album's introduction items in a list and plays each item's audio through AudioPlayer.
 * Playback starts either when the user taps one of two icons in a row or automatically, in
 * sequence, on the first visit to an album. initView reads the album id and name from the
 * arguments and sets up the list. loadData runs as the BaseFragment hook and on an AlbumDataEvent
 * reload; it copies the argument items into the shared list the adapter displays. onPause and
 * onDestroy stop playback and clear the playing flags.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.album.scroller.TopSmoothScroller;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import app.audio4.AudioPlayer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.BaseFragment;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc  : 专辑简介
 */
public class QualityAlbumDetailIntroductionFragment extends BaseFragment {
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    private QualityIntroductionAdapter adapter;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;
    private AnswerEntranceListener scrollListener;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by a
     * notify call rather than replaced.
     */
    private List<AlbumInfo.DetailItem> items = new ArrayList<>();
    private long albumId;
    private String albumName;
    private boolean firstEnter;
    private AlbumInfo albumDetail = new AlbumInfo();
    private boolean pendingLoad = false;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cursor for the auto-play chain in playFromIndex; reset to 0 on a first visit and advanced by
     * one each time an item stops.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_role_voice_list_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // getArguments() must be non-null; a missing album_id reads as 0.
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        albumDetail.setId(albumId);
        albumDetail.setName(albumName);
        refreshLayout.setEnableRefresh(false);
        // The bound fields are looked up again from rootView by the same ids; the setEnableRefresh
        // call above runs on the previously bound refresh layout.
        refreshLayout = rootView.findViewById(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView = rootView.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView);
        recyclerViewFooter = rootView.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
        adapter = new QualityIntroductionAdapter(items);
        // Smooth scrolls are routed through TopSmoothScroller instead of the default scroller;
        // playFromIndex relies on this when it scrolls to the item now playing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getContext());
                topSmoothScroller.setTargetPosition(position);
                startSmoothScroll(topSmoothScroller);
            }
        });
        // With no item animator, the frequent notifyItemChanged calls for play state redraw rows
        // at once instead of running the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    // The second argument is true only while the user is dragging the list; a null
                    // listener simply turns off this forwarding.
                    scrollListener.onScrollStateChanged(newState, newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
            }
        });
        //子项添加点击
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChildClick(adapter, view, position));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    StoryStatistics.report(albumDetail, null, "");
                }
            }
        });
    }

    private void setupRefresh(Integer aLong) throws Exception {
        refreshLayout.setFooterMaxDragRate(3.0F);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    private void startAutoPlay(Integer aLong) throws Exception {
        playFromIndex();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //音频点播放
        if ((view.getId() == R.id.story_audio_role_voice_iv || view.getId() == R.id.story_audio_role_iv)) {
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.show(mActivity, R.string.common_no_net);
                return;
            }
            // audioStatus starts with the 1-based episode number (position 2 gives "3-") and is
            // reported only when the item has a source URL.
            StringBuilder audioStatus = new StringBuilder("");
            //第几集
            audioStatus.append((position + 1)).append("-");
            String fileUrl = items.get(position).getSourceUrl();
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }
            String context = "";
            if (view.getId() == R.id.story_audio_role_voice_iv) {
                context = "";
            } else {
                context = "";
            }
            audioStatus.append(context);
            // A tap on the item already playing stops it and clears its flag; any other tap starts
            // the tapped item and leaves clearing the old one to playAudio's onStart.
            if (items.get(position).isPlaying()) {
                audioStatus.append("");
                items.get(position).setPlaying(false);
                adapter.notifyItemChanged(position);
                AudioPlayer.stop();
            } else {
                audioStatus.append("");
                playAudio(adapter, position, fileUrl);
            }
            StoryStatistics.report(albumDetail, null, audioStatus.toString());
        }
    }

    private void playAudio(BaseQuickAdapter adapter, int position, String fileUrl) {
        AudioPlayer.play(getContext(), fileUrl, new AudioPlayer.DialogCallback() {
            @Override
            public void onStart() {
                // Exactly one item, the tapped position, ends up flagged as playing; the whole
                // list is refreshed because the previously playing row may be anywhere.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setPlaying(i == position);
                    LogUtils.debug("QualityAlbumDetailIntroductionFragment->initView>>> : "
                            + position + " , " +
                            items.get(position).isPlaying());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStop() {
                items.get(position).setPlaying(false);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Plays items one after another from currentIndex: each onStop clears the row, advances the
     * cursor and calls this method again. With three items it plays indices 0, 1 and 2, then stops
     * at 3 on the size check.
     */
    private void playFromIndex() {
        LogUtils.debug("" + items.isEmpty() + " ,position : " + currentIndex);
        if (items.isEmpty()) {
            return;
        }
        if (currentIndex < items.size()) {
            String url = items.get(currentIndex).getSourceUrl();
            LogUtils.debug("" + url);
            AudioPlayer.play(getContext(), url, new AudioPlayer.DialogCallback() {
                @Override
                public void onStart() {
                    items.get(currentIndex).setPlaying(true);
                    adapter.notifyItemChanged(currentIndex);
                    recyclerView.smoothScrollToPosition(currentIndex);
                }

                @Override
                public void onStop() {
                    items.get(currentIndex).setPlaying(false);
                    adapter.notifyItemChanged(currentIndex);
                    currentIndex++;
                    playFromIndex();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDataEvent event) {
        // Events without the reload flag are ignored; a reload adopts the event album's id and
        // name before reading the item list again.
        if (event.reload) {
            albumId = event.album.getId();
            albumName = event.album.getName();
            albumDetail.setId(albumId);
            albumDetail.setName(albumName);
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the disposables cancels the pending 300 ms and 600 ms delayed calls, so
        // setupRefresh and startAutoPlay cannot run after destruction.
        disposables.clear();
        stopPlayback();
        EventBus.a().c(this);
    }

    public void stopPlayback() {
        for (AlbumInfo.DetailItem item : items) {
            item.setPlaying(false);
        }
        // adapter is null until initView has run, so this public method can be called earlier
        // without failing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AudioPlayer.stop();
    }

    @Override
    public void loadData() {
        //传过来的音频资源
        ArrayList<AlbumInfo.DetailItem> audioItems = getArguments().getParcelableArrayList("quality_album_detail_items");
        //添加集数
        for (int i = 0; audioItems != null && i < audioItems.size(); i++) {
            audioItems.get(i).setPosition(i);
        }
        // The flag is read per album id with default true and stored as false at once, before the
        // empty-list check. A load with no items therefore still uses up the first visit.
        firstEnter = PreferenceHelper.getInstance("ALBUM_FIRST_ENTER").getBoolean("" + albumId, true);
        if (firstEnter) {
            PreferenceHelper.getInstance("ALBUM_FIRST_ENTER").putBoolean("" + albumId, false);
        }
        if (audioItems == null || audioItems.isEmpty()) {
            return;
        }
        // The list is replaced only when new items exist; an empty or missing argument list leaves
        // the current items shown.
        items.clear();
        items.addAll(audioItems);
        adapter.notifyDataSetChanged();
        //初始化下拉刷新
        disposables.add(Observable.just(1).delay(300, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain()).subscribe(this::setupRefresh));
        //首次进入的话，应自动播放第一问
        if (firstEnter) {
            currentIndex = 0;
            disposables.add(Observable.just(1).delay(600, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain()).subscribe(this::startAutoPlay));
            StoryStatistics.report(albumDetail, null, "");
        }
    }

    public void setScrollListener(AnswerEntranceListener listener) {
        this.scrollListener = listener;
    }
}

/*
 * Shows a paged, pull-to-refresh grid of mixed album and audio rows and keeps each audio row's
 * play state in step with MediaManager. Subclasses supply the refresh layout, RecyclerView,
 * footer, page key and queue type, and implement loadPage. Pull-to-refresh, the load-more
 * listener, scroll preloading and refreshData all go through loadData2, which sets isLoading and
 * isAppend before calling loadPage. The subclass reports back through onDataLoaded, which replaces
 * or appends rows, or through showErr, which rolls back the page; both clear isLoading. EventBus
 * play-change events rewrite play states in the shared items list and redraw the adapter.
 */
package com.ralbetec.jalnoren.story;

import router.RouteNavigator;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import app.model2.AudioChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import errors.ApiError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.callback.AudioDownloadCallback;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.android.story.StoryCommonGridItemDecoration;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.download2.FlowNetCheck;
import dialog.DialogCallbacks;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStoryPagingFragment<P extends IPresenter<V>, V extends AudioPlaylistView> extends BaseFragment<P, V> {
    /**
     * The adapter is built on this same list, so every mutation here must be followed by a notify
     * call. All click handlers index into it by adapter position.
     */
    protected List<AlbumAudioHybridBean> items = new ArrayList<>();

    protected StoryCommonAlbumAudioHybridAdapter adapter;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingMoreFooterView loadingMoreFooter;

    /**
     * This is the last page requested. Load-more pre-increments it, a refresh resets it to 0, and
     * showErr steps it back after a failed append.
     */
    protected int pageIndex = 0;
    /**
     * Scroll preloading fires when the last visible position is within this many rows of the end.
     * For example, with 20 rows, position 15 passes because 15 >= 20 - 5.
     */
    protected int preloadThreshold = 5;
    /**
     * Re-read on every loadData2. While it is false, scroll preloading is skipped.
     */
    protected boolean hasNetwork = true;
    /**
     * Set by the request and read by onDataLoaded and showErr to decide between appending and
     * replacing.
     */
    protected boolean isAppend = false;
    /**
     * Allows one load in flight. loadData2 sets it, and only onDataLoaded or showErr clear it, so
     * every loadPage call must end in one of them.
     */
    protected boolean isLoading = false;
    /**
     * Cleared when a page returns fewer than 10 rows or when showNoMoreFooter runs. Only a later
     * page of 10 or more rows sets it back to true.
     */
    protected boolean canLoadMore = true;
    /**
     * Shared by isFastClick and isRapidClick, so a call to either one moves the baseline for both.
     */
    private long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required for the @Subscribe handlers below and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null) {
            // setupAdapter added the adapter as a lifecycle observer. The null check covers a
            // fragment destroyed before bindEventListener ran.
            getLifecycle().removeObserver(adapter);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        if (items == null || items.size() <= 0) {
            return;
        }

        boolean changed = updatePlayState(items);
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CodedName event) {
        final AudioDetailBean belongAudioDetail = MediaManager.getInstance().getCurrentAudio();
        final int playState = MediaManager.getInstance().getPlaybackStateValue();
        // The current audio counts as this page's only when its belong page equals
        // getBelongPage().
        boolean isCurrentPlay = belongAudioDetail != null && getBelongPage() != null && getBelongPage().equals(belongAudioDetail.getAudioBelongPage());

        if (!isCurrentPlay) {
            // The chain works on the shared items list by reference, so the loop changes the beans
            // the adapter shows. The subscriber only redraws.
            Observable.just(items)
                    .map(new Function<List<AlbumAudioHybridBean>, Boolean>() {
                        @Override
                        public Boolean apply(List<AlbumAudioHybridBean> result) throws Exception {
                            boolean isChanged = false;
                            for (AlbumAudioHybridBean bean : result) {
                                int type = bean.getItemType();
                                // Only item types 31 to 44 are treated as audio rows here.
                                if (30 < type && type < 45) {
                                    if (bean.getAudioInfo() != null && bean.getAudioInfo().getPlayState() != 0) {
                                        bean.getAudioInfo().setPlayState(0);
                                        isChanged = true;
                                    }
                                }
                            }
                            return isChanged;
                        }
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<Boolean>() {
                                   @Override
                                   public void accept(Boolean result) throws Exception {
                                       if (result) {
                                           Logger.debug("isChanged", "" + result);
                                           adapter.notifyDataSetChanged();
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Logger.debug(com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
                                }
                            });
            return;
        }


        // The current audio belongs to this page, so rows are cleared and the playing one is
        // re-marked.
        Observable.just(items)
                .map(new Function<List<AlbumAudioHybridBean>, Boolean>() {
                    @Override
                    public Boolean apply(List<AlbumAudioHybridBean> result) throws Exception {
                        boolean isChanged = false;
                        for (AlbumAudioHybridBean bean : result) {
                            int type = bean.getItemType();
                            if (30 < type && type < 45) {
                                if (bean.getAudioInfo() != null) {
                                    if (bean.getAudioInfo().getPlayState() != 0) {
                                        bean.getAudioInfo().setPlayState(0);
                                        isChanged = true;
                                    }
                                    // A matching row is zeroed and then set to playState, so
                                    // isChanged is true even when its state was already correct. A
                                    // row at 3 stays at 3 but still triggers a redraw.
                                    if (bean.getAudioInfo().getId() == belongAudioDetail.getAudioId()) {
                                        bean.getAudioInfo().setPlayState(playState);
                                        isChanged = true;
                                    }
                                }
                            }
                        }
                        // A playback state value of 3 counts as playing in the posted event. The
                        // event is posted from inside map, after the loop.
                        boolean isPlaying = playState == 3;
                        EventBus.getDefault().post(new AlbumRefreshEvent(getBelongPage(), isPlaying));
                        return isChanged;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean result) throws Exception {
                                   if (result) {
                                       adapter.notifyDataSetChanged();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.debug(com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
                            }
                        });
    }


    @Override
    protected void bindEventListener() {
        // The order is required. setupRefresh creates the footer that the refresh handler uses,
        // and setupRecyclerView attaches the adapter that setupAdapter builds.
        setupRefresh();
        setupAdapter();
        setupRecyclerView();
    }

    private void setupAdapter() {
        adapter = new StoryCommonAlbumAudioHybridAdapter(items);
        // In the 4-span grid, type 21 rows take 2 spans so two sit side by side. Every other type
        // fills a row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int spanSize = 4;
                int type = items.get(position).getItemType();
                if (type == 21) {
                    spanSize = 2;
                }
                return spanSize;
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions that are no longer in the list, for example a position equal
                // to items.size().
                if (items.size() <= position) {
                    return;
                }
                try {
                    // The hook runs for every in-range click before type-specific handling.
                    onItemClicked(position);
                    AlbumAudioHybridBean bean = items.get(position);
                    // Type 41 rows only toggle selection, redraw themselves and report to
                    // onItemSelectChanged. They never navigate.
                    if (bean.getItemType() == 41) {
                        bean.setSelected(!bean.isSelected());
                        BaseStoryPagingFragment.this.adapter.notifyItemChanged(position);
                        onItemSelectChanged(position, bean.isSelected());
                        return;
                    }

                    // Types 10 and 30 go to their hooks and skip navigation.
                    if (bean.getItemType() == 10) {
                        onHeaderClick(position);
                        return;
                    } else if (bean.getItemType() == 30) {
                        onTagClick(position);
                        return;
                    }

                    // Album rows route with their id and name. Audio rows go through the network
                    // dialog, which plays the audio and routes on confirm.
                    if (bean.getAlbumInfo() != null) {
                        AlbumInfo albumInfo = bean.getAlbumInfo();
                        Bundle bundle = new Bundle();
                        bundle.putLong("album_id", albumInfo.getId());
                        bundle.putString("album_name", albumInfo.getName());
                        RouteNavigator.getInstance().navigate(albumInfo.getGoType(), bundle);
                    } else if (bean.getAudioInfo() != null) {
                        showDownloadDialog(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Dispatches by the clicked child's view id. Ids not listed here are ignored.
                int id = view.getId();
                if (R.id.story_audio_item_iv_delete == id || R.id.story_album_item_iv_delete == id) {
                    onDeleteItem(position);
                } else if (R.id.story_classify_header_tv_right_btn == id) {
                    // Plays the row after this one, not the clicked row.
                    playNextItem(position);
                } else if (R.id.story_audio_play_item_iv_download_state == id) {
                    handleDownloadClick(position);
                } else if (R.id.story_album_item_cl_more == id) {
                    onMoreClick(position);
                }

            }


        });
        getLifecycle().addObserver(adapter);
    }

    private void setupRecyclerView() {
        recyclerView = createRecyclerView();
        recyclerView.addItemDecoration(new StoryCommonGridItemDecoration(mActivity));
        // Four spans, matching the span-size lookup in setupAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Subclasses can turn off scroll preloading. The pull-up load-more listener stays
                // active.
                if (!isScrollLoadEnabled()) {
                    return;
                }
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();

                // All four conditions must hold: more data expected, no load in flight, near the
                // end, and a network at the last load.
                if (canLoadMore && !isLoading
                        && (lastVisibleItem >= totalItemCount - preloadThreshold) && hasNetwork) {
                    // The pre-increment requests the next page. The page size of 10 matches the
                    // short-page check in onDataLoaded.
                    loadData2(++pageIndex, 10, false, true);
                }
            }
        });
    }

    private void setupRefresh() {
        refreshLayout = createRefreshLayout();
        loadingMoreFooter = createFooterView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    // A refresh while loading is ended at once as failed, so the spinner does not
                    // hang. pageIndex is left alone.
                    if (isLoading) {
                        BaseStoryPagingFragment.this.refreshLayout.finishRefresh(false);
                        return;
                    }
                    // Resets paging and re-enables the footer, mirroring refreshData.
                    pageIndex = 0;
                    loadingMoreFooter.resetView();
                    BaseStoryPagingFragment.this.refreshLayout.setNoMoreData(false);
                    BaseStoryPagingFragment.this.refreshLayout.setFooterMaxDragRate(3.0f);
                    BaseStoryPagingFragment.this.refreshLayout.setEnableLoadMore(true);
                    // isAppend false makes onDataLoaded replace the list.
                    loadData2(pageIndex, 10, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ignores a load-more gesture while a request is in flight.
                if (isLoading) {
                    return;
                }

                loadData2(++pageIndex, 10, false, true);
            }
        });
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    public boolean isScrollLoadEnabled() {
        return true;
    }


    /**
     * This page key is compared with the current audio's belong page, embedded in the play-queue
     * string, and sent in AlbumRefreshEvent.
     */
    protected abstract String getBelongPage();

    /**
     * Passed as the search part of the play-queue string. It defaults to empty.
     */
    protected String getQueueExtra() {
        return "";
    }

    public abstract SmartRefreshLayout createRefreshLayout();


    public abstract RecyclerView createRecyclerView();

    public abstract LoadingMoreFooterView createFooterView();

    public void onItemClicked(int position) {
    }

    public void onDeleteItem(int position) {
    }

    public void onTagClick(int position) {
    }


    public void onHeaderClick(int position) {

    }

    public void onItemSelectChanged(int position, boolean selected) {

    }

    /**
     * This is the queue type used in buildPlayQueueString when a row's own id is not positive.
     */
    protected abstract String getQueueType();

    public void onMoreClick(int position) {

    }

    /**
     * Every load goes through here. A call made while loading is dropped. Otherwise it records the
     * append mode and network state before delegating.
     */
    private void loadData2(int startPage, int pageCount, boolean showLoading, boolean isAppend) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        this.isAppend = isAppend;
        hasNetwork = NetworkUtil.isNetworkAvailable(mActivity);
        loadPage(startPage, pageCount, showLoading);
    }


    /**
     * The implementation must finish by calling onDataLoaded or showErr, or isLoading stays set
     * and blocks all later loads.
     */
    public abstract void loadPage(int page, int pageCount, boolean showLoading);

    /**
     * The range starts at the old size. With 20 rows and 10 new, it inserts 10 at index 20.
     */
    protected void appendItems(List<AlbumAudioHybridBean> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            adapter.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * A null list keeps the old rows, but the adapter is still reset to items.
     */
    protected void refreshItems(List<AlbumAudioHybridBean> newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        }
        adapter.setNewData(items);
    }

    /**
     * Starts a programmatic refresh with the caller's page size and loading flag. It does nothing
     * if setupRefresh has not yet created the footer.
     */
    protected void refreshData(int pageCount, boolean showLoading) {
        if (loadingMoreFooter == null) {
            return;
        }

        pageIndex = 0;
        loadingMoreFooter.resetView();
        refreshLayout.setNoMoreData(false);
        refreshLayout.setFooterMaxDragRate(3.0f);
        refreshLayout.setEnableLoadMore(true);
        loadData2(pageIndex, pageCount, showLoading, false);
    }

    protected void finishRefresh(int delay) {
        refreshLayout.finishRefresh(delay);
    }

    protected void setLoadMoreEnabled(boolean enable) {
        // The flag is passed to finishLoadMore, which ends the footer's loading state.
        refreshLayout.finishLoadMore(enable);
    }

    protected void onDataLoaded(List<AlbumAudioHybridBean> beanList) {
        // Without a network, only a toast is shown. The rows are still applied.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showToastRes(mActivity, R.string.common_no_net);
        }
        // Marks the playing row before the rows reach the adapter, so it appears with the right
        // state.
        updatePlayState(beanList);

        if (!isAppend) {
            refreshItems(beanList);
            finishRefresh(300);
        } else {
            appendItems(beanList);
            isAppend = false;
            setLoadMoreEnabled(true);
        }
        // Cleared after the list update, so a scroll event during the update cannot start another
        // load.
        isLoading = false;

        // A null list makes no end-of-data decision, and canLoadMore keeps its old value.
        if (beanList == null) {
            return;
        }
        // A page with fewer than 10 rows is treated as the last one. With 7 rows, scroll loading
        // stops at once, and after 2.5 s the footer is disabled and a type 60 row is appended
        // unless one is already last. An empty page behaves the same way.
        if (beanList.size() < 10) {
            canLoadMore = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        canLoadMore = false;
                        if (refreshLayout != null) {
                            refreshLayout.setFooterMaxDragRate(3.0f);
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // item type 60 is the no-more-data footer
                        if (items.size() > 0 && items.get(items.size() - 1).getItemType() != 60) {
                            AlbumAudioHybridBean albumAudioHybridBean = new AlbumAudioHybridBean();
                            albumAudioHybridBean.setItemType(60);
                            items.add(albumAudioHybridBean);
                            adapter.notifyItemInserted(items.size() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2500);
        } else {
            canLoadMore = true;
        }
    }

    /**
     * Builds the queue string once, from the first audio row, and reuses it for every row. It sets
     * the current state on the first row whose queue string and id both match the current audio,
     * then stops. Other rows are not reset. It returns true only on a match.
     */
    protected boolean updatePlayState(List<AlbumAudioHybridBean> newItems) {
        AudioDetailBean bean = MediaManager.getInstance().getCurrentAudio();
        int playState = MediaManager.getInstance().getPlaybackStateValue();

        String queueStr = "";
        boolean playStateChanged = false;
        if (bean == null || newItems == null) {
            return playStateChanged;
        }

        String belongAudioQueueString = bean.getAudioBelongPlayQueueBeanString();
        for (AlbumAudioHybridBean item : newItems) {
            if (item.getAudioInfo() == null) {
                continue;
            }

            if (TextUtils.isEmpty(queueStr)) {
                queueStr = buildPlayQueueString(item);
            }
            if (queueStr.equals(belongAudioQueueString) && bean.getAudioId() == item.getAudioInfo().getId()) {
                item.getAudioInfo().setPlayState(playState);
                playStateChanged = true;
                break;
            }
        }
        return playStateChanged;
    }


    /**
     * By default the queue is the audio's album id with getQueueType(). When the row id is
     * positive, cateId 8 switches the type to album and keeps the album id, and any other cateId
     * uses tag with the row id. For example, row id 12, cateId 3 and album 500 give tag 12.
     */
    protected String buildPlayQueueString(AlbumAudioHybridBean bean) {
        AudioInfo audioInfo = bean.getAudioInfo();
        long queueId = audioInfo.getAlbumId();
        String queueType = getQueueType();
        if (bean.getId() > 0 ) {
            if (audioInfo.getCateId() != 8) {
                queueType = "tag";
                queueId = bean.getId();
            } else {
                queueType = "album";
            }
        }

        return AudioBelongPlayQueueBean.Builder.create()
                .withAudioBelongPage(getBelongPage())
                .withId(queueId)
                .withAudioSourceType(queueType)
                .withSearch(getQueueExtra())
                .toJson();
    }

    /**
     * Same queue and same media restarts nothing. Same queue with different media switches track
     * without retaking the queue. A different queue retakes it, and playing is assumed true.
     */
    protected AudioInfo playAudio(AlbumAudioHybridBean bean) {
        AudioInfo audioInfo = bean.getAudioInfo();
        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(getBelongPage(), getBelongPage(), getBelongPage(), audioInfo);
        String queueStr = buildPlayQueueString(bean);
        audioDetailBean.setAudioBelongPlayQueueBeanString(queueStr);
        boolean playing = false;
        AudioDetailBean currentPlayingAudioDetail = MediaManager.getInstance().getCurrentAudio();

        if (AudioBelongPlayQueueBean.isSameQueueForPlay(currentPlayingAudioDetail, queueStr)) {
            Logger.log("The Same Queue");
            if (AudioBelongPlayQueueBean.isSameMedia(currentPlayingAudioDetail, audioDetailBean.getAudioId())) {
                Logger.log("The Same Media");
            } else {
                Logger.log("Is Not The Same Media");
                startPlayQueue(audioDetailBean.getAudioToken(), queueStr, false);
            }
            playing = MediaManager.getInstance().isPlaying();
        } else {
            Logger.log("Is Not The Same Queue");
            startPlayQueue(audioDetailBean.getAudioToken(), queueStr, true);
            playing = true;
        }
        // Posted on every path, including when nothing was started.
        EventBus.getDefault().post(new AlbumRefreshEvent(getBelongPage(), playing));

        return audioInfo;
    }


    /**
     * Shows the network check dialog. Only confirm acts: it plays the row and then routes with the
     * audio info. Dismiss and cancel do nothing.
     */
    protected void showDownloadDialog(final AlbumAudioHybridBean bean) {
        final AudioInfo audioInfo = bean.getAudioInfo();

        FlowNetCheck.checkFlowNetwork(mActivity, audioInfo.getId(), true,
                "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new DialogCallbacks.DialogCallback() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onConfirm(boolean isVerify) {
                        playAudio(bean);
                        Bundle data = new Bundle();
                        data.putParcelable("audio_info", audioInfo);
                        RouteNavigator.getInstance().navigate(audioInfo.getGoType(), data);
                    }

                    @Override
                    public void cancel() {
                    }
                }, false);
    }

    /**
     * showStopPlayDialog calls this only from cancel, and always with false.
     */
    public interface PlayCallback {
        void onConfirm(boolean playNext);
    }

    /**
     * Returns without a dialog when nothing is loaded. Confirm resumes the current audio, and
     * cancel reports false to the callback.
     */
    protected void showStopPlayDialog(final PlayCallback callback) {
        AudioDetailBean currentAudioDetail = MediaManager.getInstance().getCurrentAudio();
        if (currentAudioDetail == null) {
            return;
        }
        long audioId = currentAudioDetail != null ? currentAudioDetail.getAudioId() : 0;
        FlowNetCheck.checkFlowNetwork(mActivity, audioId, true,
                "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new DialogCallbacks.DialogCallback() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onConfirm(boolean isVerify) {
                        MediaManager.getInstance().play();
                    }

                    @Override
                    public void cancel() {
                        callback.onConfirm(false);
                    }
                }, false);
    }

    protected void stopPlayback() {
        MediaManager.getInstance().stop();
    }

    /**
     * The caller must ensure a row exists at position + 1.
     */
    public void playNextItem(int position) {
        AlbumAudioHybridBean bean = items.get(position + 1);
        showDownloadDialog(bean);
    }


    /**
     * Hands the queue string and retake flag to MediaManager in a bundle, keyed by the audio
     * token.
     */
    protected void startPlayQueue(String audioTokenStr, String audioBelongPlayQueueStr, boolean isRetakeQueue) {
        // Nothing starts if either string is null. The caller still posts its AlbumRefreshEvent.
        if (audioTokenStr == null || audioBelongPlayQueueStr == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", audioBelongPlayQueueStr);
        bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(audioTokenStr, bundle);
    }

    /**
     * A null message keeps the default text, and an icon of 0 or less keeps the default image.
     */
    public void showEmptyState(final String msg, final int icon) {
        commonState.setupCallback(new EmptyStateCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                if (msg != null) {
                    ((TextView) view.findViewById(R.id.common_tv_empty_describe)).setText(msg);
                }
                if (icon > 0) {
                    ((ImageView) view.findViewById(R.id.common_iv_empty_default)).setImageResource(icon);
                }
            }
        });
        commonState.showCallback(EmptyStateCallback.class);
    }

    @Override
    public void showErr(ApiError error) {
        // Uses the message when it is non-empty, otherwise the error code. isLoading is cleared so
        // a later refresh or scroll can retry. A failed load-more steps pageIndex back, so the retry
        // asks for the same page.
        String tip = error.message;
        if (!TextUtils.isEmpty(error.message)) {
            tip = error.message;
        } else {
            tip = "异常错误：" + error.code;
        }
        isLoading = false;
        if (isAppend && pageIndex > 0) {
            pageIndex--;
        }
        isAppend = false;
        // Both finish calls are made because the failed request may have been a refresh or a
        // load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtil.showToast(mActivity, tip);
    }

    /**
     * Unlike the short-page path in onDataLoaded, the type 60 row is added immediately and the
     * layout is disabled after 500 ms.
     */
    public void showNoMoreFooter() {
        try {
            canLoadMore = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canLoadMore = false;
                    if (refreshLayout != null) {
                        refreshLayout.setFooterMaxDragRate(3.0f);
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }, 500);
            // Checking the last row's type keeps a second footer row from being added.
            if (items.size() > 0 && items.get(items.size() - 1).getItemType() != 60) {
                AlbumAudioHybridBean albumAudioHybridBean = new AlbumAudioHybridBean();
                albumAudioHybridBean.setItemType(60);
                items.add(albumAudioHybridBean);
                adapter.notifyItemInserted(items.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when called within 600 ms of the previous call to either click check. Every
     * call updates the timestamp. Calls at 0, 400 and 1100 ms after a long gap give false, true
     * and false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean compareTime = time - lastClickTime < 600;
        lastClickTime = time;
        return compareTime;
    }

    /**
     * Works the same as isFastClick with a caller-chosen interval in milliseconds.
     */
    public boolean isRapidClick(int interval) {
        long time = System.currentTimeMillis();
        boolean compareTime = time - lastClickTime < interval;
        lastClickTime = time;
        return compareTime;
    }

    /**
     * Stopped or errored downloads start, and waiting or started ones stop. Other states trigger
     * neither. The download info is then refreshed and the row redrawn in every case.
     */
    public void handleDownloadClick(final int position) {
        AlbumAudioHybridBean bean = items.get(position);
        DownloadState downloadState = bean.getAudioInfo().getDownloadInfo().getState();

        if (downloadState == DownloadState.STOPPED || downloadState == DownloadState.ERROR) {
            AudioDownloadHelper.startDownload(mActivity, bean.getAudioInfo(),
                    new AudioDownloadCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDownloadWithMobileData() {
                            ToastUtil.showToast(mActivity, "正在使用流量网络下载");
                        }
                    }, "play");
        } else if (downloadState == DownloadState.WAITING || downloadState == DownloadState.STARTED) {
            AudioDownloadHelper.stopDownload(bean.getAudioInfo().getDownloadInfo());
        }
        AudioDownloadHelper.updateDownloadInfo(bean.getAudioInfo(),false);
        adapter.notifyItemChanged(position);
    }

}

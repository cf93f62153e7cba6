/*
 * Base fragment for paged grid lists of album and audio rows, with layout pieces, item width, page
 * loading and play-queue identity supplied by subclasses. bindEventListener sets up the refresh
 * layout, adapter and RecyclerView. Loads go through loadData, which sets isLoading and calls the
 * subclass's loadPage. The subclass reports back through onDataLoaded or showErr, and only these
 * clear isLoading again. Play-state events from EventBus update the playState of matching audio
 * rows in audioList, which the adapter shares. Taps open an album page or start playback and open
 * the player.
 */
package com.ralbetec.jalnoren.story.hicar;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import errors.ApiError;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.hicar.event.HiCarPlayEvent;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHiCarPagingFragment<P extends IPresenter<V>, V extends MvpView> extends BaseFragment<P, V> {
    SmartRefreshLayout refreshLayout;         //下拉刷新控件
    LoadingMoreFooterView footerView;         //底部加载更多控件
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list instance, and setData and appendData change it in
     * place, so the list and the adapter stay in step.
     */
    protected List<AlbumAudioHybridBean> audioList = new ArrayList<>();

    /**
     * Zero-based page number; it is raised before each load-more request and lowered again by
     * showErr when that request fails.
     */
    protected int pageIndex = 0;//页码
    /**
     * Load-more starts when the last visible row is within this many rows of the end; with 20
     * rows, it starts once row 15 is visible.
     */
    protected int loadMoreThreshold = 5;
    /**
     * Sampled on each loadData call; the scroll listener only asks for the next page if the last
     * sample was connected.
     */
    protected boolean networkAvailable = true;
    /**
     * Decides whether onDataLoaded appends the result (true) or replaces the list (false).
     */
    protected boolean isLoadingMore = false;
    /**
     * Guards against overlapping requests; loadData, onRefresh and onLoadMore do nothing while it
     * is set.
     */
    protected boolean isLoading = false;
    protected boolean hasMoreData = true;
    protected int spanCount = 1;
    protected int pageType = 0;
    protected int pageMode = 0;
    protected int pageState = 0;

    private long lastClickTime;//记录上一次点击的时间

    protected HiCarCommonAlbumAudioHybridAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Subscribe handlers below receive events only while registered; onDestroy
        // unregisters so a destroyed fragment gets no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Pairs with the addObserver call in bindAdapter.
            getLifecycle().removeObserver(adapter);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingDialog(String title) {
        dialogManager.show(title, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent audioChangedEvent) {
        // The adapter is only redrawn when updatePlayingState reports a change.
        if (audioList != null && audioList.size() > 0) {
            if (updatePlayingState(audioList)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private static void onPlayStateError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
    }

    /**
     * Item types 31 to 48 count as audio rows; each one with a non-zero playState is set to 0, and
     * true is returned if any row changed.
     */
    private static Boolean resetPlayState(List list) throws Exception {
        boolean isChanged = false;
        List<AlbumAudioHybridBean> tempList = (List<AlbumAudioHybridBean>) list;

        for (AlbumAudioHybridBean bean : tempList) {
            int type = bean.getItemType();
            if (30 < type && type < 49 && bean.getAudioInfo() != null) {
                if (bean.getAudioInfo().getPlayState() != 0) {
                    bean.getAudioInfo().setPlayState(0);
                    isChanged = true;
                }
            }
        }

        return isChanged;
    }

    private static void logPlayStateError(Throwable throwable) throws Exception {
        LogUtils.d(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
    }

    private void notifyIfChanged(Boolean isChanged) throws Exception {
        if (isChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * First clears every audio row's playState, then gives the row whose id matches the current
     * audio the given state; the matched row counts as changed even if its state is the same. It
     * also posts a HiCarPlayEvent for this page, with playing meaning playState equals 3, whether
     * or not anything changed.
     */
    private Boolean updatePlayStates(AudioDetailBean audioDetailBean, int playState, List list) throws Exception {
        boolean isChanged = false;
        List<AlbumAudioHybridBean> tempList = (List<AlbumAudioHybridBean>) list;
        for (AlbumAudioHybridBean albumAudioHybridBean : tempList) {
            int type = albumAudioHybridBean.getItemType();
            if (30 < type && type < 49 && albumAudioHybridBean.getAudioInfo() != null) {
                if (albumAudioHybridBean.getAudioInfo().getPlayState() != 0) {
                    albumAudioHybridBean.getAudioInfo().setPlayState(0);
                    isChanged = true;
                }

                if (albumAudioHybridBean.getAudioInfo().getId() == audioDetailBean.getAudioId()) {
                    albumAudioHybridBean.getAudioInfo().setPlayState(playState);
                    isChanged = true;
                }
            }
        }
        boolean isPlaying = playState == 3;
        EventBus.getDefault().post(new HiCarPlayEvent(getPageName(), isPlaying));

        return isChanged;
    }

    /**
     * Same as notifyIfChanged, but also logs before redrawing.
     */
    private void refreshIfChanged(Boolean isChanged) throws Exception {
        if (isChanged) {
            LogUtils.d("isChanged", "" + isChanged);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        // The current audio and its state are read once here and captured by the lambdas below.
        AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        int playState = MediaManager.getInstance().getPlaybackStateValue();

        // If the current audio belongs to another page, or the page name is null, all rows here
        // are reset, as when nothing is current. Otherwise rows are matched by audio id.
        if (!(audioDetailBean != null && getPageName() != null && getPageName().equals(audioDetailBean.getAudioBelongPage()))) {
            // Reset path: every audio row goes back to playState 0.
            Observable.just(audioList)
                    .map(list -> resetPlayState(list))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(isChanged -> refreshIfChanged(isChanged), throwable -> onPlayStateError(throwable));
        } else {
            // Update path: the row matching the current audio id gets the live state.
            Observable.just(audioList)
                    .map(list -> updatePlayStates(audioDetailBean, playState, list))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(isChanged -> notifyIfChanged(isChanged), throwable -> logPlayStateError(throwable));
        }
    }

    @Override
    protected void bindEventListener() {
        // bindAdapter must run before initRecyclerView, because the grid setup that
        // initRecyclerView posts passes the adapter to the RecyclerView.
        initRefreshLayout();
        bindAdapter();
        initRecyclerView();
    }

    private void bindAdapter() {
        adapter = new HiCarCommonAlbumAudioHybridAdapter(audioList);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        // Adds the adapter as a lifecycle observer; the observer is removed in onDestroy.
        getLifecycle().addObserver(adapter);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // isFastClick updates its timestamp on every call, so a burst of taps keeps being rejected
        // until a 600 ms gap occurs.
        if (isFastClick()) {
            ToastUtils.show(mActivity, "点太快啦╮(╯▽╰)╭");
            return;
        }

        if (audioList.size() <= position) return;
        try {
            // The hook gets the tapped position before the row is handled.
            onPageSelected(position);
            AlbumAudioHybridBean albumAudioHybridBean = audioList.get(position);
            // A row with album info is treated as an album even if it also carries audio info;
            // opening an album needs a connection, and playback is handled by openAudio.
            if (albumAudioHybridBean.getAlbumInfo() != null) {
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtils.show(mActivity, R.string.common_no_net);
                    return;
                }

                AlbumInfo albumInfo = albumAudioHybridBean.getAlbumInfo();
                Bundle bundle = new Bundle();
                bundle.putLong("album_id", albumInfo.getId());
                bundle.putString("album_name", albumInfo.getName());
                HiCarHolder.Navigator.openAlbum(bundle);
            } else if (albumAudioHybridBean.getAudioInfo() != null) {
                openAudio(albumAudioHybridBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for subclasses; onItemClick passes the tapped position to it.
     */
    public void onPageSelected(int category) {

    }

    private static void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        view.getId();
    }

    private void initRecyclerView() {
        recyclerView = createRecyclerView();
        recyclerView.addItemDecoration(new HiCarCommonGridItemDecoration(mActivity));
        recyclerView.setHasFixedSize(true);
        // Grid setup is posted so that it runs after the RecyclerView has been laid out and
        // getWidth returns its measured width.
        recyclerView.post(() -> setupGridLayout());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoadMoreEnabled()) {
                    return;
                }
                //判断是否滚动到接近底部
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Unlike onLoadMore, this path also needs hasMoreData and a connection from the
                // last sample, and it fires by position, before the footer is dragged.
                if (hasMoreData && !isLoading && lastVisibleItem >= totalItemCount - loadMoreThreshold) {
                    if (networkAvailable) {
                        pageIndex++;
                        loadData(pageIndex, 10, false, true);
                    }
                }
            }
        });
    }

    private void setupGridLayout() {
        // Integer division; a 1000 px wide list with 300 px items gives 3 columns, and the
        // leftover 100 px is unused.
        spanCount = recyclerView.getWidth() / getItemWidth();
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
        recyclerView.setAdapter(adapter);
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int type = audioList.get(position).getItemType();
        // Types 31 and 37 take one cell, and every other type fills a whole row; with 3 columns, a
        // type-31 row shares its line with up to two others.
        int sizeLookup = (type == 31 || type == 37) ? 1 : spanCount;

        return sizeLookup;
    }

    public abstract int getItemWidth();

    public abstract RecyclerView createRecyclerView();

    private void initRefreshLayout() {
        refreshLayout = createRefreshLayout();
        footerView = createFooterView();
        // Pull-down refreshes from page 0, and pull-up asks for the next page.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefresh(refreshLayout1));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> onLoadMore(refreshLayout1));
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    public abstract SmartRefreshLayout createRefreshLayout();

    public abstract LoadingMoreFooterView createFooterView();

    private void onRefresh(RefreshLayout refreshLayout) {
        try {
            // A refresh during a running load is finished as failed rather than queued.
            if (isLoading) {
                this.refreshLayout.finishRefresh(false);
                return;
            }
            // Resets paging and the footer's no-more state before reloading page 0 as a
            // replacement.
            pageIndex = 0;
            footerView.resetView();
            this.refreshLayout.setNoMoreData(false);
            this.refreshLayout.setFooterMaxDragRate(3.0F);
            this.refreshLayout.setEnableLoadMore(true);
            loadData(pageIndex, 10, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (isLoading) {
            return;
        }
        pageIndex++;
        loadData(pageIndex, 10, false, true);
    }

    /**
     * Implementations must end with onDataLoaded or showErr; otherwise isLoading stays set and
     * every later load is refused.
     */
    public abstract void loadPage(int pageIndex, int pageSize, boolean addswidthAd);

    private void loadData(int pageIndex, int pageSize, boolean addswidthAd, boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        isLoadingMore = isLoadMore;
        // Every shown caller passes a page size of 10, which matches the threshold of 10 that
        // onDataLoaded uses to detect the last page.
        networkAvailable = NetworkUtils.isConnected(mActivity);
        loadPage(pageIndex, pageSize, addswidthAd);
    }

    protected void appendData(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        if (albumAudioHybridBeans != null) {
            audioList.addAll(albumAudioHybridBeans);
            // The start is computed after addAll; going from 20 to 30 rows inserts the range that
            // starts at 20 with a count of 10.
            adapter.notifyItemRangeInserted(audioList.size() - albumAudioHybridBeans.size(), albumAudioHybridBeans.size());
        }
    }

    protected void setData(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        // A null result keeps the current rows, but setNewData is still called.
        if (albumAudioHybridBeans != null) {
            audioList.clear();
            audioList.addAll(albumAudioHybridBeans);
        }
        adapter.setNewData(audioList);
    }

    protected void finishRefresh(int delayed) {
        refreshLayout.finishRefresh(delayed);
    }

    protected void enableLoadMore(boolean isEnable) {
        // Passes the flag to finishLoadMore as the success result of the load-more.
        refreshLayout.finishLoadMore(isEnable);
    }

    protected void onDataLoaded(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net);
        }

        // Incoming rows get their playing state before they reach the adapter.
        updatePlayingState(albumAudioHybridBeans);

        if (!isLoadingMore) {
            setData(albumAudioHybridBeans);
            finishRefresh(300);
        } else {
            appendData(albumAudioHybridBeans);
            isLoadingMore = false;
            enableLoadMore(true);
        }

        // Cleared before the page-size check, so a new load can start right away.
        isLoading = false;

        if (albumAudioHybridBeans == null) return;
        // A page with fewer than 10 rows is the last one; for example, 7 rows stops
        // scroll-triggered loads at once, and after 2500 ms the footer shows no more data and
        // load-more is turned off. A null page leaves hasMoreData as it was.
        if (albumAudioHybridBeans.size() < 10) {
            hasMoreData = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        hasMoreData = false;
                        if (refreshLayout != null) {
                            refreshLayout.setFooterMaxDragRate(3.0F);
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2500);
        } else {
            hasMoreData = true;
        }
    }

    /**
     * Takes the queue string from the first audio row in the list and compares it with the queue
     * of the current audio. A row gets the live playState only when the queues match and its id
     * equals the current audio id; every other audio row with a non-zero state is reset to 0.
     * Returns whether any row changed.
     */
    protected boolean updatePlayingState(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        boolean isChanged = false;
        AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        int playState = MediaManager.getInstance().getPlaybackStateValue();

        if (audioDetailBean == null || albumAudioHybridBeans == null) {
            return isChanged;
        }

        String curQueueString = audioDetailBean.getAudioBelongPlayQueueBeanString();
        String beanQueueString = "";

        for (AlbumAudioHybridBean albumAudioHybridBean : albumAudioHybridBeans) {
            if (albumAudioHybridBean.getAudioInfo() != null) {
                // Built once, unless buildQueueString returns an empty string, so the first audio
                // row's album decides the queue for the whole list in the album-based modes.
                if (TextUtils.isEmpty(beanQueueString)) {
                    beanQueueString = buildQueueString(albumAudioHybridBean);
                }

                if (beanQueueString.equals(curQueueString) && audioDetailBean.getAudioId() == albumAudioHybridBean.getAudioInfo().getId()) {
                    albumAudioHybridBean.getAudioInfo().setPlayState(playState);
                    isChanged = true;
                } else {
                    if (albumAudioHybridBean.getAudioInfo().getPlayState() != 0) {
                        albumAudioHybridBean.getAudioInfo().setPlayState(0);
                        isChanged = true;
                    }
                }
            }
        }

        return isChanged;
    }

    /**
     * The queue id comes from getQueueId by default. For "ByAlbumID", and for "ByModuleID" when
     * the audio's category id is 8, the audio's album id is used instead. The string is the JSON
     * of the page name, queue type, that id and getQueueExtra.
     */
    protected String buildQueueString(AlbumAudioHybridBean albumAudioHybridBean) {
        AudioInfo audioInfo = albumAudioHybridBean.getAudioInfo();
        String queueType = getQueueType();
        long queueId = getQueueId();

        if ("ByAlbumID".equals(queueType)) {
            queueId = audioInfo.getAlbumId();
        } else if ("ByModuleID".equals(queueType) && audioInfo.getCateId() == 8) {
            queueId = audioInfo.getAlbumId();
        }

        String queueString = AudioBelongPlayQueueBean.Builder.create()
                .withAudioBelongPage(getPageName())
                .withAudioSourceType(getQueueType())
                .withId(queueId)
                .withSearch(getQueueExtra())
                .toJson();

        return queueString;
    }

    protected abstract String getQueueType();

    protected abstract String getPageName();

    protected abstract long getQueueId();

    /**
     * Default extra is empty; subclasses can override it.
     */
    protected String getQueueExtra() {
        return "";
    }

    /**
     * Builds the detail bean and queue string for the row, then compares them with what is
     * playing. In the same queue with the same audio, nothing new is played and the event reports
     * the current playing state. In the same queue with a different audio, that audio is played
     * without retaking the queue. In a different queue, the queue is retaken and the event reports
     * playing.
     */
    protected AudioInfo playAudioBean(AlbumAudioHybridBean albumAudioHybridBean) {
        AudioInfo audioInfo = albumAudioHybridBean.getAudioInfo();
        String pageName = getPageName();
        String queueType = getQueueType();
        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(pageName, queueType, pageName, audioInfo);
        String queueString = buildQueueString(albumAudioHybridBean);
        audioDetailBean.setAudioBelongPlayQueueBeanString(queueString);
        AudioDetailBean curAudioDetailBean = MediaManager.getInstance().getCurrentAudio();

        if (AudioBelongPlayQueueBean.isSameQueueForPlay(curAudioDetailBean, queueString)) {
            LogUtils.log("The Same Queue");
            if (AudioBelongPlayQueueBean.isSameMedia(curAudioDetailBean, audioDetailBean.getAudioId())) {
                LogUtils.log("The Same Media");
            } else {
                LogUtils.log("Is Not The Same Media");
                playQueue(audioDetailBean.getAudioToken(), queueString, false);
            }

            boolean isPlaying = MediaManager.getInstance().isPlaying();
            EventBus.getDefault().post(new HiCarPlayEvent(pageName, isPlaying));
        } else {
            LogUtils.log("Is Not The Same Queue");
            playQueue(audioDetailBean.getAudioToken(), queueString, true);
            EventBus.getDefault().post(new HiCarPlayEvent(pageName, true));
        }

        return audioInfo;
    }

    protected void openAudio(AlbumAudioHybridBean albumAudioHybridBean) {
        AudioInfo audioInfo = albumAudioHybridBean.getAudioInfo();

        // Rows with a go type of 0 or less do nothing on tap.
        if (audioInfo.getGoType() > 0) {
            // Playback is requested before the connection check, so when offline only the
            // navigation to the player is skipped.
            playAudioBean(albumAudioHybridBean);
            //跳转播放详情页，播放音频
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.show(mActivity, R.string.common_no_net);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("audio_id", audioInfo.getAudioID());
            HiCarHolder.Navigator.openAudioPlay(bundle);
        }

    }

    protected void playQueue(String mediaToken, String queueId, boolean retakeQueue) {
        // Without a token or a queue string, nothing is played.
        if (mediaToken == null || queueId == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The queue string travels under the queue-type key, together with the retake flag.
        bundle.putString("bundle_key_queue_type", queueId);
        bundle.putBoolean("bundle_key_is_retake_queue", retakeQueue);
        MediaManager.getInstance().playFromMediaId(mediaToken, bundle);
    }

    /**
     * Registers an empty-state view whose transport sets the message only when it is non-null,
     * sets a background color, and sets the image only for a positive resource id; then shows that
     * view.
     */
    public void showEmptyState(String message, int imageRes) {
        commonState.setupCallback(
                new EmptyStateCallback(),
                new Transport() {
                    @Override
                    public void order(Context context, View rootView) {
                        if (message != null) {
                            ((TextView) rootView.findViewById(R.id.common_tv_empty_describe)).setText(message);
                        }
                        rootView.findViewById(R.id.common_ll_empty_default).setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.hicar_bg_black));

                        if (imageRes > 0) {
                            ((ImageView) rootView.findViewById(R.id.common_iv_empty_default)).setImageResource(imageRes);
                        }
                    }
                });
        commonState.showCallback(EmptyStateCallback.class);
    }

    @Override
    public void showErr(ApiError netWorkError) {
        String errMsg = netWorkError.message;
        // An empty message falls back to a text that includes the error code.
        if (TextUtils.isEmpty(netWorkError.message)) {
            errMsg = "异常错误：" + netWorkError.code;
        }

        isLoading = false;
        // Rolls back the page that failed to load, so the next load-more asks for it again; a
        // failure at page 3 returns to 2, and the next request is page 3 again.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMore = false;
        // Both refresh and load-more are finished as failed, whichever one was running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showError(mActivity, errMsg);
    }

    /**
     * Stops scroll-triggered loading at once; after 500 ms, resetRefreshState marks the footer as
     * having no more data.
     */
    public void refreshDelayed() {
        try {
            hasMoreData = false;
            new Handler().postDelayed(() -> resetRefreshState(), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetRefreshState() {
        hasMoreData = false;
        if (refreshLayout != null) {
            refreshLayout.setFooterMaxDragRate(3.0F);
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Returns true when less than 600 ms have passed since the previous call. With taps at 0, 400
     * and 900 ms, the tap at 400 is fast, and so is the one at 900, since it is measured from 400.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();//记录当前按钮的点击时间
        if ((currentClickTime - lastClickTime) >= 600L) {//当前的点击时间和上次点击时间之差为点击间隔
            flag = false;//不快速点击
        }
        lastClickTime = currentClickTime;//更新点击时间
        return flag;
    }

}

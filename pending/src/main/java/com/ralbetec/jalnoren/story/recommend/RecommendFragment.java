/*
 * Shows a paged recommendation feed in a four-column grid and keeps it in step with the presenter
 * and the audio player. Pull-to-refresh resets paging and calls loadHome, while scrolling near the
 * end or pulling the footer goes through loadPage to loadMediaPage; the presenter answers through
 * showHomeItems, appendMediaItems, showMediaEnd, showAlbumItems or showErr. The one recommendBeans
 * list is shared by the adapter, the span lookup, the click handler and the play-state handler, so
 * it is refilled in place and never swapped. Taps on audio build a play-queue descriptor and pass
 * through an answer dialog before startPlayback asks the player to play. After each home load, a
 * chain of one-time guide overlays is picked by how many distinct days the screen has been opened.
 */
package com.ralbetec.jalnoren.story.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.event.PlayStateChangedEvent;
import com.ralbetec.jalnoren.base.preference.AppPreferences;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.holder.AudioServiceHolder;
import com.ralbetec.jalnoren.core.util.DeviceUtil;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.StoryCommonGridItemDecoration;
import router.RouteNavigator;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.audio.AudioBottomPlayerFragment;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.dialog.AnswerDialog;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.story.guide.Guide;
import com.ralbetec.jalnoren.story.guide.GuideBuilder;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioProvider;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.recommend.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.recommend.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.recommend.mvp.RecommendContract;
import com.ralbetec.jalnoren.story.recommend.mvp.RecommendPresenter;
import com.ralbetec.jalnoren.story.tips.AudioBottomPlayerGuideTip;
import com.ralbetec.jalnoren.story.tips.SceneRankingGuideTip;
import com.ralbetec.jalnoren.story.tips.SceneSinologyGuideTip;
import com.ralbetec.jalnoren.story.tips.SceneSleepingGuideTip;
import com.ralbetec.jalnoren.story.tips.TodayPublishGuideTip;
import com.ralbetec.android.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the RecommendView callbacks; the presenter comes from createPresenter, which
 * subclasses may override.
 */
public class RecommendFragment extends BaseFragment implements RecommendContract.RecommendView{

    @BindView(R.id.recommend_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recommend_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Footer under the list; the refresh listener resets it so a finished "no more" state does not
     * carry over into a fresh feed.
     */
    @BindView(R.id.recommend_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;
    //适配华为手机提示
    @BindView(R.id.story_recommend_rl_hw_tips)
    RelativeLayout rlHwTips;

    /**
     * Four spans per row; the span lookup in createAdapter decides which item types take the full
     * width.
     */
    private GridLayoutManager layoutManager;
    private RecommendAdapter adapter;
    /**
     * Page index for loadMediaPage. Refresh sets it to 0 and both load triggers pre-increment it,
     * so the first load-more after a refresh asks for page 1.
     */
    private int currentPage = 0;
    /**
     * Scroll loading starts once the last visible position is within this many items of the end of
     * the list.
     */
    private int loadMoreThreshold = 5;
    /**
     * Only the scroll listener reads this; while it is false, scrolling never starts a page load.
     */
    private boolean canLoadMore = true;
    /**
     * True from loadPage until appendMediaItems runs, so the scroll listener and the footer pull
     * cannot start overlapping page requests.
     */
    private boolean loading = false;
    /**
     * Cleared by showMediaEnd; set again by a refresh or by a page of 10 or more items. Only the
     * scroll listener checks it.
     */
    private boolean hasMoreData = true;
    /**
     * Lets showHomeItems call finishRefresh once per refresh cycle. It starts true, so the first
     * home result also ends the refresh state.
     */
    private boolean firstLoad = true;
    /**
     * Null until the first non-null home result. The adapter and the span lookup keep this same
     * instance, so it must be cleared and refilled, not replaced.
     */
    private List<RecommendBean> recommendBeans;
    /**
     * Persisted map from a yyyy-MM-dd date to the number of times initView ran that day. Its size,
     * the number of distinct days, picks the guide chain and gates the bottom-player guide.
     */
    private Map<String, Integer> openDaysCount;
    /**
     * Holds only the one-second guide-selection delays from showHomeItems, so that onDestroy can
     * cancel a pending one.
     */
    private final CompositeDisposable guideDisposables = new CompositeDisposable();

    @Override
    protected void bindEventListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Every call to mPresenter in this class casts it to RecommendContract.Presenter, and this
     * return type keeps those casts valid in any override.
     */
    protected RecommendContract.Presenter createPresenter() {
        return new RecommendPresenter();
    }

    /**
     * The adapter exists only after the first home result arrives, so auto-scroll cannot start
     * before there is data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null){
            adapter.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.stopAutoScroll();
        }
    }

    /**
     * Wires the refresh layout and list, records today's open, and may show the tips bar. Loading
     * itself starts from loadData.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.a().a(this);

        initRefreshLayout();
        initRecyclerView();
        // Paired with setActive(false) in onDestroy.
        AudioServiceHolder.getInstance().setActive(true);
        StoryAnalytics.getInstance().trackPage("推荐");

        // 按日期记录应用打开次数
        openDaysCount = (HashMap<String, Integer>) AppPreferences.getInstance().get("app_open_days_count");
        // Nothing has been stored yet, so start with an empty map.
        if(openDaysCount == null){
            openDaysCount = new HashMap<>();
        }

        // The key is the calendar date in the default time zone, so several opens on one day share
        // one entry.
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(currentDate);
        if(openDaysCount.containsKey(date)){//表示非第一次启动
            // A repeat open on the same day increments the count; for example, the third open
            // turns 2 into 3.
            openDaysCount.put(date, openDaysCount.get(date) + 1);
        }else{
            openDaysCount.put(date,1);
        }

        // The whole map is written back each time, and it gains one entry per new day.
        AppPreferences.getInstance().put("app_open_days_count", openDaysCount);

        // The tips bar appears only on the day's first open, when today's count is exactly 1, and
        // only when the DeviceUtil check passes.
        if (DeviceUtil.isHuaweiDevice() && openDaysCount.get(date) == 1) {
            rlHwTips.setVisibility(View.VISIBLE);
            // Emits once after ten seconds and hides the bar on the main thread.
            Observable.just(1)
                    .delay(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.d())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            rlHwTips.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * With auto load-more off, the footer loads only when the user pulls it. Loading during a
     * scroll is handled separately by the scroll listener.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setEnableOverScrollBounce(true);

        // A refresh resets all paging state before loadHome(false), so that load-more works again
        // after an earlier end-of-data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                hasMoreData = true;
                recyclerViewFooter.reset();
                // Uses the fragment's field, not the callback parameter, to clear the no-more-data
                // state set by showMediaEnd.
                RecommendFragment.this.refreshLayout.setNoMoreData(false);
                RecommendFragment.this.refreshLayout.setFooterMaxDragRate(4.0F);
                // Lets the next showHomeItems end this refresh's animation.
                firstLoad = true;
                ((RecommendContract.Presenter) mPresenter).loadHome(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This check comes before the increment. Without it, a pull during a pending load
                // would advance currentPage even though loadPage then returns, and a page number
                // would be skipped.
                if (loading) {
                    return;
                }
                loadPage(++currentPage);
            }
        });

        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    /**
     * The scroll listener loads the next page ahead of time, before the user reaches the footer.
     */
    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StoryCommonGridItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: with 30 items, the last visible position 25 passes (25 < 25 is false)
                // and loads; position 24 returns. The loading check comes before the increment
                // below, as in onLoadMore.
                if (!hasMoreData || loading || lastVisibleItem < totalItemCount - loadMoreThreshold || !canLoadMore) {
                    return;
                }
                loadPage(++currentPage);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The first home load passes true, while the refresh listener passes false; the result arrives
     * in showHomeItems.
     */
    @Override
    public void loadData() {
        ((RecommendContract.Presenter) mPresenter).loadHome(true);
    }

    /**
     * Keeps the play state of type-10 items matched to the player and redraws the list only when
     * some item's state was changed or matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStateChangedEvent event){
        final AudioDetailBean detailBean = MediaManager.getInstance().getCurrentAudio();
        final int playState = MediaManager.getInstance().getPlaybackStateValue();
        // Counts as this page whenever the belong-page string contains 推荐页, so "推荐页-最近更新" and
        // "推荐页-今日上新" match too.
        final boolean isInThisPage = detailBean.getAudioBelongPage().indexOf("推荐页") > -1;

        // Before the first home result there are no rows to update.
        if (recommendBeans == null) {
            return;
        }
        // The current audio came from elsewhere, so every type-10 item goes back to state 0; the
        // flag records whether any item actually changed.
        if (!isInThisPage) {
            // Without subscribeOn, the map step runs on the thread that delivered the event, which
            // is the main thread by the Subscribe annotation, and changes the shared items in
            // place.
            Observable.just(recommendBeans)
                    .map(new Function<List<RecommendBean>, Boolean>() {
                        @Override
                        public Boolean apply(List<RecommendBean> recommendBeans) throws Exception {
                            boolean toUpdate = false;
                            for (RecommendBean recommendBean : recommendBeans) {
                                if (recommendBean.getItemType() == 10) {
                                    if (recommendBean.getAudioInfo().getPlayState() != 0) {
                                        recommendBean.getAudioInfo().setPlayState(0);
                                        toUpdate = true;
                                    }
                                }
                            }
                            return toUpdate;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean needNotify) throws Exception {
                            if (needNotify) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.d(com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
                        }
                    });
        } else {
            // First clears every type-10 item, then gives the item whose id equals the current
            // audio id the player's state value.
            Observable.just(recommendBeans)
                    .map(new Function<List<RecommendBean>, Boolean>() {
                        @Override
                        public Boolean apply(List<RecommendBean> recommendBeans) throws Exception {
                            boolean isNeedUpdate = false;
                            for (RecommendBean recommendBean : recommendBeans) {
                                if (recommendBean.getItemType() == 10) {
                                    if (recommendBean.getAudioInfo().getPlayState() != 0) {
                                        recommendBean.getAudioInfo().setPlayState(0);
                                        isNeedUpdate = true;
                                    }
                                    // A match always sets the flag, even when the state is
                                    // unchanged, so a match always leads to a full
                                    // notifyDataSetChanged.
                                    if (recommendBean.getAudioInfo().getId() == detailBean.getAudioId()) {
                                        recommendBean.getAudioInfo().setPlayState(playState);
                                        isNeedUpdate = true;
                                    }
                                }
                            }
                            return isNeedUpdate;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean needNotify) throws Exception {
                            if (needNotify) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.d(com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * The single gate for page requests. The parameter shadows the field, and loading stays true
     * until appendMediaItems clears it.
     */
    private void loadPage(int currentPage) {
        if (loading) {
            return;
        }
        loading = true;

        ((RecommendContract.Presenter) mPresenter).loadMediaPage(currentPage);
    }

    /**
     * Called by the presenter with the next page, or with null when there is nothing to add; both
     * cases end the footer animation and clear loading.
     */
    @Override
    public void appendMediaItems(List<RecommendBean> more) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(mActivity);
        // When offline, a toast is shown; a null page then returns early, as it also would below.
        if (!isNetworkConnected) {
            ToastUtil.showToast(mActivity, R.string.common_no_net);
            if (more == null) {
                refreshLayout.finishLoadMore(true);
                loading = false;
                return;
            }
        }
        refreshLayout.finishLoadMore(true);
        loading = false;
        if (more == null) {
            return;
        }
        // A page shorter than 10 is taken as the last one: 7 items call showMediaEnd, while 10 or
        // more keep hasMoreData true.
        if (more.size() < 10) {
            showMediaEnd();
        } else {
            hasMoreData = true;
        }
        // This needs recommendBeans to exist, so a non-null showHomeItems must come first.
        // Example: 30 rows plus 10 new gives notifyItemRangeInserted(30, 10).
        int itemCount = recommendBeans.size();
        int size = more.size();
        recommendBeans.addAll(more);
        adapter.notifyItemRangeInserted(itemCount, size);
    }

    /**
     * Clears the flag at once so the scroll listener stops, then switches the footer to
     * no-more-data after 500 ms.
     */
    @Override
    public void showMediaEnd() {
        hasMoreData = false;
        // A Handler made without a Looper uses the calling thread's looper, so this must be called
        // on a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hasMoreData = false;
                // The view may be gone by the time the delay ends.
                if(refreshLayout != null){
                    refreshLayout.setFooterMaxDragRate(4.0F);
                    refreshLayout.setNoMoreData(true);
                }
            }
        }, 500);
    }

    /**
     * Replaces the feed with the presenter's home items and schedules the guide chain.
     */
    @Override
    public void showHomeItems(List<RecommendBean> items) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(mActivity);
        if (!isNetworkConnected) {
            ToastUtil.showToast(mActivity, R.string.common_no_net);
        }
        // This ends the refresh animation even when items is null, so a failed refresh does not
        // leave the spinner running.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.finishRefresh(300);
        }
        // A null result keeps the rows already shown.
        if (items == null) {
            return;
        }
        // Refilling the same list keeps the adapter, the span lookup (which holds it as items) and
        // the click handler reading the same rows.
        if (recommendBeans == null) {
            recommendBeans = new ArrayList<>();
        } else {
            recommendBeans.clear();
        }

        recommendBeans.addAll(items);
        // The adapter is created on the first result; later results reuse it through setNewData
        // with the same list.
        if (adapter == null) {
            adapter = createAdapter(recommendBeans);
            if(recyclerView != null){
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setNewData(recommendBeans);
        }

        // The guide methods look up their target views in rootView and give up if they are
        // missing, so the one-second delay lets the new rows be bound first. Each home load,
        // including each refresh, schedules this again.
        guideDisposables.add(Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // One open day starts with the sleeping guide, two with the sinology guide,
                    // and three or more with the ranking guide; each of them then chains on to the
                    // today-publish and bottom-player guides.
                    @Override
                    public void accept(Object o) throws Exception {
                        // 按打开过应用的天数选择要展示的新手引导
                        if(openDaysCount.size() == 1){
                            showSceneSleepingGuide();
                        }else if(openDaysCount.size() == 2){
                            showSceneSinologyGuide();
                        }else{
                            showSceneRankingGuide();
                        }
                    }
                }));
    }

    /**
     * Answers loadAlbum from the change button: position is the row that was tapped, and an empty
     * or null result leaves that row unchanged.
     */
    @Override
    public void showAlbumItems(List<AlbumInfo> items, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        recommendBeans.get(position).getColumnInfo().setItems(items);
        adapter.notifyItemChanged(position);
    }

    /**
     * Builds the adapter over the shared list, with full-width span rules and click routing by
     * child view id.
     */
    @NonNull
    private RecommendAdapter createAdapter(List<RecommendBean> data) {
        // The span lookup indexes this captured list, which is the same instance as
        // recommendBeans.
        final List<RecommendBean> items = data;
        RecommendAdapter adapter = new RecommendAdapter(data);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // By default an item takes one of the four columns, so four fit in a row; the
                // listed types take all 4 and fill a row alone.
                int spanSize = 1;
                RecommendBean recommendBean = items.get(i);
                switch (recommendBean.getItemType()) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 10:
                        spanSize = 4;
                        break;
                }
                return spanSize;
            }
        });
        // position indexes recommendBeans; each case reads that row's info and navigates, plays or
        // asks the presenter for data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                Bundle bundle = new Bundle();
                // Any exception in a case, such as a row with fewer sub-items than the tapped
                // slot, is printed and swallowed, so the tap just does nothing.
                try {
                    switch (id) {
                        // Opens the column's route with its id and name as scene_id and
                        // scene_name; -1 is passed to trackColumn as the item index.
                        case R.id.recommend_common_column_tv_more:
                            ColumnInfo columnInfo = recommendBeans.get(position).getColumnInfo();
                            bundle.putLong("scene_id", columnInfo.getId());
                            bundle.putString("scene_name", columnInfo.getName());
                            RouteNavigator.getInstance().navigate(columnInfo.getGoType(), bundle);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, -1, "点击更多");
                            break;
                        case R.id.recommend_column_iv_change_a_change:
                            columnInfo = recommendBeans.get(position).getColumnInfo();

                            ((RecommendContract.Presenter) mPresenter).loadAlbum(columnInfo.getId(), position);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, -1, "点击换一换");
                            break;
                        case R.id.story_audio_item_cl://最近更新-播放点击
                            AudioInfo audioInfo = recommendBeans.get(position).getAudioInfo();

                            // The second label, 推荐页, is the substring that onEventMainThread looks
                            // for.
                            AudioDetailBean audioDetailBean = AudioProvider.buildAudioDetail("最近更新", "推荐页",
                                    "推荐页-最近更新", audioInfo);
                            // The queue is keyed by the album id with type album; startPlayback
                            // compares this string against the current audio's queue.
                            String playQueueType = AudioBelongPlayQueueBean.Builder.create()
                                    .setBelongName("推荐页-最近更新")
                                    .setBelongPage("推荐页")
                                    .setId(audioInfo.getAlbumId())
                                    .setType("album")
                                    .setMode(2)
                                    .build();

                            playAudioWithWifiCheck(audioInfo, audioDetailBean, playQueueType);

                            // The tracked index is counted from the presenter's media start index;
                            // for example, start 6 and position 9 give 3.
                            StoryAnalytics.getInstance().trackAudioPlay(audioInfo, position - ((RecommendContract.Presenter) mPresenter).getMediaStartIndex());
                            break;
                        // Each scene grid slot from 0 to 4 reads the sub-item with its own index
                        // and passes that index to trackScene.
                        case R.id.recommend_item_scene_grid_item_0:
                            SceneInfo sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(0);

                            StoryAnalytics.getInstance().trackScene("内容场景", "", sceneInfo, 0);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putString("scene_name", sceneInfo.getName());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_scene_grid_item_1:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(1);

                            StoryAnalytics.getInstance().trackScene("内容场景", "", sceneInfo, 1);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putString("scene_name", sceneInfo.getName());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_scene_grid_item_2:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(2);

                            StoryAnalytics.getInstance().trackScene("内容场景", "", sceneInfo, 2);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putString("scene_name", sceneInfo.getName());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_scene_grid_item_3:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(3);

                            StoryAnalytics.getInstance().trackScene("内容场景", "", sceneInfo, 3);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putString("scene_name", sceneInfo.getName());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_scene_grid_item_4:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(4);

                            StoryAnalytics.getInstance().trackScene("内容场景", "", sceneInfo, 4);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putString("scene_name", sceneInfo.getName());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        // Column grid slots 0 to 3 open the matching album with album_id and
                        // album_name.
                        case R.id.recommend_item_column_grid_item_0:
                            columnInfo = recommendBeans.get(position).getColumnInfo();
                            AlbumInfo albumInfo = columnInfo.getItems().get(0);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, 0, "点击专辑");
                            bundle.putLong("album_id", albumInfo.getId());
                            bundle.putString("album_name", albumInfo.getName());
                            RouteNavigator.getInstance().navigate(albumInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_grid_item_1:
                            columnInfo = recommendBeans.get(position).getColumnInfo();
                            albumInfo = columnInfo.getItems().get(1);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, 1, "点击专辑");
                            bundle.putLong("album_id", albumInfo.getId());
                            bundle.putString("album_name", albumInfo.getName());
                            RouteNavigator.getInstance().navigate(albumInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_grid_item_2:
                            columnInfo = recommendBeans.get(position).getColumnInfo();
                            albumInfo = columnInfo.getItems().get(2);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, 2, "点击专辑");
                            bundle.putLong("album_id", albumInfo.getId());
                            bundle.putString("album_name", albumInfo.getName());
                            RouteNavigator.getInstance().navigate(albumInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_grid_item_3:
                            columnInfo = recommendBeans.get(position).getColumnInfo();
                            albumInfo = columnInfo.getItems().get(3);

                            StoryAnalytics.getInstance().trackColumn(columnInfo, 3, "点击专辑");
                            bundle.putLong("album_id", albumInfo.getId());
                            bundle.putString("album_name", albumInfo.getName());
                            RouteNavigator.getInstance().navigate(albumInfo.getGoType(), bundle);
                            break;
                        // Role slots 0 to 4 follow the scene pattern, but put no scene_name in the
                        // bundle.
                        case R.id.recommend_item_column_role_item_0:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(0);

                            StoryAnalytics.getInstance().trackScene("角色场景", "点击专辑", sceneInfo, 0);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_role_item_1:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(1);

                            StoryAnalytics.getInstance().trackScene("角色场景", "点击专辑", sceneInfo, 1);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_role_item_2:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(2);

                            StoryAnalytics.getInstance().trackScene("角色场景", "点击专辑", sceneInfo, 2);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_role_item_3:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(3);

                            StoryAnalytics.getInstance().trackScene("角色场景", "点击专辑", sceneInfo, 3);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        case R.id.recommend_item_column_role_item_4:
                            sceneInfo = recommendBeans.get(position).getSceneInfo().getItems().get(4);

                            StoryAnalytics.getInstance().trackScene("角色场景", "点击专辑", sceneInfo, 4);
                            bundle.putLong("scene_id", sceneInfo.getId());
                            bundle.putLong("album_id", sceneInfo.getAlbumId());
                            bundle.putString("album_name", sceneInfo.getAlbumName());
                            RouteNavigator.getInstance().navigate(sceneInfo.getGoType(), bundle);
                            break;
                        // Today-publish slots 0 to 2 play the matching audio inside the tag's
                        // queue through playAudioInTag.
                        case R.id.recommend_today_publish_item_0:
                            audioInfo = recommendBeans.get(position).getTodayPublishInfo().getItems().get(0);

                            StoryAnalytics.getInstance().trackAudio(audioInfo, 0, "点击单曲");
                            playAudioInTag(audioInfo, recommendBeans.get(position).getTodayPublishInfo().getId());
                            break;
                        case R.id.recommend_today_publish_item_1:
                            audioInfo = recommendBeans.get(position).getTodayPublishInfo().getItems().get(1);

                            StoryAnalytics.getInstance().trackAudio(audioInfo, 1, "点击单曲");
                            playAudioInTag(audioInfo, recommendBeans.get(position).getTodayPublishInfo().getId());
                            break;
                        case R.id.recommend_today_publish_item_2:
                            audioInfo = recommendBeans.get(position).getTodayPublishInfo().getItems().get(2);

                            StoryAnalytics.getInstance().trackAudio(audioInfo, 2, "点击单曲");
                            playAudioInTag(audioInfo, recommendBeans.get(position).getTodayPublishInfo().getId());
                            break;
                        case R.id.recommend_today_publish_iv_label:
                            TodayPublishInfo todayPublishInfo = recommendBeans.get(position).getTodayPublishInfo();
                            // A separate bundle that holds only tag_id.
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("tag_id", todayPublishInfo.getId());
                            RouteNavigator.getInstance().navigate(todayPublishInfo.getGoType(), bundle1);

                            StoryAnalytics.getInstance().trackClick("今日上新", "点击Label");
                            break;
                        case R.id.recommend_today_publish_tv_play_all:
                            // Play-all starts with the first item of the play list, in the same
                            // tag queue.
                            audioInfo = recommendBeans.get(position).getTodayPublishInfo().getPlay().getItems().get(0);

                            playAudioInTag(audioInfo, recommendBeans.get(position).getTodayPublishInfo().getId());

                            StoryAnalytics.getInstance().trackClick("今日上新", "全部播放");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getLifecycle().a(adapter);
        return adapter;
    }

    /**
     * For audio with cate id 8, the queue is the audio's album; otherwise it is the today-publish
     * tag given by tagId. None of the three labels on the cate-8 path contain 推荐页.
     */
    private void playAudioInTag(AudioInfo audioInfo, long tagId) {
        AudioDetailBean audioDetailBean;
        String playQueueType;
        if (audioInfo.getCateId() == 8) {
            audioDetailBean = AudioProvider.buildAudioDetail("专辑详情页-音频列表",
                    "专辑详情页-音频列表", "专辑详情页-音频列表", audioInfo);
            playQueueType = AudioBelongPlayQueueBean.Builder.create()
                    .setBelongName("专辑详情页-音频列表")
                    .setBelongPage("专辑详情页-音频列表")
                    .setId(audioInfo.getAlbumId())
                    .setType("album")
                    .setMode(1)
                    .build();
        } else {
            audioDetailBean = AudioProvider.buildAudioDetail("推荐页-今日上新", "推荐页-今日上新", "推荐页-今日上新",
                    audioInfo);
            playQueueType = AudioBelongPlayQueueBean.Builder.create()
                    .setBelongName("推荐页-今日上新")
                    .setBelongPage("推荐页-今日上新")
                    .setId(tagId)
                    .setType("tag")
                    .setMode(1)
                    .build();
        }

        playAudioWithWifiCheck(audioInfo, audioDetailBean, playQueueType);
    }

    /**
     * Playback starts only from onConfirm; cancel and skip do nothing, so the dialog is the only
     * path to startPlayback.
     */
    protected void playAudioWithWifiCheck(final AudioInfo audioInfo, final AudioDetailBean audioDetailBean,
                                          final String playQueueType) {
        AnswerDialog.show(mActivity, audioInfo.getId(), true, "输入答案，继续播放",
                "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new AnswerDialog
                        .AnswerDialogCallback() {
                    @Override
                    public void onConfirm() {
                        startPlayback(audioInfo, audioDetailBean, playQueueType);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSkip() {

                    }
                }, false);
    }

    /**
     * Asks the player for a new queue only when the queue or the media differs from what is
     * current, posts an AlbumRefreshEvent, and then always opens the audio's route with
     * audio_info.
     */
    protected void startPlayback(AudioInfo audioInfo, AudioDetailBean audioDetailBean, String playQueueType) {
        AudioDetailBean currentAudioDetailBean = MediaManager.getInstance().getCurrentAudio();
        // The queue string is attached before any branch, so the detail carries it whichever
        // branch runs.
        audioDetailBean.setAudioBelongPlayQueueBeanString(playQueueType);

        // Same queue, same media: no play request is made, and the event reports the player's
        // actual isPlaying.
        if (AudioBelongPlayQueueBean.isSameQueue(currentAudioDetailBean, playQueueType)) {//在同一个队列中
            Logger.info("The Same Queue");
            if (!AudioBelongPlayQueueBean.isSameMedia(currentAudioDetailBean, audioDetailBean.getAudioId())) {
                //在同一个队列中,但播放不同媒资
                Logger.info("Is Not The Same Media");
                requestPlayQueue(audioDetailBean.getAudioToken(), playQueueType, false);
            } else {
                //在同一个队列中,播放同样的媒资
                Logger.info("The Same Media");
            }
            boolean isPlaying = MediaManager.getInstance().isPlaying();
            EventBus.a().c(new AlbumRefreshEvent("推荐页", isPlaying));
        } else {//不在同一个队列中,播放不同的队列
            Logger.info("Is Not The Same Queue");
            // A different queue asks for playback with the retake flag true, and the event reports
            // playing as true.
            requestPlayQueue(audioDetailBean.getAudioToken(), playQueueType, true);
            EventBus.a().c(new AlbumRefreshEvent("推荐页", true));
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("audio_info", audioInfo);
        RouteNavigator.getInstance().navigate(audioInfo.getGoType(), bundle);
    }

    /**
     * With a null token or queue type nothing is requested. Otherwise the queue type and retake
     * flag travel in the options bundle under the keys set here.
     */
    protected void requestPlayQueue(String mediaToken, String playQueueType, boolean isRetakeQueue) {
        if(mediaToken == null || playQueueType == null){
            return;
        }
        Bundle options = new Bundle();
        options.putString("bundle_key_queue_type", playQueueType);
        options.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(mediaToken, options);
    }

    /**
     * Undoes what initView and createAdapter set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            getLifecycle().b(adapter);
        }

        // Cancels a pending guide selection so it cannot look up views after the fragment is
        // destroyed.
        guideDisposables.clear();

        EventBus.a().b(this);

        AudioServiceHolder.getInstance().setActive(false);
    }

    /**
     * An empty message falls back to the code; for example, code 500 shows "异常错误：500".
     */
    @Override
    public void showErr(NetworkError error) {
        String tips = error.message;
        if (TextUtils.isEmpty(error.message)) {
            tips = "异常错误：" + error.code;
        }
        ToastUtil.showMessage(mActivity, tips);
    }

    /**
     * Second step of the chain. If it was already shown, or its target row is not on screen, it
     * moves straight on to the bottom-player guide.
     */
    private void showTodayPublishGuide() {
        if(AppPreferences.getInstance().getBoolean("is_today_public_guide_showed", false)){
            showAudioBottomPlayerGuide();
            return;
        }
        View targetView = rootView.findViewById(R.id.recommend_today_publish_bg);
        if(targetView == null){
            showAudioBottomPlayerGuide();
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        final TodayPublishGuideTip tipView = new TodayPublishGuideTip();
        builder.setTarget(targetView).setShape(0).setPosition(4)
                .setOffset(DimenUtil.dp2px(4)).setCancelable(false).setCanceledOnTouchOutside(false).setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                tipView.onShow();
            }

            // The shown flag is saved only on dismiss, and dismiss also moves the chain on.
            @Override
            public void onDismiss() {
                AppPreferences.getInstance().putBoolean("is_today_public_guide_showed", true);
                tipView.onDismiss();
                showAudioBottomPlayerGuide();
            }
        });
        builder.addTip(tipView);
        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);
        // The guide can be neither cancelled nor closed by an outside touch, so this timer closes
        // it after 3.5 seconds.
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        guide.dismiss();
                    }
                });
    }

    /**
     * Guide on the first scene grid slot. If already shown, it goes on to the today-publish guide;
     * if the slot is missing, the whole chain stops here.
     */
    private void showSceneRankingGuide() {
        if(AppPreferences.getInstance().getBoolean("is_scene_ranking_guide_showed", false)){
            showTodayPublishGuide();
            return;
        }
        View targetView = rootView.findViewById(R.id.recommend_item_scene_grid_item_0);
        if(targetView == null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        final SceneRankingGuideTip tipView = new SceneRankingGuideTip();
        builder.setTarget(targetView).setShape(0).setPosition(4)
                .setOffset(DimenUtil.dp2px(4)).setCancelable(false).setCanceledOnTouchOutside(false).setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                tipView.onShow();
            }

            @Override
            public void onDismiss() {
                AppPreferences.getInstance().putBoolean("is_scene_ranking_guide_showed", true);
                tipView.onDismiss();
                showTodayPublishGuide();
            }
        });
        builder.addTip(tipView);
        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        guide.dismiss();
                    }
                });
    }

    /**
     * Same flow as the ranking guide, but it points at the second scene grid slot and uses its own
     * shown flag.
     */
    private void showSceneSleepingGuide() {
        if(AppPreferences.getInstance().getBoolean("is_scene_sleeping_guide_showed", false)){
            showTodayPublishGuide();
            return;
        }
        View targetView = rootView.findViewById(R.id.recommend_item_scene_grid_item_1);
        if(targetView == null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        final SceneSleepingGuideTip tipView = new SceneSleepingGuideTip();
        builder.setTarget(targetView).setShape(0).setPosition(4)
                .setOffset(DimenUtil.dp2px(4)).setCancelable(false).setCanceledOnTouchOutside(false).setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                tipView.onShow();
            }

            @Override
            public void onDismiss() {
                AppPreferences.getInstance().putBoolean("is_scene_sleeping_guide_showed", true);
                tipView.onDismiss();
                showTodayPublishGuide();
            }
        });
        builder.addTip(tipView);
        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        guide.dismiss();
                    }
                });
    }

    /**
     * Same flow again, aimed at the third scene grid slot with its own flag.
     */
    private void showSceneSinologyGuide() {
        if(AppPreferences.getInstance().getBoolean("is_scene_sinology_guide_showed", false)){
            showTodayPublishGuide();
            return;
        }
        View targetView = rootView.findViewById(R.id.recommend_item_scene_grid_item_2);
        if(targetView == null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        final SceneSinologyGuideTip tipView = new SceneSinologyGuideTip();
        builder.setTarget(targetView).setShape(0).setPosition(4)
                .setOffset(DimenUtil.dp2px(4)).setCancelable(false).setCanceledOnTouchOutside(false).setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                tipView.onShow();
            }

            @Override
            public void onDismiss() {
                AppPreferences.getInstance().putBoolean("is_scene_sinology_guide_showed", true);
                tipView.onDismiss();
                showTodayPublishGuide();
            }
        });
        builder.addTip(tipView);
        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        guide.dismiss();
                    }
                });
    }

    /**
     * Last step of the chain. It needs at least two distinct open days, no earlier showing, and a
     * visible mini player with a control view.
     */
    private void showAudioBottomPlayerGuide() {
        if(openDaysCount.size() < 2 || AppPreferences.getInstance().getBoolean("is_audio_bottom_player_guide_showed", false)){
            return;
        }

        View targetView = AudioBottomPlayerFragment.getControlView();
        if(targetView == null || !AudioBottomPlayerFragment.isMiniPlayerShown()){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        final AudioBottomPlayerGuideTip tipView = new AudioBottomPlayerGuideTip();
        builder.setTarget(targetView).setShape(0).setPosition(4)
                .setOffset(DimenUtil.dp2px(4)).setCancelable(false).setCanceledOnTouchOutside(false).setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                tipView.onShow();
            }

            @Override
            public void onDismiss() {
                AppPreferences.getInstance().putBoolean("is_audio_bottom_player_guide_showed", true);
                tipView.onDismiss();
            }
        });
        builder.addTip(tipView);
        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        guide.dismiss();
                    }
                });
    }

    /**
     * Opens route 99 with a title and the tips text as content.
     */
    @OnClick({R.id.story_recommend_rl_hw_tips})
    public void onClickHwTips() {
        Bundle bundle = new Bundle();
        bundle.putString("title","解决方案");
        bundle.putString("content",getString(R.string.hua_wei_phone_fix_tips));
        RouteNavigator.getInstance().navigate(99,bundle);
    }
}

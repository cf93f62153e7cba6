/*
 * Shows a paged, three-column recommendation feed and routes taps in it to navigation or audio
 * playback. A presenter loads the data and calls back into this view: showMore for whole pages,
 * showRecommend for appended module data, showAlbums to refill one column row, and showLoading to
 * record whether more home-module data remains. The paging fields are shared by the pull-refresh
 * and load-more listeners, the scroll prefetch and those callbacks. Each request bumps a page or
 * module index first, and a callback rolls it back when it gets a null list while offline.
 * Event-bus handlers react to account, login, playback, record and mini-player events. After each
 * page arrives, a chain of one-time guide overlays may be shown.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioLastRecordHelper;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.listen.R2;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.audio.AudioBottomMiniPlayerFragment;
import com.ralbetec.jalnoren.android.story.dialogs.AppHighQualityDialogViewManager;
import com.ralbetec.jalnoren.android.story.guides.AudioPlayerGuide;
import com.ralbetec.jalnoren.android.story.guides.SceneRankingGuide;
import com.ralbetec.jalnoren.android.story.guides.SinologyGuide;
import com.ralbetec.jalnoren.android.story.guides.SleepingGuide;
import com.ralbetec.jalnoren.android.story.recommend.mvp.RecommendContract;
import com.ralbetec.jalnoren.android.story.recommend.mvp.RecommendPresenter;
import com.ralbetec.jalnoren.base.decorations.GridDividerItemDecoration;
import com.ralbetec.jalnoren.base.config.PlayConfigManager;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.guide.Guide;
import com.ralbetec.jalnoren.base.guide.GuideBuilder;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.AppDialogManager;
import com.ralbetec.jalnoren.base.manager.AppHuaWeiChannelTipsManager;
import com.ralbetec.jalnoren.base.widget.CommonPopupWindow;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.account.AccountModule;
import com.ralbetec.jalnoren.story.account.bean.AccountChangedEvent;
import events.LoginEvent;
import com.ralbetec.jalnoren.story.dialog.NetworkTipDialog;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.ListItem;
import com.ralbetec.jalnoren.story.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.bean.TodayPublishInfo;
import com.ralbetec.jalnoren.story.beanV2.IndexPop;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 推荐页
 */

public class RecommendFragment extends BaseFragment implements RecommendContract.RecommendView {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.recyclerViewFooter)
    LoadingMoreFooterView recyclerViewFooter;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Loading overlay that showLoadingDialog animates in and hideLoadingDialog animates out.
     */
    @BindView(R2.id.cl_loading)
    ConstraintLayout clLoading;
    @BindView(R2.id.tv_right)
    TextView tv_right;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.iv_toolbar_baby_age_segment)
    ImageView ivToolbarBabyAgeSegment;
    @BindView(R2.id.tv_toolbar_baby_age_segment)
    TextView tvToolbarBabyAgeSegment;

    /**
     * Subscription of the countdown started in showIndexPop. It is kept so a new call can cancel
     * the running countdown, and so a tick can stop the countdown once the popup is shown or the
     * device is found offline.
     */
    private Disposable disposable;

    private GridLayoutManager gridLayoutManager;
    private RecommendAdapter recommendAdapter;

    /**
     * First mini-player visibility event received. Its view is the target of the audio player
     * guide, and its visible flag decides whether that guide may appear at all.
     */
    private AudioBottomMiniPlayerFragment.VisibilityEvent miniPlayerHolder;

    /**
     * Backing list shared with the adapter. It stays null until the first showMore, and several
     * handlers return early while it is null.
     */
    private List<RecommendBean> recommendList;
    /**
     * Zero-based page index sent with each load request. loadMoreRecommends increments it before
     * the request, showMore decrements it again when an offline load returns null, and refresh or
     * reload set it back to 0.
     */
    private int pageNumber = 0;/** 页码 **/
    /**
     * Index passed to setAgeSegment once home-module data has run out. It is pre-incremented per
     * request and rolled back in showRecommend when an offline request yields null.
     */
    private int moduleIndex = 0;
    //距列表底部还剩几个条目时预加载下一页
    private int prefetchThreshold = 2;
    /**
     * Extra guard in the scroll prefetch condition: the scroll listener only prefetches while this
     * is true.
     */
    private boolean canLoadMore = true;
    /**
     * Set just before each load-more request and cleared by the result callbacks. It keeps the
     * scroll listener and the footer drag from sending duplicate requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by the presenter through showLoading(boolean). When true, loading more asks for the next
     * page; when false, it asks for the next module through setAgeSegment.
     */
    private boolean hasMoreHomeModuleData;
    /**
     * Allows the scroll prefetch. hideLoading and finishLoadMore clear it, refresh or reload set
     * it again, and so does a showRecommend batch of 10 or more items.
     */
    private boolean hasMore = true;

    /**
     * Starts true so that the first showMore also ends the refresh animation, and is set again on
     * pull refresh. showMore consumes it to choose between finishing a refresh and clearing the
     * load-more flag.
     */
    private boolean refreshPending = true;

    /**
     * Tracks onResume and onPause so that the popup countdown skips its ticks while the page is
     * paused.
     */
    private boolean isPageVisible = true;

    /**
     * Makes the login navigation in the account handler happen at most once per fragment instance.
     */
    private boolean accountSynced = false;

    /**
     * Age-segment popup, its content view and its radio group are built lazily on the first
     * toolbar click and reused afterwards.
     */
    private CommonPopupWindow babyAgeSegmentPopup;
    private View babyAgeSegmentView;
    private RadioGroup babyAgeSegmentGroup;
    /**
     * Selected age-segment tag. It is restored from preferences in initView, sent with every load
     * request, and saved again by setBabyAgeSegment.
     */
    private String babyAgeSegmentTag;

    /**
     * Page size sent to the presenter with each loadRecommends call.
     */
    private int pageSize = 7;/** 每页记录数 **/

    private boolean hasShownBanner = false;

    /**
     * Per-instance guards against showing a guide twice. Each scene guide is also guarded across
     * launches by a preference flag that is written when the guide is dismissed.
     */
    private boolean isSceneRankingGuideShown = false;
    private boolean isSleepingGuideShown = false;
    private boolean isSinologyGuideShown = false;
    private boolean isAudioPlayerGuideShown = false;

    /**
     * Delegates to createPresenter so that a subclass can supply a different presenter. mPresenter
     * is cast to RecommendContract.Presenter wherever it is used.
     */
    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected RecommendContract.Presenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    /**
     * Sets the visibility flag that the popup countdown reads, resumes the adapter if one has been
     * created, and asks the app dialog and channel tips managers to show.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
        if (null != recommendAdapter) {
            recommendAdapter.resume();
        }
        AppDialogManager.Holder.getInstance().show(mActivity, rootView);
        AppHuaWeiChannelTipsManager.Holder.getInstance().show(mActivity);
    }

    /**
     * Mirrors onResume. Clearing the visibility flag makes any pending countdown ticks in
     * showIndexPop do nothing until the page resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPageVisible = false;
        if (null != recommendAdapter) {
            recommendAdapter.pause();
        }
        getLifecycle().b(AppHighQualityDialogViewManager.getInstance());
        getLifecycle().b(AppHuaWeiChannelTipsManager.Holder.getInstance());
    }

    /**
     * Tries to show the popup after a countdown. The first tick comes after 3 s, then one every
     * second, for at most 10 ticks, which is roughly 3 s to 12 s after the call. Ticks while
     * paused are skipped, so if the page stays hidden through all 10 ticks nothing is shown. Any
     * countdown already running is disposed first, so only one is ever active.
     */
    @Override
    public void showIndexPop(final IndexPop indexPop) {
        getLifecycle().a(AppHighQualityDialogViewManager.getInstance());
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.interval(3000, 1000, TimeUnit.MILLISECONDS)
                .take(10)
                .subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any tick arrives, so onNext can always dispose the
                        // countdown it belongs to.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.debug("isPageVisible", isPageVisible + "");
                        if (!isPageVisible) {
                            return;
                        }
                        // When offline, a toast is shown and the whole countdown is cancelled, so
                        // no later tick retries.
                        if (!NetworkUtils.isConnected(mActivity)) {
                            ToastUtils.showToast(mActivity, R.string.common_no_net);
                            disposable.dispose();
                            return;
                        }
                        // Disposing before showing means the popup appears at most once per
                        // countdown.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            //显示高点弹窗
                            AppHighQualityDialogViewManager.getInstance().show(mActivity, rootView, indexPop);
                        }
                    }

                    // Errors and completion are ignored. Once all ticks are used up without
                    // showing, the popup is simply dropped.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The refresh layout and recycler view are set up before the saved age tag is applied, and the
     * tag defaults to an empty string when none is saved. The event-bus call here is paired with
     * the one in onDestroy.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //EventBus
        EventBus.getDefault().a(this);

        initRefreshLayout();
        initRecyclerView();

        babyAgeSegmentTag = PreferenceHelper.getInstance().getString("baby_age_segment_tag", "");
        setBabyAgeSegment(babyAgeSegmentTag);

        initHuaweiChannelTips();
    }

    /**
     * Binds the tips banner and its close button to the channel tips manager singleton. The
     * lifecycle call here is paired with the one in onPause.
     */
    private void initHuaweiChannelTips() {
        View tipsRlHw = rootView.findViewById(R.id.story_global_rl_hw_tips);
        View tipsIvHwClose = rootView.findViewById(R.id.story_global_hw_tips_iv_close);
        AppHuaWeiChannelTipsManager.Holder.getInstance().bindViews(tipsRlHw, tipsIvHwClose);
        getLifecycle().a(AppHuaWeiChannelTipsManager.Holder.getInstance());
    }

    @Override
    protected void bindEventListener() {
        bindToolbarListeners();
    }

    private void bindToolbarListeners() {
        // The right-hand toolbar view may be absent from the layout, so the listener is only
        // attached when it was bound.
        if (tv_right != null) {
            tv_right.setOnClickListener(v -> onToolbarRightClick(v));
        }
    }

    /**
     * When offline, only a tip is shown. Otherwise it navigates to route 7 and records the click.
     */
    private void onToolbarRightClick(View v) {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showTip(mActivity, R.string.common_no_net);
            return;
        }
        RouteNavigator.getInstance().navigate(7, null);
        StoryStatistics.trackClick("", (String) null);
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    /**
     * Resets the paging state and the footer's no-more-data mark, then asks for page 0. It sets
     * refreshPending so that the resulting showMore ends the refresh animation and clears the old
     * list.
     */
    private void onRefresh(RefreshLayout layout) {
        pageNumber = 0;
        moduleIndex = 0;
        hasMore = true;
        recyclerViewFooter.reset();
        refreshLayout.setNoMoreData(false);
        refreshLayout.setFooterMaxDragRate(4.0F);

        refreshPending = true;
        ((RecommendContract.Presenter) mPresenter).loadRecommends(babyAgeSegmentTag, false, pageNumber, pageSize);
    }

    /**
     * Ignores footer drags while a load-more request is still in flight.
     */
    private void onLoadMore(RefreshLayout layout) {
        if (isLoadingMore) {
            return;
        }
        loadMoreRecommends();
    }

    /**
     * Uses a three-column grid. Row widths come from getSpanSize, which is installed later in
     * createAdapter.
     */
    private void initRecyclerView() {
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        int spacing = getResources().getDimensionPixelSize(R.dimen.swdp_15px);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(mActivity)
                .setSpace(spacing)
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // 判断所有条目是否显示完成，从而预加载数据(可见的最后一个条目加上预加载的阈值若大于最大条目，则提前加载数据)
                if (hasMore && !isLoadingMore && lastVisibleItem >= totalItemCount - prefetchThreshold && canLoadMore) {
                    loadMoreRecommends();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // One-shot listener that removes itself on the first layout pass and then resumes the
        // adapter if it already exists.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (null != recommendAdapter) {
                    recommendAdapter.resume();
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 加载当前Fragment的数据
     */
    @Override
    public void loadData() {
        ((RecommendContract.Presenter) mPresenter).loadRecommends(babyAgeSegmentTag, true, pageNumber, pageSize);
    }

    /**
     * The segment is re-applied, the loading overlay optionally shown, and the feed reloaded from
     * page 0 only while the stored tag is empty. The login navigation runs on the first account
     * event this fragment receives, whatever the tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        int tag = AccountModule.Holder.INSTANCE.getAccount().getAgeTag();
        LogUtils.info("mBabyAgeSegmentTag", "mBabyAgeSegmentTag: " + babyAgeSegmentTag + ", tag: " + tag);
        if ("".equals(babyAgeSegmentTag)) {
            if (1 == tag) {
                babyAgeSegmentTag = "";
            } else if (2 == tag) {
                babyAgeSegmentTag = "";
            } else if (4 == tag) {
                babyAgeSegmentTag = "";
            } else if (8 == tag) {
                babyAgeSegmentTag = "";
            }
            setBabyAgeSegment(babyAgeSegmentTag);

            if (event.shouldShowLoading()) {
                showLoadingDialog("");
            }
            reloadRecommends(false);
        }

        if (!accountSynced) {
            accountSynced = true;
            AccountModule.INSTANCE.navigateToLogin(new Bundle());
        }
    }

    /**
     * Slides the overlay 100 px down and fades it in over 250 ms. hideLoadingDialog reverses both.
     */
    @Override
    public void showLoadingDialog(String msg) {
        clLoading.animate().translationY(100.0f).alpha(1.0f).setDuration(250).start();
    }

    @Override
    public void hideLoadingDialog() {
        clLoading.animate().translationY(0).alpha(0.0f).setDuration(250).start();
    }

    /**
     * A login reloads the feed from page 0 at the top of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        reloadRecommends(false);
    }

    /**
     * Updates the play state shown on audio rows. Depending on whether the current audio belongs
     * to this page, it either marks the matching row or clears every row. The list scan goes
     * through RxSchedulers.applySchedulers, and the adapter is only refreshed when a flag actually
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName playStateEvent) {
        final AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        final int playState = MediaManager.getInstance().getPlaybackStateValue();
        boolean belongsToPage = -1 < audioDetailBean.getAudioBelongPage().indexOf("");

        // There is nothing to update before the first page has arrived.
        if (recommendList == null) {
            return;
        }
        if (!belongsToPage) {
            Observable.just(recommendList)
                    .map(list -> resetPlayState(list))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> onPlayStateReset(result),
                            throwable -> onPlayStateResetError(throwable));
        } else {
            Observable.just(recommendList)
                    .map(list -> setAudioPlayState(audioDetailBean, playState, list))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> onAudioPlayStateUpdated(result),
                            throwable -> onAudioPlayStateError(throwable));
        }
    }
    
    /**
     * Sets the play state to 0 on every item of type 31 that is not already 0, and reports whether
     * anything changed. Example: three such items with states 0, 2 and 0 give one change, so the
     * result is true.
     */
    private static Boolean resetPlayState(List<RecommendBean> list) throws Exception {
        boolean isDataSetUpdated = false;
        for (RecommendBean recommendBean : list) {
            if (recommendBean.getItemType() == 31) {
                if (recommendBean.getAudioInfo().getPlayState() != 0) {
                    recommendBean.getAudioInfo().setPlayState(0);
                    isDataSetUpdated = true;
                }
            }
        }
        return isDataSetUpdated;
    }
    
    /**
     * Redraws the whole list only when resetPlayState changed something.
     */
    private void onPlayStateReset(Boolean result) throws Exception {
        if (result) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    private static void onPlayStateResetError(Throwable throwable) throws Exception {
        LogUtils.info(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
    }
    
    /**
     * Clears every type-31 item's play state, then gives the item whose id matches the current
     * audio the current state. Any match reports a change. Example: item 5 has state 2 and item 9
     * has state 0, and audio 9 is in state 3; item 5 becomes 0, item 9 becomes 3, and the result
     * is true.
     */
    private static Boolean setAudioPlayState(AudioDetailBean audioDetailBean, int playState, List<RecommendBean> list) throws Exception {
        boolean isDataSetUpdated = false;
        for (RecommendBean recommendBean : list) {
            if (recommendBean.getItemType() == 31) {
                if (recommendBean.getAudioInfo().getPlayState() != 0) {
                    recommendBean.getAudioInfo().setPlayState(0);
                    isDataSetUpdated = true;
                }
                if (recommendBean.getAudioInfo().getId() == audioDetailBean.getAudioId()) {
                    recommendBean.getAudioInfo().setPlayState(playState);
                    isDataSetUpdated = true;
                }
            }
        }
        return isDataSetUpdated;
    }
    
    /**
     * Redraws the whole list only when setAudioPlayState reported a change.
     */
    private void onAudioPlayStateUpdated(Boolean result) throws Exception {
        if (result) {
            recommendAdapter.notifyDataSetChanged();
        }
    }
    
    private static void onAudioPlayStateError(Throwable throwable) throws Exception {
        LogUtils.info(TAG, "onPlayStateChanged throwable: " + throwable.getMessage());
    }

    /**
     * 加载更多
     */
    private void loadMoreRecommends(){
        if(isLoadingMore) return;
        if(recommendList == null){
            refreshLayout.finishLoadMore(true);
            return;
        }

        isLoadingMore = true;
        LogUtils.debug("RecommendFragment->loadMoreRecommendAudios>>>mData.size() : "+recommendList.size()+" ," +
        		"hasMoreHomeModuleData: "+hasMoreHomeModuleData);
        if(!hasMoreHomeModuleData){
            ((RecommendContract.Presenter) mPresenter).setAgeSegment(++moduleIndex);
        }
        else{
            ((RecommendContract.Presenter) mPresenter).loadRecommends(babyAgeSegmentTag, false, ++pageNumber, pageSize);
        }
    }

    /**
     * Appends one batch of module data. When the device is offline and the list is null, the
     * footer is closed, moduleIndex is rolled back and the in-flight flag is cleared, so the same
     * module is asked for again next time.
     */
    @Override
    public void showRecommend(List<RecommendBean> list) {

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showTip(mActivity, R.string.common_no_net);
            if (list == null) {
                refreshLayout.finishLoadMore(true);
                moduleIndex--;
                isLoadingMore = false;
                return;
            }
        }
        refreshLayout.finishLoadMore(true);

        // A null list received while online closes the footer and returns here.
        if(list == null) return;
        isLoadingMore = false;

        // A batch of fewer than 10 items marks the end of the data; a batch of 10 or more keeps
        // prefetching on. Example: a batch of 7 calls hideLoading.
        if (list.size() < 10) {
            hideLoading();
        }
        else {//有下一页
            hasMore = true;
        }

        // The insert range starts at the old size. Example: 21 rows plus 7 new ones notify
        // positions 21 to 27.
        int start = recommendList.size();
        int count = list.size();
        recommendList.addAll(list);
        recommendAdapter.notifyItemRangeInserted(start, count);
    }

    /**
     * Clears hasMore at once so the scroll prefetch stops, then marks the footer as having no more
     * data 500 ms later.
     */
    @Override
    public void hideLoading() {
        hasMore = false;
        new Handler().postDelayed(() -> finishLoadMore(), 500);
    }

    /**
     * Runs from the delayed post, so the refresh layout is null-checked first.
     */
    private void finishLoadMore() {
        hasMore = false;
        if(null != refreshLayout){
            refreshLayout.setFooterMaxDragRate(4.0F);
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Handles a page result. The loading overlay is hidden 1.5 s later whatever the outcome. The
     * list is created on the first page, cleared and refilled when pageNumber is 0, and appended
     * to otherwise. After that, the guide chain is scheduled.
     */
    @Override
    public void showMore(List<RecommendBean> list) {
        Observable
                .just(1)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept( Integer integer) throws Exception {
                        hideLoadingDialog();
                    }
                });
        // Only pages after the first come from load-more, so only they touch the footer and roll
        // back pageNumber when an offline request returns null.
        if (pageNumber > 0) {
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.showTip(mActivity, R.string.common_no_net);
                if (list == null) {
                    refreshLayout.finishLoadMore(true);
                    pageNumber--;
                    isLoadingMore = false;
                    return;
                }
            }
            refreshLayout.finishLoadMore(true);
        }

        // A pending refresh is finished after 300 ms. Any other result is a load-more, so the
        // in-flight flag is cleared instead.
        if (refreshPending) {
            refreshPending = false;
            refreshLayout.finishRefresh(300);
        } else {
            isLoadingMore = false;
        }

        if (list == null) return;

        // Example: after a pull refresh, pageNumber is 0, so the old rows are cleared and
        // replaced; when pageNumber is 2, the new rows are appended.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        } else if (0 == pageNumber) {
            recommendList.clear();
        }
        recommendList.addAll(list);

        // The adapter is created and attached once. Later results hand it the same list instance
        // through setNewData.
        if (recommendAdapter == null) {
            recommendAdapter = createAdapter(recommendList);
            if (recyclerView != null) {
                recyclerView.setAdapter(recommendAdapter);
            }
        } else {
            recommendAdapter.setNewData(recommendList);//刷新列表
        }

        // Waits one second before the guides, then runs them on the main thread.
        Observable
                .just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> showNextGuide(o));
    }

    /**
     * Picks the first guide from the selected play option: option 1 leads to the sleeping guide, 2
     * to sinology, 3 to scene ranking, and anything else goes straight to the audio player guide.
     * Each scene guide hands over to the audio player guide when it is skipped or dismissed.
     */
    private void showNextGuide(Object o) throws Exception {
        if (PlayConfigManager.getInstance().isSelected(1)) {
            showSleepingGuide();
        } else if (PlayConfigManager.getInstance().isSelected(2)) {
            showSinologyGuide();
        } else if (PlayConfigManager.getInstance().isSelected(3)) {
            showSceneRankingGuide();
        } else {
            showAudioPlayerGuide();
        }
    }

    @Override
    public void showAlbums(List<AlbumInfo> list, int position) {
        if (list == null || list.size() == 0) {
            return;
        }

        recommendList.get(position).getColumnInfo().setItems(list);
        recommendAdapter.notifyItemChanged(position);
    }

    /**
     * 创建适配器
     */
    @NonNull
    private RecommendAdapter createAdapter(List<RecommendBean> list) {
        final RecommendAdapter adapter = new RecommendAdapter(list, this);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(list, gridLayoutManager, position));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        getLifecycle().a(adapter);
        return adapter;
    }

    /**
     * 获取跨度
     */
    private static int getSpanSize(List<RecommendBean> list,
                                   GridLayoutManager gridLayoutManager,
                                   int position) {
        // 根据不同的类型区分
        switch (list.get(position).getItemType()) {
            case 0:
            case 1:
                return 3;
            case 3:
            case 4:
            case 5:
                return 3;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return 3;
            case 21:
            case 22:
                return 3;
            case 31:
                return 3;
        }
        return 1;
    }

    /**
     * 处理列表item的子view点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        Bundle bundle = new Bundle();
        try {
            if (id == R.id.recommend_item_scene_grid_item_0 ||
                    id == R.id.recommend_item_scene_grid_item_1 ||
                    id == R.id.recommend_item_scene_grid_item_2 ||
                    id == R.id.recommend_item_scene_grid_item_3 ||
                    id == R.id.recommend_item_scene_grid_item_4) {
                // Maps scene grid item views 0 to 4 onto the index of the scene in the row's
                // items.
                int itemIndex = 0;
                if (id == R.id.recommend_item_scene_grid_item_1) {
                    itemIndex = 1;
                } else if (id == R.id.recommend_item_scene_grid_item_2) {
                    itemIndex = 2;
                } else if (id == R.id.recommend_item_scene_grid_item_3) {
                    itemIndex = 3;
                } else if (id == R.id.recommend_item_scene_grid_item_4) {
                    itemIndex = 4;
                }
                SceneInfo sceneInfo = (SceneInfo) recommendList.get(position).getSceneInfo().getItems().get(itemIndex);
                
                StoryStatistics.trackSceneClick("", "", sceneInfo, itemIndex);

                // The module id, name and layout type are passed to the scene's route.
                bundle.putLong("module_id", sceneInfo.getId());
                bundle.putString("module_name", sceneInfo.getName());
                bundle.putInt("layout_type", sceneInfo.getLayoutType());
                if (sceneInfo.getChildList() != null && sceneInfo.getChildList().size() > 0) {
                    for (SceneInfo childSceneInfo : sceneInfo.getChildList()) {
                        if (childSceneInfo.getName().contains("")) {
                            bundle.putLong("morning_id", childSceneInfo.getId());
                        } else if (childSceneInfo.getName().contains("")) {
                            bundle.putLong("night_id", childSceneInfo.getId());
                        }
                    }
                }
                RouteNavigator.getInstance().navigateGuarded(sceneInfo.getGoType(), bundle);
            }
            else if (id == R.id.recommend_today_publish_item_0 || id == R.id.recommend_today_publish_item_1 || id == R.id.recommend_today_publish_item_2) {
                int itemIndex = 0;
                if (id == R.id.recommend_today_publish_item_1) {
                    itemIndex = 1;
                } else if (id == R.id.recommend_today_publish_item_2) {
                    itemIndex = 2;
                }
                AudioInfo audioInfo = (AudioInfo) recommendList.get(position).getTodayPublishInfo().getItems().get(itemIndex);

                StoryStatistics.trackAudioClick(audioInfo, itemIndex, "");
                playTodayPublishAudio(audioInfo, recommendList.get(position).getTodayPublishInfo().getId());
            }
            else if (id == R.id.recommend_today_publish_iv_label) {
                TodayPublishInfo todayPublishInfo = recommendList.get(position).getTodayPublishInfo();
                bundle = new Bundle();
                bundle.putLong("module_id", todayPublishInfo.getId());
                RouteNavigator.getInstance().navigateGuarded(todayPublishInfo.getGoType(), bundle);
                StoryStatistics.trackClick("", "");
            } else if (id == R.id.recommend_today_publish_tv_play_all) {
                AudioInfo audioInfo = (AudioInfo) recommendList.get(position).getTodayPublishInfo().getPlay().getItems().get(0);
                playTodayPublishAudio(audioInfo, recommendList.get(position).getTodayPublishInfo().getId());

                StoryStatistics.trackClick("", "");
            } 
            else if(id == R.id.recommend_common_column_tv_more){
                //普通栏目
                ColumnInfo columnInfo = recommendList.get(position).getColumnInfo();
                //今日上新
                TodayPublishInfo todayPublishInfo = recommendList.get(position).getTodayPublishInfo();
                //栏目或者今日上新Label的点击
                if (null != columnInfo) {//普通栏目
                    bundle.putLong("module_id", columnInfo.getId());
                    bundle.putString("module_name", columnInfo.getName());

                    RouteNavigator.getInstance().navigateGuarded(columnInfo.getGoType(), bundle);
                    StoryStatistics.trackColumnClick(columnInfo, -1, "");
                } else if (null != todayPublishInfo) {
                    bundle = new Bundle();
                    bundle.putLong("module_id", todayPublishInfo.getId());

                    RouteNavigator.getInstance().navigateGuarded(10, bundle);
                    StoryStatistics.trackClick(todayPublishInfo.getName(), "");
                }
            } else if (id == R.id.recommend_item_column_grid_item_0
                    || id == R.id.recommend_item_column_grid_item_1
                    || id == R.id.recommend_item_column_grid_item_2
                    || id == R.id.recommend_item_column_grid_item_3) {
                int itemIndex = 0;
                if (id == R.id.recommend_item_column_grid_item_3) itemIndex = 3;
                else if (id == R.id.recommend_item_column_grid_item_2) itemIndex = 2;
                else if (id == R.id.recommend_item_column_grid_item_1) itemIndex = 1;

                ColumnInfo columnInfo = recommendList.get(position).getColumnInfo();
                final ListItem item = (ListItem) columnInfo.getHybridList().get(itemIndex);
                if (item instanceof  AlbumInfo) {
                    final AlbumInfo albumInfo = (AlbumInfo) item;
                    StoryStatistics.trackColumnClick(columnInfo, itemIndex, "");

                    bundle.putLong("album_id", albumInfo.getId());
                    bundle.putString("album_name", albumInfo.getName());
                    bundle.putInt("ui_type", albumInfo.getUiType());
                    bundle.putInt("quality_type", albumInfo.getQuality());
                    bundle.putString("album", JsonUtils.toJson(albumInfo));
                    RouteNavigator.getInstance().navigateGuarded(albumInfo.getGoType(), bundle);
                } else if (item instanceof AudioInfo) {
                    final AudioInfo audioInfo = (AudioInfo) item;
                    StoryStatistics.trackColumnClick(columnInfo, itemIndex, "");
                    playColumnAudio(audioInfo, columnInfo);
                }
            }

            else if (id == R.id.recommend_item_column_role_item_0
                    || id == R.id.recommend_item_column_role_item_1
                    || id == R.id.recommend_item_column_role_item_2
                    || id == R.id.recommend_item_column_role_item_3
                    || id == R.id.recommend_item_column_role_item_4) {
                int itemIndex = 0;
                if (id == R.id.recommend_item_column_role_item_4) itemIndex = 4;
                else if (id == R.id.recommend_item_column_role_item_3) itemIndex = 3;
                else if (id == R.id.recommend_item_column_role_item_2) itemIndex = 2;
                else if (id == R.id.recommend_item_column_role_item_1) itemIndex = 1;

                SceneInfo sceneInfo = (SceneInfo) recommendList
                    .get(position)
                    .getSceneInfo()
                    .getItems()
                    .get(itemIndex);

                StoryStatistics.trackSceneClick("", "", sceneInfo, itemIndex);
                
                bundle.putLong("album_id", sceneInfo.getAlbumId());
                bundle.putString("album_name", sceneInfo.getAlbumName());
                RouteNavigator.getInstance().navigateGuarded(sceneInfo.getGoType(), bundle);
            } 
            else if (id == R.id.recommend_column_iv_change_a_change) {//更换
                final ColumnInfo columnInfo = recommendList.get(position).getColumnInfo();
                ((RecommendContract.Presenter) mPresenter).changeColumn(columnInfo.getId(), position);
                StoryStatistics.trackColumnClick(columnInfo, -1, "");
            } 
            else if (id == R.id.story_audio_item_cl) {
                AudioInfo audioInfo = recommendList.get(position).getAudioInfo();
                RecommendBean recommendBean = recommendList.get(((RecommendContract.Presenter) mPresenter).getAudioOffset() - 1);
                String queueType = AudioBelongPlayQueueBean.Builder.builder().setName("").setQueryType("ByModuleID").setId(recommendBean.getId()).setQueueType(2).build();

                AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail("", "", "", audioInfo);

                playWithNetworkCheck(audioInfo, audioDetailBean, queueType);

                StoryStatistics.trackAudioClick(audioInfo, position - ((RecommendContract.Presenter) mPresenter).getAudioOffset());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The audio is queued under the column's id with queue type 2, and the column name is used in
     * the queue and the detail bean.
     */
    public void playColumnAudio(AudioInfo audioInfo, ColumnInfo columnInfo) {
        AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(columnInfo.getName(), "", ""+columnInfo.getName(), audioInfo);

        String queueType = AudioBelongPlayQueueBean.Builder.builder().setName(""+columnInfo.getName()).setQueryType("ByModuleID").setId(columnInfo.getId()).setQueueType(2).build();

        playWithNetworkCheck(audioInfo, audioDetailBean, queueType);
    }

    /**
     * Audio with category 8 is queued by its album id in album mode. Any other audio is queued by
     * the given tag id in tag mode. Both use queue type 1.
     */
    public void playTodayPublishAudio(AudioInfo audioInfo, long tagId) {
        if (audioInfo.getCateId() == 8) {
            AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail("", "", "", audioInfo);
            String queueType = AudioBelongPlayQueueBean.Builder.builder().setName("\u63a8\u8350\u9875-\u4eca\u65e5\u4e0a\u65b0-\u4e13\u8f91\u8be6\u60c5\u9875-\u97f3\u9891\u5217\u8868").setQueryType("").setId(audioInfo.getAlbumId()).setMode("album").setQueueType(1).build();

            playWithNetworkCheck(audioInfo, audioDetailBean, queueType);
        } else {
            AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail("", "", "", audioInfo);

            String queueType = AudioBelongPlayQueueBean.Builder.builder().setName("\u63a8\u8350\u9875-\u4eca\u65e5\u4e0a\u65b0").setQueryType("ByModuleID").setId(tagId).setMode("tag").setQueueType(1).build();

            playWithNetworkCheck(audioInfo, audioDetailBean, queueType);
        }

    }

    /**
     * Playback only starts from onConfirm of the network tip dialog, which is given the audio id
     * and a fixed HTML-formatted message. Cancel and dismiss do nothing.
     */
    protected void playWithNetworkCheck(AudioInfo audioInfo, AudioDetailBean audioDetailBean, String queueType) {
        NetworkTipDialog.show(mActivity, audioInfo.getId(), true, "",
                "<font color = '#ff6d78'>\u975ewifi</font>\u73af\u5883\u64ad\u653e/\u7f13\u5b58\u5c06\u4ea7\u751f<font color = '#ff6d78'>\u6d41\u91cf\u8d39\u7528</font>",
                new NetworkTipDialog.NetworkTipCallback() {
            @Override
            public void onConfirm(boolean isStartPlay) {
                startPlayback(audioInfo, audioDetailBean, queueType);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, false);
    }
    
    /**
     * Attaches the queue string to the bean before comparing it with what is playing. In the same
     * queue with the same audio, nothing is restarted; in the same queue with another audio, it
     * plays without retaking the queue; in a different queue, it plays and retakes the queue. In
     * every case the audio's route is then opened with the audio info.
     */
    protected void startPlayback(AudioInfo audioInfo, AudioDetailBean audioDetailBean, String queueType) {
        AudioDetailBean playingBean = MediaManager.getInstance().getCurrentAudio();

        audioDetailBean.setAudioBelongPlayQueueBeanString(queueType);

        if (AudioBelongPlayQueueBean.isSameQueue(playingBean, queueType)) {
            LogUtils.debug("The Same Queue");
            if (AudioBelongPlayQueueBean.isSameMedia(playingBean, audioDetailBean.getAudioId())) {
                LogUtils.debug("The Same Media");
            } else {
                LogUtils.debug("Is Not The Same Media");
                playAudioQueue(audioDetailBean.getAudioToken(), queueType, false);
            }
            boolean isPlaying = MediaManager.getInstance().isPlaying();
            // Builds an AlbumRefreshEvent carrying the current playing state, since in the
            // same-media case playback may be paused.
            EventBus.getDefault().d(new AlbumRefreshEvent("", isPlaying));
        } else {
            LogUtils.debug("Is Not The Same Queue");
            playAudioQueue(audioDetailBean.getAudioToken(), queueType, true);
            EventBus.getDefault().d(new AlbumRefreshEvent("", true));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("audio_info", audioInfo);
        RouteNavigator.getInstance().navigate(audioInfo.getGoType(), bundle);
    }

    /**
     * Does nothing when the token or the queue string is null. Otherwise it passes the queue
     * string and the retake flag under fixed bundle keys to playFromMediaId.
     */
    protected void playAudioQueue(String audioToken, String queueType, boolean isRetakeQueue) {
        if (audioToken == null || queueType == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(audioToken, bundle);
    }

    /**
     * Releases the adapter and reverses the lifecycle and event-bus calls made in createAdapter
     * and initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recommendAdapter) {
            getLifecycle().b(recommendAdapter);
            recommendAdapter.release();
        }
        EventBus.getDefault().c(this);
    }

    /**
     * Falls back to the error code when the message is empty. Example: an empty message with code
     * 500 shows "500".
     */
    @Override
    public void showErr(NetworkError error) {
        String msg = error.message;
        if (TextUtils.isEmpty(error.message)){
            msg = error.code + "";
        }
        ToastUtils.showToast(mActivity, msg);
    }

    /**
     * Skips to the audio player guide when this guide was already shown in this instance, or saved
     * as shown, or when scene tile 0 is not currently laid out. The flag is set before showing so
     * a second page cannot show the guide again. It is dismissed automatically after 3.5 s, and
     * the dismiss saves the preference and chains on.
     */
    private void showSceneRankingGuide() {
        if (isSceneRankingGuideShown || PreferenceHelper.getInstance().getBoolean("is_scene_ranking_guide_showed", false)) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }
        View target = rootView.findViewById(R.id.recommend_item_scene_grid_item_0);
        if (target == null) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }

        isSceneRankingGuideShown = true;

        GuideBuilder builder = new GuideBuilder();
        final SceneRankingGuide guide = new SceneRankingGuide();
        builder.setTarget(target)
                .setPosition(0)
                .setPadding(4)
                .setMargin(DimenUtil.dp(4))
                .setCancelable(false)
                .setDismissOnTouch(false)
                .setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                guide.onGuideShow();
            }

            @Override
            public void onDismiss() {
                PreferenceHelper.getInstance().putBoolean("is_scene_ranking_guide_showed", true);
                guide.onGuideDismiss();

                showAudioPlayerGuide();//接着显示音频播放条的指引图
            }
        });
        builder.setGuide(guide);

        Guide mAutoGuide = builder.build();
        mAutoGuide.setCancelable(false);
        mAutoGuide.show(mActivity);

        Observable
                .just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> dismissSceneRankingGuide(mAutoGuide, o));
    }

    /**
     * Called from the 3.5 s timer. It dismisses the guide, whose listener then saves the flag and
     * chains to the audio player guide.
     */
    private static void dismissSceneRankingGuide(Guide mAutoGuide, Integer integer) throws Exception {
        mAutoGuide.dismiss();
    }

    /**
     * Same flow as the scene ranking guide, but it targets scene tile 1 and uses its own
     * preference key.
     */
    private void showSleepingGuide() {
        if (isSleepingGuideShown || PreferenceHelper.getInstance().getBoolean("is_scene_sleeping_guide_showed", false)) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }
        View target = rootView.findViewById(R.id.recommend_item_scene_grid_item_1);
        if (target == null) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }

        isSleepingGuideShown = true;

        GuideBuilder builder = new GuideBuilder();
        final SleepingGuide guide = new SleepingGuide();
        builder.setTarget(target)
                .setPosition(0)
                .setPadding(4)
                .setMargin(DimenUtil.dp(4))
                .setCancelable(false)
                .setDismissOnTouch(false)
                .setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                guide.onGuideShow();
            }

            @Override
            public void onDismiss() {
                PreferenceHelper.getInstance().putBoolean("is_scene_sleeping_guide_showed", true);
                guide.onGuideDismiss();

                showAudioPlayerGuide();//接着显示音频播放条的指引图
            }
        });
        builder.setGuide(guide);

        Guide mAutoGuide = builder.build();
        mAutoGuide.setCancelable(false);
        mAutoGuide.show(mActivity);

        Observable
                .just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> dismissSleepingGuide(mAutoGuide, integer));
    }

    /**
     * Timer callback that dismisses the sleeping guide and so triggers its chaining listener.
     */
    private static void dismissSleepingGuide(Guide mAutoGuide, Integer integer) throws Exception {
        mAutoGuide.dismiss();
    }

    /**
     * Same flow as the scene ranking guide, but it targets scene tile 2 and uses its own
     * preference key.
     */
    private void showSinologyGuide() {
        if (isSinologyGuideShown || PreferenceHelper.getInstance().getBoolean("is_scene_sinology_guide_showed", false)) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }
        View target = rootView.findViewById(R.id.recommend_item_scene_grid_item_2);
        if (target == null) {
            showAudioPlayerGuide();//接着显示音频播放条的指引图
            return;
        }

        isSinologyGuideShown = true;

        GuideBuilder builder = new GuideBuilder();
        final SinologyGuide guide = new SinologyGuide();
        builder.setTarget(target)
                .setPosition(0)
                .setPadding(4)
                .setMargin(DimenUtil.dp(4))
                .setCancelable(false)
                .setDismissOnTouch(false)
                .setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                guide.onGuideShow();
            }

            @Override
            public void onDismiss() {
                PreferenceHelper.getInstance().putBoolean("is_scene_sinology_guide_showed", true);
                guide.onGuideDismiss();

                showAudioPlayerGuide();//接着显示音频播放条的指引图
            }
        });
        builder.setGuide(guide);

        Guide mAutoGuide = builder.build();
        mAutoGuide.setCancelable(false);
        mAutoGuide.show(mActivity);

        Observable
                .just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> dismissSinologyGuide(mAutoGuide, integer));
    }

    /**
     * Timer callback that dismisses the sinology guide and so triggers its chaining listener.
     */
    private static void dismissSinologyGuide(Guide mAutoGuide, Integer integer) throws Exception {
        mAutoGuide.dismiss();
    }

    /**
     * Shown only when a last record exists, the play mode is not 1, the play config allows it,
     * this instance has not shown it yet, and the mini player's view is still alive and marked
     * visible. It ends the chain, so its dismiss only saves its preference flag.
     */
    private void showAudioPlayerGuide() {
        if (AudioLastRecordHelper.getInstance().getLastRecord() == null
                || PlayConfigManager.getInstance().getMode() == 1
                || !PlayConfigManager.getInstance().isAllowed() || isAudioPlayerGuideShown) {
            return;
        }

        if (miniPlayerHolder == null || miniPlayerHolder.view == null || miniPlayerHolder.view.get() == null || !miniPlayerHolder.visible) {
            return;
        }

        isAudioPlayerGuideShown = true;

        GuideBuilder builder = new GuideBuilder();
        final AudioPlayerGuide guide = new AudioPlayerGuide();
        builder.setTarget(miniPlayerHolder.view.get())
                .setPosition(0)
                .setPadding(4)
                .setMargin(DimenUtil.dp(4))
                .setCancelable(false)
                .setDismissOnTouch(false)
                .setListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShow() {
                guide.onGuideShow();
            }

            @Override
            public void onDismiss() {
                PreferenceHelper.getInstance().putBoolean("is_audio_bottom_player_guide_showed", true);
                guide.onGuideDismiss();
            }
        });
        builder.setGuide(guide);

        Guide mAutoGuide = builder.build();
        mAutoGuide.setCancelable(false);
        mAutoGuide.show(mActivity);

        Observable
                .just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> dismissAudioPlayerGuide(mAutoGuide, integer));
    }

    /**
     * Timer callback that dismisses the audio player guide after 3.5 s.
     */
    private static void dismissAudioPlayerGuide(Guide mAutoGuide, Integer integer) throws Exception {
        mAutoGuide.dismiss();
    }

    /**
     * Only records whether home-module data remains, which loadMoreRecommends uses to pick between
     * the page and module requests.
     */
    @Override
    public void showLoading(boolean hasMore) {
        hasMoreHomeModuleData = hasMore;
    }
    
    @OnClick({2131428710})
    public void onClickToolbarBabyAgeSegment(View v) {
        showBabyAgeSegmentPopup(v);
        StoryStatistics.trackClick("", (String) null);
    }

    private void showBabyAgeSegmentPopup(View v) {
        // When the popup is reused, the radio button tagged with the current segment is checked
        // again before it opens.
        if (babyAgeSegmentView != null && babyAgeSegmentGroup != null) {
            RadioButton button = (RadioButton) babyAgeSegmentView.findViewWithTag(babyAgeSegmentTag);
            if (button != null) {
                babyAgeSegmentGroup.check(button.getId());
            }
        }

        // Snapshot of the tag at opening time. The dismiss listener is replaced on every opening,
        // so it always compares against this opening's tag. Example: opened with tag A and B is
        // picked; on dismiss A differs from B, so the feed reloads with the switch flag.
        final String previousTag = "" + babyAgeSegmentTag;
        
        if (babyAgeSegmentPopup == null) {
            babyAgeSegmentPopup = new CommonPopupWindow(mActivity, "", "");
            babyAgeSegmentView = LayoutInflater.from(mActivity).inflate(R.layout.recommend_baby_age_segment_view, null);
            babyAgeSegmentPopup.setContent(babyAgeSegmentView);
            babyAgeSegmentPopup.setCloseListener(v1 -> dismissBabyAgeSegmentPopup(v1))
                    .setVisibility(View.VISIBLE);
            
            babyAgeSegmentGroup = (RadioGroup) babyAgeSegmentView.findViewById(R.id.baby_age_segment_rb_group);

            // On first creation the current tag is checked before the change listener is attached,
            // so this check does not trigger a selection.
            if (babyAgeSegmentView != null && babyAgeSegmentGroup != null) {
                RadioButton button = (RadioButton) babyAgeSegmentView.findViewWithTag(babyAgeSegmentTag);
                if (button != null) {
                    babyAgeSegmentGroup.check(button.getId());
                }
            }

            babyAgeSegmentGroup.setOnCheckedChangeListener((group, checkedId) -> onBabyAgeSegmentChecked(group, checkedId));

        }
        babyAgeSegmentPopup.setOnDismissListener(() -> onBabyAgeSegmentDismissed(""+previousTag));

        babyAgeSegmentPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void dismissBabyAgeSegmentPopup(View v) {
        babyAgeSegmentPopup.dismiss();
    }

    /**
     * Reads the new tag from the chosen button, applies and stores it, then dismisses the popup,
     * whose dismiss listener reloads the feed. The previous and new tags are recorded.
     */
    private void onBabyAgeSegmentChecked(RadioGroup group, int checkedId) {
        final String previousTag = babyAgeSegmentTag;

        babyAgeSegmentTag = babyAgeSegmentView.findViewById(checkedId).getTag().toString();
        setBabyAgeSegment(babyAgeSegmentTag);
        
        babyAgeSegmentPopup.dismiss();
        
        StoryStatistics.trackBabyAgeChange(previousTag, babyAgeSegmentTag);
    }
    
    /**
     * Reloads with the switch flag only when the tag changed while the popup was open; closing
     * without a change leaves the feed as it is.
     */
    private void onBabyAgeSegmentDismissed(String previousTag) {
        if (!previousTag.equals(babyAgeSegmentTag)) {
            reloadRecommends(true);
        }
    }

    /**
     * Writes the toolbar label, saves the tag so that initView restores it on the next launch, and
     * picks the toolbar icon from the tag.
     */
    private void setBabyAgeSegment(String tag) {
        if (tag.equals("")) {
            babyAgeSegmentTag = "";
            tag = "";
        }
        tvToolbarBabyAgeSegment.setText(tag);
        PreferenceHelper.getInstance().putString("baby_age_segment_tag", babyAgeSegmentTag);
        
        if ("".equals(tag)) {
            ivToolbarBabyAgeSegment.setImageResource(R.drawable.story_recommend_baby_age_segment_icon_0_3);
        } else if ("".equals(tag)) {
            ivToolbarBabyAgeSegment.setImageResource(R.drawable.story_recommend_baby_age_segment_icon_4_7);
        } else if ("".equals(tag)) {
            ivToolbarBabyAgeSegment.setImageResource(R.drawable.story_recommend_baby_age_segment_icon_7);
        } else if ("".equals(tag)) {
            ivToolbarBabyAgeSegment.setImageResource(R.drawable.story_recommend_baby_age_segment_icon_0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioRecordChangedEvent event) {
        // When no last record remains, the presenter is told so it can update what depends on it.
        if (AudioLastRecordHelper.getInstance().getLastRecord() == null) {
            ((RecommendContract.Presenter) mPresenter).onRecordChanged();
        }
    }

    /**
     * Like pull refresh, it resets the paging state and asks for page 0, but it also scrolls to
     * the top and forwards the switch flag. It does not set refreshPending or clear the
     * no-more-data mark, so the resulting showMore takes its non-refresh branch.
     */
    private void reloadRecommends(boolean isSwitchBabyAgeSegment) {
        pageNumber = 0;
        moduleIndex = 0;
        hasMore = true;
        
        recyclerView.scrollToPosition(0);
        recyclerViewFooter.reset();
        ((RecommendContract.Presenter) mPresenter).loadRecommends(babyAgeSegmentTag, isSwitchBabyAgeSegment, pageNumber, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioBottomMiniPlayerFragment.VisibilityEvent event) {
        // Only the first visibility event is kept; later events do not replace the stored holder.
        if (miniPlayerHolder == null) {
            miniPlayerHolder = event;
        }
    }
}

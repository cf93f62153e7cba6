/*
 * Runs a full-screen, vertically paged video feed. A ViewPager shows the adapter's items, and the
 * feed fetcher delivers refresh, latest and load-more results through the list-view callbacks.
 * Each callback updates the adapter, the status and load-more views, and the pager position.
 * Player events from the shared PlaybackStatus arrive only between onResume and onPause; they
 * drive the progress bar, advance to the next video on some feed types, and show a swipe-up guide.
 * onViewCreated must run before the other callbacks, because it creates the refresh view, the
 * swipe helper and the preferences object they use.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshHelper;
import com.ss.android.ugc.aweme.base.sharedpref.PreferencesHelper;
import com.ss.android.ugc.aweme.carplay.main.CarplayMainHost;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.common.presenter.IBaseListView;
import com.ss.android.ugc.aweme.detail.event.FeedScrollEvent;
import com.ss.android.ugc.aweme.feed.adapter.FeedItemHolder;
import com.ss.android.ugc.aweme.feed.adapter.FeedItemLifecycle;
import com.ss.android.ugc.aweme.feed.adapter.LoadMoreListener;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.callback.FeedPanelCallback;
import com.ss.android.ugc.aweme.feed.event.AwemeSelectEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEnterEvent;
import com.ss.android.ugc.aweme.feed.event.FeedLoadEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.main.MainRefreshView;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.player.core.PlaybackEventListener;
import com.ss.android.ugc.aweme.player.core.PlaybackStatus;
import com.ss.android.ugc.aweme.player.core.PlayerEvents;
import com.ss.android.ugc.aweme.shortvideo.event.PanelStateEvent;
import com.ss.android.ugc.aweme.shortvideo.ui.VideoPlayerProgressbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullFeedFragmentPanel extends FeedListFragmentPanel implements IBaseListView<Aweme>, FeedPanelCallback {
    @BindView(R.id.layout)
    ViewGroup mLayout;
    @BindView(R.id.progress_bar)
    public VideoPlayerProgressbar mVideoPlayerProgressbar;

    /**
     * Load-more fires when the current position is exactly this many items before the end. With 20
     * items it fires at position 17; with fewer than three items the target is negative and never
     * matches.
     */
    private int preloadOffset = 3;
    public static SurfaceView surfaceView;
    private SwipeRefreshHelper swipeHelper;
    SwipeUpGuide swipeUpGuide;
    MainTabPreferences mainTabPreferences;
    /**
     * Set only through setRefreshing. While true, latest results replace items without jumping to
     * the top, load-more results leave the pager where it is, and the load-more spinner stays
     * hidden.
     */
    boolean isRefreshing;

    /**
     * Kept in a field so that onResume adds, and onPause removes, the same listener instance.
     */
    private PlaybackEventListener playerListener = FullFeedFragmentPanel.this::handlePlayerEvent;

    public FullFeedFragmentPanel(String page, int type) {
        super(page, type);
    }

    /**
     * Any change to the adapter's data dismisses the swipe-up guide.
     */
    DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dismissSwipeUpGuide();
        }
    };

    @Override
    protected final void tryLoadMore() {
        // The test uses equality rather than >=, so scrolling past the trigger position without
        // stopping on it does not load more.
        if (mCurrentPosition == mAdapter.getCount() - preloadOffset) {
            if (mFeedFetcher != null) {
                mFeedFetcher.loadMore();
            }
        }
    }

    @Override
    public final void onUserVisibleThings(boolean fromResume) {
        super.onUserVisibleThings(fromResume);
        updatePlayState();
        dismissSwipeUpGuide();
        // Item lifecycles are notified only after this panel has updated play state and dismissed
        // the guide.
        for(FeedItemLifecycle lifecycle : mLifecycles) {
            lifecycle.onUserVisibleThings();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final VideoViewHolder getCurrentVideoViewHolder() {
        return getCurrentViewHolder();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer that onViewCreated registered, and drops the guide, before the
        // base class tears the view down.
        mAdapter.unregisterDataSetObserver(adapterObserver);
        dismissSwipeUpGuide();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.ss.android.ugc.aweme.main.event.SwipeRefreshEvent event) {
        // Any SwipeRefreshEvent disables swipe refresh, whatever the event holds.
        swipeHelper.setEnabled(false);
    }

    @Override
    public void onLoadLatestResult(List<Aweme> items, boolean hasMore) {
        if (!isViewValid()) {
            return;
        }
        mRefreshView.setRefreshing(false);
        // Items are replaced during a refresh, or when more latest items exist. mHasNewItems is
        // true only during a refresh with a non-empty list whose size differs from the current
        // count; 10 shown and 12 received gives true.
        if (hasMore || isRefreshing) {
            mHasNewItems = isRefreshing && !CollectionUtils.isEmpty(items) && mAdapter.getCount() != items.size();
            mAdapter.setItems(items);
            // Outside a refresh, the pager jumps to the first item after the pending layout pass.
            // mSelectedByCode marks the selection as programmatic, and the null check covers a
            // view destroyed before the runnable runs.
            if (!isRefreshing) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewPager != null) {
                            mCurrentPosition = 0;
                            mSelectedByCode = true;
                            mViewPager.setCurrentItem(0, false);
                        }
                    }
                });
            }
        } else {
            if (mUserVisibleHint) {
                // The host activity must be a CarplayMainHost. The toast and the reset only happen
                // while this panel is user-visible and the feed tab is selected.
                if (getActivity() != null && ((CarplayMainHost) getActivity()).isFeedTabSelected()) {
                    UIUtils.displayToast(getActivity(), R.string.cur_no_more);
                    // More than one page away it jumps without animation; at page 0 or 1 it
                    // scrolls smoothly back to the top.
                    if (mViewPager.getCurrentItem() > 1) {
                        mViewPager.setCurrentItem(0, false);
                    } else {
                        mViewPager.setCurrentItemWithDefaultVelocity(0);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMoreResult(final List<Aweme> items, boolean hasMore) {
        if (!isViewValid()) {
            return;
        }
        mAdapter.setHasMore(hasMore);
        if (!hasMore) {
            mLoadMoreLayout.showNoMore();
        } else {
            mLoadMoreLayout.reset();
        }
        // The shown item's index in the new list is found before setItems, because afterwards
        // getAweme would read the new list. If it is missing the index is -1, and the runnable
        // then moves to position 0.
        final int currentIndex = items.indexOf(mAdapter.getAweme(mViewPager.getCurrentItem()));
        mAdapter.setItems(items);
        if (!isRefreshing) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Advances one page past the item that was showing. If that item is at index 4
                    // of 10, the pager moves to 5; if it is the last item, nothing moves.
                    if (currentIndex < mAdapter.getCount() - 1) {
                        if (mViewPager != null) {
                            mCurrentPosition = currentIndex + 1;
                            mSelectedByCode = true;
                            mViewPager.setCurrentItemWithDefaultVelocity(mCurrentPosition);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PlaybackStatus.INSTANCE.removeListener(playerListener);
    }

    @Override
    public void onRefreshResult(List<Aweme> items, boolean hasMore) {
        if (!isViewValid()) {
            return;
        }
        // The player is released only while visible, since the refreshed list replaces whatever
        // was playing.
        if (mUserVisibleHint) {
            Logger.i(BaseListFragmentPanel.TAG, "onRefreshResult player release");
            PlaybackStatus.INSTANCE.release();
        }
        mStatusView.reset();
        mStatusView.setVisibility(View.GONE);
        mRefreshView.setRefreshing(false);
        mAdapter.setHasMore(hasMore);
        Logger.e("FullFeed", "onRefreshResult");
        mAdapter.setItems(items);
        // Returns to the first page only when the tracked position is not already 0.
        if (mViewPager != null && mCurrentPosition != 0) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaybackStatus.INSTANCE.addListener(playerListener);
        Logger.d("debugsv", "UserVisibleHint : " + mUserVisibleHint);
        if (!mUserVisibleHint) {
            return;
        }
        getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainTabPreferences = PreferencesHelper.get(getContext(), MainTabPreferences.class);
        // Registering a listener makes the layout clickable, so taps on it are consumed even
        // though nothing runs.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
            }
        });
        // The helper is attached disabled and kept in a field; the shown code never enables it.
        SwipeRefreshHelper swipeHelper = new SwipeRefreshHelper();
        swipeHelper.attach(mLayout, mRefreshLayout);
        swipeHelper.setEnabled(false);
        this.swipeHelper = swipeHelper;
        // The refresh view wraps the refresh layout; every result and loading callback stops its
        // spinner through it.
        mRefreshView = new MainRefreshView(mRefreshLayout);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When the scrolled page is the current one, the guide moves up with the page.
                // Otherwise it slides in from the bottom, for example 1920 - 500 = 1420 pixels on
                // a 1920-pixel screen.
                if (position == mCurrentPosition) {
                    if (swipeUpGuide != null) {
                        swipeUpGuide.setTranslation(-positionOffsetPixels);
                    }
                } else {
                    if (swipeUpGuide != null) {
                        float translationY = UIUtils.getScreenHeight(getContext()) - positionOffsetPixels;
                        swipeUpGuide.setTranslation(translationY);
                    }
                }
                // Posts 0.5 when a page is at rest and 0 at the halfway point; an offset of 0.2
                // posts 0.3.
                EventBus.getDefault().post(new FeedScrollEvent(Math.abs(0.5f - positionOffset)));
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching page 1 means the user has swiped once, so the second guide's flag is
                // cleared and the guide is dismissed for good.
                if (position == 1) {
                    if (mainTabPreferences.shouldShowSwipeUpGuide2(true)) {
                        mainTabPreferences.setShouldShowSwipeUpGuide2(false);
                        dismissSwipeUpGuide();
                    }
                }
                // Posted on every page selection, with this panel as the source.
                PanelStateEvent event = new PanelStateEvent(10);
                event.action = 1;
                event.source = FullFeedFragmentPanel.this;
                EventBus.getDefault().post(event);
            }
        });
        // Registered here and unregistered in onDestroyView.
        mAdapter.registerDataSetObserver(adapterObserver);
        mLoadMoreLayout.reset();
        mLoadMoreLayout.bind(mViewPager, mRefreshLayout);
        mLoadMoreLayout.setLabel("main_feed");
    }

    @Override
    public final void onBecomeVisible() {
        super.onBecomeVisible();
        if (isViewValid()) {
            // Binds each visible child holder that is not yet marked current, then marks it so a
            // later call skips it. getViewHolderAt may return null.
            final int count = mViewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                final VideoViewHolder holder = getViewHolderAt(i);
                if (holder != null && !holder.isCurrentItem) {
                    holder.bind();
                    holder.isCurrentItem = true;
                }
            }
        }
        // The rest runs only when the panel is user-visible.
        if (!mUserVisibleHint) {
            return;
        }
        if (mAdapter != null) {
            if (mViewPager != null) {
                // Rebroadcasts the item currently shown, so subscribers learn the selection
                // without a page change.
                Aweme aweme = mAdapter.getAweme(mViewPager.getCurrentItem());
                EventBus.getDefault().post(new AwemeSelectEvent(aweme));
            }
        }
        getActivity();

        for(FeedItemLifecycle lifecycle : mLifecycles) {
            lifecycle.onBecomeVisible();
        }
    }

    @Override
    public void showLoadEmpty() {
        if (!isViewValid()) {
            return;
        }
        mRefreshView.setRefreshing(false);
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.showEmpty();
        // The progress bar is hidden here only; the other error paths leave it as it was.
        mVideoPlayerProgressbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadError(Exception e) {
        if (!isViewValid()) {
            return;
        }
        mRefreshView.setRefreshing(false);
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.showError();
    }

    @Override
    public void showLoadLatestError(Exception e) {
        if (!isViewValid()) {
            return;
        }
        mRefreshView.setRefreshing(false);
        // A full-screen error appears only when nothing is shown; otherwise a toast keeps the
        // current items on screen.
        if (mAdapter.getCount() == 0) {
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.showError();
        } else {
            UIUtils.displayToast(getActivity(), R.string.load_failed);
        }
    }

    @Override
    public void showLoadLatestLoading() {
        if (!isViewValid()) {
            return;
        }
        if (isRefreshing) {
        }
    }

    @Override
    public void showLoadMoreError(Exception e) {
        if (!isViewValid()) {
            return;
        }
        mLoadMoreLayout.showError();
    }

    @Override
    public void showLoadMoreLoading() {
        if (!isViewValid()) {
            return;
        }
        // During a refresh the load-more footer does not show its spinner.
        if (!isRefreshing) {
            mLoadMoreLayout.showLoading();
        }
    }

    @Override
    public void showLoading() {
        if (!isViewValid()) {
            return;
        }
        // The full-screen loading state appears only when the adapter is empty, so a reload does
        // not cover existing items.
        if (mAdapter.getCount() == 0) {
            mRefreshView.setRefreshing(false);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.showLoading();
        }
    }

    public final void setLoadMoreListener(LoadMoreListener l) {
        // Does nothing before the load-more layout exists.
        if (mLoadMoreLayout == null) {
            return;
        }
        mLoadMoreLayout.setLoadMoreListener(l);
    }

    @Override
    protected final void onAwemeSelected(Aweme aweme) {
        super.onAwemeSelected(aweme);
        EventBus.getDefault().post(new AwemeSelectEvent(aweme));
        // Logs an ad impression for raw ads, with the feed request's request_id as JSON and the
        // item id as the extra value.
        if (aweme != null && aweme.isRawAd()) {
            MobClickHelper.onEvent(MobClick.obtain().setEventName("ad_show").setJsonObject(
                    new com.ss.android.ugc.aweme.app.event.EventJsonBuilder().addValuePair("request_id", getRequestParams().optString
                            ("request_id")).build()).setExtValueString(aweme.getAid()));
        }
    }

    @Override
    protected final void onLoadMore(boolean toBackend) {
        if (mFeedFetcher != null) {
            mFeedFetcher.loadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedEnterEvent event) {
        // Only the homepage_hot feed reacts. Type 1 sets the pending refresh and clears the last
        // position and id; any other type clears the flag.
        if (!isHomepageHot()) return;
        hasPendingRefresh = (event.type == 1);
        if (hasPendingRefresh) {
            lastPosition = 0;
            lastAwemeId = null;
        }
    }

    private boolean isHomepageHot() {
        return TextUtils.equals(mEventType, "homepage_hot");
    }

    String lastAwemeId = null;
    int lastPosition = 0;

    private boolean hasPendingRefresh = false;

    @Override
    protected final void refreshItem(int i) {
        if (isHomepageHot()) {
            // Out-of-range indexes and a missing adapter or pager are ignored.
            if (mAdapter == null || mViewPager == null || i < 0 || i >= mAdapter.getCount()) {
                return;
            }
            final int count = mViewPager.getChildCount();
            for (int index = 0; index < count; index++) {
                final View itemView = mViewPager.getChildAt(index);
                // Every pager child must carry a FeedItemHolder tag, or null.
                FeedItemHolder holder = (FeedItemHolder) itemView.getTag();
                // Compares by reference, so only holders that hold the same Aweme object are
                // refreshed, and several can be.
                if (holder != null && holder.getAweme() == mAdapter.getAweme(i)) {
                    holder.refresh();
                }
            }
        }
    }

    @Override
    public final void onDislike(String awemeId) {
        if (!isViewValid()) {
            return;
        }
        UIUtils.displayToast(getContext(), R.string.dislike_decrease_recommend_tip);
        if (mListModel != null) {
            // Playback stops before the item is removed. The index and count are read first,
            // because after removal the same index shows the following item.
            PlaybackStatus.INSTANCE.release();
            int newIndex = mViewPager.getCurrentItem();
            int itemCount = mAdapter.getCount();
            mListModel.removeItem(awemeId);
            mAdapter.notifyDataSetChanged();
            FeedItemHolder holder = getCurrentItemHolder();
            if (itemCount == 1) {
                // Already the last one, cannot switch
            } else {
                if (holder != null) {
                    // 如果当前重新定位到最后一个，播放前一个
                    if (newIndex == itemCount - 1) {
                        // Removing the last of 5 items at index 4 moves to index 3; otherwise the
                        // pager stays at the same index, which now holds the next item.
                        holder.scrollTo(newIndex - 1, mViewPager, true);
                    } else {
                        holder.scrollTo(newIndex, mViewPager, true);
                    }
                }
                // The count has shrunk, so the load-more trigger position may now match the
                // current position.
                tryLoadMore();
            }
        }
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    @Override
    protected void handleFeedLoad(final FeedLoadEvent loadEvent) {
        if (loadEvent.type == 0) {
            // Type 0 loads go through only while the feed tab is selected and the panel is active;
            // other types always reach the base class.
            if (!((CarplayMainHost) getActivity()).isFeedTabSelected() || !isPanelActive()) {
                return;
            }
        }
        super.handleFeedLoad(loadEvent);
    }

    final void dismissSwipeUpGuide() {
        if (swipeUpGuide != null) {
            swipeUpGuide.dismiss();
            // Nulled so that handlePlayerEvent can create a fresh guide on the next render start.
            swipeUpGuide = null;
        }
    }

    private void handlePlayerEvent(PlayerEvents.Playback.Event event) {
        // Events are ignored while the panel is not user-visible.
        if (!mUserVisibleHint) {
            return;
        }
        final Object message = event.state;
        if (message instanceof PlaybackStatus.State.Completed) {
            Log.d("devlog", "PlayCompleted full panel");
            // Four feed types advance automatically after a video ends. ViewPager clamps the
            // target index, so the last item stays put.
            if (isHomepageHot()
                    || TextUtils.equals(mEventType, "homepage_follow") || TextUtils.equals(mEventType, "homepage_fresh") || TextUtils.equals(mEventType, "homepage_adolescent")) {
                Log.d("devlog", "start next one....");
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        } else if (message instanceof PlaybackStatus.State.RenderStarted) {
            final PlaybackStatus.State.RenderStarted fe = ((PlaybackStatus.State.RenderStarted) message);
            Log.d("devlog", "start render " + fe.duration);
            int duration = (int) fe.duration;
            // The bar runs only for durations above its threshold; shorter videos hide it and
            // reset it to 0.
            if (duration > mVideoPlayerProgressbar.getProgressbarThreshold()) {
                mVideoPlayerProgressbar.setVisibility(View.VISIBLE);
                mVideoPlayerProgressbar.playState = 0;
                // Queued progress callbacks are removed before starting again, so only one ticking
                // runnable is pending.
                mVideoPlayerProgressbar.removeCallbacks(mVideoPlayerProgressbar.progressRunnable);
                mVideoPlayerProgressbar.setMax(duration);
                mVideoPlayerProgressbar.setProgress(0);
                mVideoPlayerProgressbar.startProgress();
            } else {
                mVideoPlayerProgressbar.setVisibility(View.INVISIBLE);
                mVideoPlayerProgressbar.setProgress(0);
            }
            // The second guide is offered only once the first is no longer due, and only if none
            // is showing. If the stub is absent, no guide is created.
            if (!mainTabPreferences.shouldShowSwipeUpGuide1(true)) {
                if (mainTabPreferences.shouldShowSwipeUpGuide2(true)) {
                    if (swipeUpGuide == null) {
                        ViewStub stub = mLayout.findViewById(R.id.stub_iv_swipe_up);
                        if (stub != null) {
                            swipeUpGuide = new SwipeUpGuide(mViewPager, stub);
                            SwipeUpGuide.recordShown();
                            // The guide is a Runnable, posted to run on its own view after 5000
                            // ms.
                            swipeUpGuide.guideView.postDelayed(swipeUpGuide, 5000L);
                        }

                    }
                }
            }
        } else if (message instanceof PlaybackStatus.State.Paused) {
            // A pause stops the progress ticks; a resume clears any pending tick and starts a new
            // one.
            mVideoPlayerProgressbar.playState = 1;
            mVideoPlayerProgressbar.removeCallbacks(mVideoPlayerProgressbar.progressRunnable);
        } else if (message instanceof PlaybackStatus.State.Resumed) {
            mVideoPlayerProgressbar.playState = 0;
            mVideoPlayerProgressbar.removeCallbacks(mVideoPlayerProgressbar.progressRunnable);
            mVideoPlayerProgressbar.startProgress();
        }
    }
}

/*
 * Hosts the full-screen detail pager, which pages through videos and opens on the item whose id is
 * in awemeId. It fills its adapter in one of three ways: from the shared list model or cached feed
 * in initCurrentItem, from a caller-supplied list in setAwemeList, or from one merged item in
 * insertAweme. After that, the refresh, load-latest and load-more callbacks swap in the lists they
 * receive, and each clears the loadingMore flag that setLoading raises so the loading indicators
 * are not shown twice. Comments are sent through the bound CommentPublishPresenter, and the id of
 * the commented item is kept so the success path can report it.
 */
package com.ss.android.ugc.aweme.detail.panel;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralbetec.android.util.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.api.exceptions.ApiExceptionHandler;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.EventBuilder;
import com.ss.android.ugc.aweme.base.sharedpref.PreferencesHelper;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.carplay.common.cache.FeedCache;
import com.ss.android.ugc.aweme.carplay.model.response.FeedResponse;
import com.ss.android.ugc.aweme.carplay.player.CarplayPlayerHelper;
import com.ss.android.ugc.aweme.comment.event.CommentAddedEvent;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter;
import com.ss.android.ugc.aweme.comment.presenter.CommentPublishView;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.common.presenter.IBaseListView;
import com.ss.android.ugc.aweme.detail.event.PageScrollEvent;
import com.ss.android.ugc.aweme.detail.view.DetailListView;
import com.ss.android.ugc.aweme.detail.view.DetailView;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.adapter.AwemeViewHolder;
import com.ss.android.ugc.aweme.feed.adapter.FeedAdapter;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.feed.adapter.LoadMoreListener;
import com.ss.android.ugc.aweme.feed.controller.AwemeChangeHandler;
import com.ss.android.ugc.aweme.feed.controller.PreloadListener;
import com.ss.android.ugc.aweme.feed.event.FeedLoadEvent;
import com.ss.android.ugc.aweme.feed.listener.FeedPanelCallback;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.panel.FeedListFragmentPanel;
import com.ss.android.ugc.aweme.feed.preview.PreviewController;
import com.ss.android.ugc.aweme.feed.preview.PreviewController$1;
import com.ss.android.ugc.aweme.follow.presenter.FollowFeedModel;
import com.ss.android.ugc.aweme.main.MainPageHelper;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.playback.state.PlaybackStatus;
import com.ss.android.ugc.aweme.shortvideo.event.ShortVideoEvent;
import com.ss.android.ugc.aweme.utils.AwemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DetailFragmentPanel extends FeedListFragmentPanel
        implements CommentPublishView, IBaseListView<Aweme>, DetailView, DetailListView, FeedPanelCallback {
  /**
   * Told about the newly current item by onAwemeSelected; the notice is sent only when this is
   * set.
   */
  public AwemeChangeHandler awemeHandler;
  /**
   * Id of the item the pager should open on; used to pick the start position and as the fallback
   * id in comment reporting.
   */
  public String awemeId;
  /**
   * Receives the footer's load-more requests that initCurrentItem forwards, but only while the
   * adapter still reports more items.
   */
  public LoadMoreListener loadMoreListener;

  MainTabPreferences mainTabPreferences;
  private CommentPublishPresenter commentPresenter;
  /**
   * Id of the item the last comment was sent for, set by action event 11; it takes priority over
   * awemeId in onCommentPosted.
   */
  private String commentAwemeId;
  /**
   * True while a paged load is running; it suppresses the refresh and footer spinners and changes
   * how onLoadLatestResult handles a result.
   */
  private boolean loadingMore;
  private boolean isFirstLoad;
  private boolean isAutoScroll = false;
  @BindView(R.id.root_layout)
  View mLayout;
  MainPageHelper.PageListener pageListener = new MainPageHelper.PageListener() {};
  PreviewController previewHolder;
  private PreloadListener preloadListener;

  public DetailFragmentPanel() {
    super("", 0);
    this.isFirstLoad = true;
    this.isAutoScroll = false;
  }

  @Override
  public final FeedAdapter createAdapter() {
    // Test mode and monkey runs get a FeedPagerAdapter built directly here; every other run uses
    // the parent's adapter.
    if (AppFeatureConfig.isTestMode() || ActivityManager.isUserAMonkey()) {
      return new FeedPagerAdapter(
          getActivity(),
          LayoutInflater.from(getActivity()),
          3,
          this,
          getItemActionListener(),
          getFragment(),
          mAdapterParams,
          getPlayerController(),
          mPageType,
          mAdapterExtra);
    }
    return super.createAdapter();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The player release runs after the parent has torn down its views.
    CarplayPlayerHelper.INSTANCE.release();
  }

  @Override
  public void onItemDeleted(final int position) {}

  @Override
  public void onLoadLatestResult(final List<Aweme> list, final boolean forward) {
    if (!isViewValid()) {
      return;
    }
    mCurrentRefreshLayout.setRefreshing(false);
    if (forward || loadingMore) {
      // Computed before setData, so getCount is still the old size: with 10 items shown and 15
      // returned during a load-more this is true, while equal sizes, an empty list or a
      // non-load-more result give false.
      mHasNewItems =
          !(!loadingMore || CollectionUtils.isEmpty(list) || mAdapter.getCount() == list.size());
      mAdapter.setData(list);
      if (!loadingMore) {
        // Posted so the jump to the top runs after the pager has taken in the new data; the
        // runnable checks for a null pager in case it runs late.
        mViewPager.post(
            new Runnable() {
              @Override
              public final void run() {
                if (mViewPager != null) {
                  mCurrentPosition = 0;
                  mScrollReset = true;
                  mViewPager.scrollToItem(0, false);
                }
              }
            });
      }
    } else if (mShowNoMoreToast) {
      UIUtils.displayToast(getActivity(), R.string.cur_no_more);
      if (mViewPager.getCurrentItem() > 1) {
        mViewPager.scrollToItem(0, false);
      } else {
        mViewPager.setCurrentItemWithDefaultVelocity(0);
      }
    }
    loadingMore = false;
  }

  @Override
  public void onLoadMoreResult(final List<Aweme> list, final boolean z) {
    if (!isViewValid()) {
      return;
    }
    // An empty page only clears the flag and leaves the footer state and hasMore as they were.
    if (list.isEmpty()) {
      loadingMore = false;
      return;
    }
    if (z) {
      mLoadMoreLayout.showHasMore();
    } else {
      mLoadMoreLayout.showNoMore();
    }
    mAdapter.setHasMore(z);
    mAdapter.setData(list);

    loadingMore = false;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Only a visible preview (visibility 0) is faded out; the animated image is dropped before the
    // 100 ms fade starts.
    if (previewHolder != null
        && previewHolder.previewView != null
        && previewHolder.previewView.getVisibility() == 0) {
      if (previewHolder.animatedImage != null) {
        previewHolder.animatedImage.k();
        previewHolder.imageView.setImageDrawable(null);
        previewHolder.animatedImage = null;
      }
      if (previewHolder.animationEnabled) {
        previewHolder.imageView.clearAnimation();
      }
      previewHolder
          .previewView
          .animate()
          .alpha(0.0f)
          .setDuration(100L)
          .withEndAction(
              new PreviewController$1(previewHolder))
          .start();
    }
  }

  @Override
  public void onRefreshResult(final List<Aweme> list, final boolean z) {
    if (!isViewValid()) {
      return;
    }
    // Status view is reset and hidden (8 is gone) before the new list is shown.
    mStatusView.reset();
    mStatusView.setVisibility(8);
    mCurrentRefreshLayout.setRefreshing(false);
    mAdapter.setHasMore(z);
    mAdapter.setData(list);

    // Finds the first item whose id matches awemeId, so for [a, b, c] with awemeId b the pager
    // jumps to index 1; with no match it stays where it is.
    int i = -1;
    if (!CollectionUtils.isEmpty(list)) {
      for (int i2 = 0; i2 < list.size(); i2++) {
        if (list.get(i2) != null && TextUtils.equals(((Aweme) list.get(i2)).getAid(), awemeId)) {
          i = i2;
          break;
        }
      }
    }
    if (i != -1 && i < mAdapter.getCount()) {
      mViewPager.scrollToItem(i, false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onViewCreated(final View view, final Bundle bundle) {
    super.onViewCreated(view, bundle);
    // The detail-mode flag is set before the network check, so it is on even when the page has no
    // connection.
    PlaybackStatus.INSTANCE.setDetailMode(true);
    mainTabPreferences = PreferencesHelper.create(getContext(), MainTabPreferences.class);
    // With no network only a toast is shown: mCurrentRefreshLayout is not assigned here and the
    // scroll listener is not registered.
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      UIUtils.displayToast(getActivity(), R.string.network_unavailable);
    } else {
      mCurrentRefreshLayout = mRefreshLayout;
      mViewPager.addPageChangeListener(
          new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageScrolled(
                final int position, final float positionOffset, final int positionOffsetPixels) {
              // The value is 0.5 when a page is settled and falls toward 0 midway through a swipe;
              // an offset of 0.2 gives 0.3.
              EventBus.getDefault()
                  .post(
                      new PageScrollEvent(
                          Math.abs(0.5f - positionOffset)));
            }

            @Override
            public final void onPageSelected(final int position) {
              // Each page change is broadcast as a ShortVideoEvent of type 2 that carries this
              // panel as its source.
              final ShortVideoEvent event = new ShortVideoEvent(10);
              event.source = DetailFragmentPanel.this;
              event.type = 2;
              EventBus.getDefault().post(event);
            }
          });
    }
    // The presenter is bound whatever the network state, because comments are sent through it
    // later by action event 11.
    commentPresenter = new CommentPublishPresenter();
    commentPresenter.bindView(this);
    mViewPager.addPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public final void onPageScrollStateChanged(final int state) {}

          @Override
          public final void onPageScrolled(
              final int position, final float positionOffset, final int positionOffsetPixels) {}

          @Override
          public final void onPageSelected(final int position) {}
        });
  }

  @Override
  public void showLoadEmpty() {}

  @Override
  public void showLoadError(final Exception e) {
    ApiExceptionHandler.handle(AwemeApplication.getApplication(), e);
  }

  @Override
  public void showLoadLatestError(final Exception e) {
    if (!isViewValid()) {
      return;
    }
    mCurrentRefreshLayout.setRefreshing(false);
    // With an empty pager the full-screen error view is made visible (0); with items already shown
    // only a load_failed message is raised.
    if (mAdapter.getCount() == 0) {
      mStatusView.setVisibility(0);
      mStatusView.showError();
    } else {
      ApiExceptionHandler.handle(AwemeApplication.getApplication(), e, R.string.load_failed);
    }
    loadingMore = false;
  }

  @Override
  public void showLoadLatestLoading() {
    if (!isViewValid()) {
      return;
    }
    // Skipped while a paged load is already marked as running, so the refresh spinner does not
    // compete with it.
    if (loadingMore) {
      return;
    }
    mCurrentRefreshLayout.setRefreshing(true);
  }

  @Override
  public void showLoadMoreError(final Exception e) {
    if (!isViewValid()) {
      return;
    }
    mLoadMoreLayout.showError();
    loadingMore = false;
    ApiExceptionHandler.handle(AwemeApplication.getApplication(), e);
  }

  @Override
  public void showLoadMoreLoading() {
    if (!isViewValid()) {
      return;
    }
    if (loadingMore) {
      return;
    }
    mLoadMoreLayout.showLoading();
  }

  @Override
  public void showLoading() {
    if (!isViewValid()) {
      return;
    }
    mStatusView.setVisibility(0);
    mStatusView.showLoading();
  }

  public final void setEventTag(final String todoTag) {
    // Null or empty tags are ignored, which keeps the current tag.
    if (!TextUtils.isEmpty(todoTag)) {
      mEventTag = todoTag;
    }
  }

  @Override
  public final void loadMore() {
    if (!isViewValid()) {
      return;
    }
    super.loadMore();
    // The parent's loadMore runs first; if the adapter has no more items, the footer only shows
    // the end state.
    if (!mAdapter.hasMore()) {
      mLoadMoreLayout.showNoMore();
      return;
    }
    // Start preloading when the user is three items before the end of the list.
    if (mCurrentPosition == mAdapter.getCount() - 3 && preloadListener != null) {
      preloadListener.onPreload();
    }
  }

  public final Aweme getCurrentAweme() {
    // Reads the item from the bound view holder; if there is none, falls back to the adapter item
    // at the pager's current index, and gives null when either is missing.
    final AwemeViewHolder viewHolder = getCurrentViewHolder();
    if (viewHolder != null) {
      return viewHolder.getAweme();
    }
    if (mAdapter != null && mViewPager != null) {
      return mAdapter.getAweme(mViewPager.getCurrentItem());
    }
    return null;
  }

  @Override
  public final boolean isPageEnabled() {
    return super.isPageEnabled();
  }

  @Override
  public final void setEventLabel(final String eventLabel) {
    mEventLabel = eventLabel;
  }

  @Override
  public final void handleCommentError(final Exception e) {
    if (!isViewValid() || getActivity() == null) {
      return;
    }
    // A captcha error starts the captcha flow and skips the generic comment_failed message.
    if (CaptchaHelper.isCaptchaError(e)) {
      onCaptchaRequired();
      new Object() {};
      return;
    }
    ApiExceptionHandler.handle(getActivity(), e, R.string.comment_failed);
  }

  @Override
  public final void setPreloadListener(final PreloadListener listener) {
    preloadListener = listener;
  }

  /**
   * Builds the first page of the pager and must run once the adapter, pager and footer exist. It
   * takes the list and hasMore from the shared list model, or the FollowFeedModel's own list, and
   * when that list is empty it uses the last cached feed response, where hasMore is true only for
   * the value 1. The current position is the first item whose id matches awemeId, or 0 if none
   * does.
   */
  public final void initCurrentItem() {
    mCurrentPosition = 0;
    final BaseListModel getListModel = AwemeManager.getInstance().listModel;
    List<Aweme> list;
    boolean z;
    if (getListModel == null) {
      list = null;
    } else {
      list = getListModel.getItems();
    }
    if (getListModel instanceof FollowFeedModel) {
      list = ((FollowFeedModel) getListModel).getAwemes();
    }
    if (getListModel != null && getListModel.isHasMore()) {
      z = true;
    } else {
      z = false;
    }
    // Fall back to the cached carplay feed when the shared list is empty.
    final FeedResponse instance = FeedCache.INSTANCE.lastResponse;
    if (CollectionUtils.isEmpty(list) && instance != null) {
      list = (List<Aweme>) instance.items;
      if (instance.hasMore != 1) {
        z = false;
      } else {
        z = true;
      }
    }
    if (!CollectionUtils.isEmpty(list)) {
      for (int i = 0; i < list.size(); ++i) {
        if (list.get(i) != null && StringUtils.equal(list.get(i).getAid(), awemeId)) {
          mCurrentPosition = i;
          break;
        }
      }
      mAdapter.setData(list);
      mAdapter.setHasMore(z);
      mViewPager.setCurrentItem(mCurrentPosition);
      final Aweme aweme = mAdapter.getAweme(mCurrentPosition);
      // A photo item that opens first gets no play callback, so it is marked shown here and both
      // the show and video_play events are sent with is_photo set to 1.
      if (AwemeUtils.isPhotoAweme(aweme)) {
        markAwemeShown(aweme.getAid(), 2);
        final JSONObject eventParams = new EventBuilder().addParam("is_photo", "1").build();
        MobClickHelper.onEvent(
            MobClick.obtain()
                .setEventName("show")
                .setLabelName(mEventLabel)
                .setValue(aweme.getAid())
                .setJsonObject(eventParams));
        MobClickHelper.onEvent(
            MobClick.obtain()
                .setEventName("video_play")
                .setLabelName(mEventLabel)
                .setValue(aweme.getAid())
                .setJsonObject(eventParams));
      }
    }
    // The footer shows the end only when there is no more data and mPageType is -1; any other page
    // type keeps showing that more is available.
    if (!z && mPageType == -1) {
      mLoadMoreLayout.showNoMore();
    } else {
      mLoadMoreLayout.showHasMore();
    }
    mLoadMoreLayout.attach(mViewPager, mRefreshLayout);
    mLoadMoreLayout.setLoadMoreListener(
        new LoadMoreListener() {
          @Override
          public final void onLoadMore() {
            // The footer asks for data only while the adapter has more; otherwise it shows the end
            // and does not call loadMoreListener.
            if (!mAdapter.hasMore() && mLoadMoreLayout != null) {
              mLoadMoreLayout.showNoMore();
              return;
            }
            if (loadMoreListener != null) {
              loadMoreListener.onLoadMore();
            }
          }
        });
  }

  @Override
  public final boolean isLoadable() {
    return true;
  }

  @Override
  public final void onAwemeSelected(final Aweme aweme) {
    super.onAwemeSelected(aweme);
    if (awemeHandler != null) {
      // Raw ads also log an ad_show event, with the request_id taken from the panel's request
      // params.
      if (aweme != null && aweme.isRawAd()) {
        MobClickHelper.onEvent(
            MobClick.obtain()
                .setEventName("ad_show")
                .setJsonObject(
                    new EventBuilder()
                        .addParam("request_id", getRequestParams().optString("request_id"))
                        .build())
                .setExtValueString(aweme.getAid()));
      }
      // The handler gets whatever getCurrentAweme returns, which can differ from the selected item
      // passed in.
      awemeHandler.onAwemeChanged(getCurrentAweme());
    }
  }

  @Override
  public final void onCommentPosted(final Comment comment) {
    if (!isViewValid() || getActivity() == null) {
      return;
    }
    UIUtils.displayToast(getActivity(), R.string.comment_success);
    // Falls back to the panel's own item when no comment was sent through action event 11.
    final String commentedId = commentAwemeId != null ? commentAwemeId : awemeId;
    AwemeManager.getInstance().onCommentAdded(commentedId);
    EventBus.getDefault().post(new CommentAddedEvent(comment));
    EventBus.getDefault().post(new CommentEvent(3, commentedId));
  }

  @Override
  public final void onVideoUrlChanged(final String videoUrl) {}

  @Override
  public final void refreshVisibleItems(final int position) {
    // Only pages the pager currently holds as child views are checked, and a holder is matched by
    // object identity with the adapter item, so an equal but separate copy is not refreshed.
    for (int childCount = mViewPager.getChildCount(), i = 0; i < childCount; ++i) {
      final AwemeViewHolder viewHolder = (AwemeViewHolder)
          mViewPager.getChildAt(i).getTag();
      if (viewHolder != null && viewHolder.getAweme() == mAdapter.getAweme(position)) {
        viewHolder.refresh();
      }
    }
  }

  @Override
  public final void setAwemeList(final List<Aweme> list) {
    if (!isViewValid()) {
      return;
    }
    mCurrentPosition = 0;
    // Each item is swapped in place for its merged copy, which changes the caller's list. There is
    // no break, so the last item matching awemeId sets the position. A null list runs the loop
    // zero times and leaves the position at 0.
    for (int i = (list == null) ? 0 : list.size(), j = 0; j < i; ++j) {
      final Aweme aweme = AwemeManager.getInstance().merge(list.get(j));
      list.set(j, aweme);
      if (aweme != null && StringUtils.equal(aweme.getAid(), awemeId)) {
        mCurrentPosition = j;
      }
    }
    mAdapter.setData(list);
    mViewPager.setCurrentItem(mCurrentPosition);
  }

  @Override
  public final void setLoading(final boolean loading) {
    // Set from outside to mark a paged load as running; the result and error callbacks clear it.
    loadingMore = loading;
  }

  @Override
  public final void showRefreshError(final Exception e) {
    if (!isViewValid()) {
      return;
    }
    ApiExceptionHandler.handle(getActivity(), e, R.string.load_failed);
    mStatusView.setVisibility(8);
  }

  @Override
  public final void showLoadFailure(final Exception e) {
    if (!isViewValid()) {
      return;
    }
    ApiExceptionHandler.handle(getActivity(), e, R.string.load_failed);
    mStatusView.setVisibility(8);
  }

  @Override
  public final void insertAweme(final Aweme aweme) {
    if (!isViewValid()) {
      return;
    }
    mStatusView.setVisibility(8);
    final List<Aweme> list = new ArrayList<Aweme>();
    // Replaces everything in the adapter with this single merged item and hides the status view.
    list.add(AwemeManager.getInstance().merge(aweme));
    mAdapter.setData(list);
  }

  @Override
  public final void handleActionEvent(final FeedLoadEvent event) {
    switch (event.type) {
      default: {
        super.handleActionEvent(event);
        break;
      }
      // Event 10 backs out of the screen through the hosting activity, if there is one.
      case 10: {
        final Activity activity = getActivity();
        if (activity != null) {
          activity.onBackPressed();
          break;
        }
        break;
      }
      // Event 11 posts the comment text carried in event.data for the item on screen. It does
      // nothing if there is no current holder or item, and only shows a toast when there is no
      // network.
      case 11: {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
          final AwemeViewHolder viewHolder = getCurrentViewHolder();
          final String text = (String) event.data;
          if (viewHolder == null || viewHolder.getAweme() == null) {
            return;
          }
          commentAwemeId = viewHolder.getAweme().getAid();
          commentPresenter.sendRequest(viewHolder.getAweme().getAid(), text, event.extra);
          MobClickHelper.onEvent(getContext(), "comment", mEventLabel, awemeId, 0L);
          break;
        } else {
          UIUtils.displayToast(getActivity(), R.string.network_unavailable);
          break;
        }
      }
    }
  }
}

/*
 * Shows a paged list of mixed album and audio rows in a SmartRefreshLayout over a 12-column grid,
 * all backed by the single `items` list and one shared adapter. Every load goes through loadData2,
 * which sets isLoading and isAppending and calls the subclass's requestData. The subclass then
 * reports back through onDataLoaded or onListLoaded, which replace or append rows and decide
 * canLoadMore, or through showErr, which steps pageIndex back. Row clicks lead to playback,
 * downloads, sharing and VIP prompts. Each row's play state is kept in step with MediaManager's
 * current audio through EventBus events handled on the main thread. bindEventListener creates the
 * adapter before the RecyclerView because initRecyclerView attaches that adapter.
 */
package com.ralbetec.jalnoren.android.story;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.AccountHelper;
import errors.ApiError;
import app.audio3.AudioPublishUtils;
import audio.PlayQueueTracker;
import audiodownload.AudioDownloadProvider;
import audiodownload.DownloadPromptCallback;
import dialog.DialogCallbacks;
import com.ralbetec.jalnoren.android.download.DownloadState;
import events.MainEvent;
import app.download2.ContentProviderKind;
import app.download2.FlowNetCheck;
import logging.Logger2;
import app.model.TaggedText;
import audio.playback.AudioListCache;
import app.model2.AudioChangedEvent;
import app.model2.CodedName;
import router.RouteNavigator;
import rx.SchedulerTransformer;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.album.scroller.TopSmoothScroller;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.base.utils.NameSanitizer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Description : 故事音频列表页的通用基类，封装了公共分页及相关功能。<br/>
 */
@SuppressLint({"MissingPermission"})
public abstract class BaseStoryPagingFragment<P extends IPresenter<V>, V extends BaseView>
    extends BaseFragment<P, V> {

  /**
   * ================================= 公用变量定义 ==================================
   */
  protected final List<AlbumAudioHybridBean> items = new ArrayList<>();
  // Supplied by createRecyclerView inside initRecyclerView, so it is null until bindEventListener
  // has run.
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  LoadingMoreFooterView loadMoreFooter;
  // Built by createAdapter, which by default is handed the `items` list itself; rows change by
  // editing `items` and then calling the matching notify method.
  protected StoryCommonAlbumAudioHybridAdapter adapter;
  private GridLayoutManager gridLayoutManager;
  // Zero-based page passed to requestData. Pull refresh and reloadData reset it to 0, each
  // load-more pre-increments it, and showErr steps it back after a failed append.
  protected int pageIndex = 0;
  // In this class it is only read, as the total-page value of the play queue built in
  // getQueueString.
  protected int pageStart = 1;
  private final int initialOffset = 0;
  // reloaded in replaceItems: it goes up by one per inserted batch, or back to 0 when
  // isAddOtherAudio is true. onPlayControlClick passes pageNumber + 1 to playAtPosition.
  protected int pageNumber = 0;
  // Set by onPlayControlClick; replaceItems removes the row at this index and inserts its
  // replacement batch there.
  protected int clickPosition = 0;
  /** 是否有可能正在加载数据 */
  protected boolean isLoading = false;
  /** 是否允许加载更多，默认为可以加载 */
  protected boolean canLoadMore = true;
  // Set through setTotalCount. replaceItems adds the net row change, so replacing one row with 4
  // rows adds 3.
  protected int totalCount = 0;
  // Wall-clock milliseconds of the previous isFastClick call, updated on every call.
  private long lastClickTime;
  /** 网络是否可用 */
  protected boolean isNetworkConnected = true;
  // The scroll listener asks for the next page once the last visible position is within this many
  // rows of the item count.
  protected int preloadCount = 5;
  // Copied from the isAppend argument of loadData2. onDataLoaded reads it to choose append or
  // replace and then clears it; showErr clears it as well.
  protected boolean isAppending = false;
  // Row whose playback checkPlayPermission blocked with the publishType 2 VIP prompt; onResume
  // plays it once the user is logged in.
  private AlbumAudioHybridBean pendingBean;

  // Registers for the three @Subscribe handlers below; onDestroy unregisters, so the pair must
  // stay balanced.
  @Override
  public void onCreate(@Nullable Bundle args) {
    super.onCreate(args);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The adapter exists only after bindEventListener, so it can still be null if the fragment is
    // destroyed before its views were set up.
    if (adapter != null) {
      getLifecycle().removeObserver(adapter);
    }
    EventBus.getDefault().unregister(this);
  }

  // Redraws every row on any MainEvent, without reading the event.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MainEvent mainEvent) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Retries the playback that was blocked for a logged-out user, typically after returning from
    // login. It is cleared afterwards so it runs only once.
    if (pendingBean != null && AccountHelper.AccountState.Companion.isLoggedIn()) {
      playAudioWithCheck(pendingBean);
      pendingBean = null;
    }
  }

  // Called once from initRecyclerView; the subclass returns the list view from its own layout.
  public abstract RecyclerView createRecyclerView();

  @Override
  public void showLoadingDialog(String msg) {
    dialogManager.show(msg, false);
  }

  /**
   * ================================= 公用方法定义 ==================================
   */

  /**
   * Description: 初始化公用Adapter的配置，方便被子类复用 <br>
   */
  private void initAdapter() {
    // Builds the adapter and then wires its span lookup and both click listeners. initExtra is
    // called last so subclass setup sees a fully wired adapter. The adapter is then added as a
    // lifecycle observer, and onDestroy removes it.
    adapter = createAdapter();
    // Delegates to getSpanSize so the item-type-to-width table is kept in one place.
    adapter.setSpanSizeLookup(
        (gridLayoutManager, position) ->
            BaseStoryPagingFragment.this.getSpanSize(gridLayoutManager, position));
    bindItemClickListener();
    bindChildClickListener();

    // 子类扩展的适配器初始化等
    initExtra();
    // 注册到生命周期
    getLifecycle().addObserver(adapter);
  }

  /**
   * Description: 初始化公用RecyclerView的配置，方便被子类复用 <br>
   */
  private void initRecyclerView() {
    recyclerView = createRecyclerView();
    // The item decoration is added before the layout manager and the adapter are set.
    recyclerView.addItemDecoration(new StoryCommonGridItemDecoration(activity));

    // Uses 12 columns. getSpanSize returns 6, 4 or 12, which gives two, three or one item per row.
    gridLayoutManager =
        new GridLayoutManager(activity, 12) {
          @Override
          public void smoothScrollToPosition(
              RecyclerView recyclerView, RecyclerView.State state, int position) {
            // When the subclass returns true from isSmoothTop, smooth scrolls use
            // TopSmoothScroller in place of the default scroller.
            if (isSmoothTop()) {
              RecyclerView.SmoothScroller topSmoothScroller =
                  new TopSmoothScroller(BaseStoryPagingFragment.this.getContext());
              topSmoothScroller.setTargetPosition(position);
              startSmoothScroll(topSmoothScroller);
            } else {
              super.smoothScrollToPosition(recyclerView, state, position);
            }
          }
        };
    recyclerView.setLayoutManager(gridLayoutManager);
    // Tells RecyclerView that the view's own size does not depend on the adapter contents, so data
    // changes do not relayout the parent.
    recyclerView.setHasFixedSize(true);
    // A null animator turns off change animations entirely; otherwise DefaultItemAnimator animates
    // insertions and updates.
    if (isSmoothScrollEnabled()) {
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    } else {
      recyclerView.setItemAnimator(null);
    }
    recyclerView.setAdapter(adapter);
    // Links the BaseQuickAdapter to this RecyclerView after setAdapter, as that library expects.
    adapter.bindToRecyclerView(recyclerView);
    recyclerView.addOnChildAttachStateChangeListener(
        new RecyclerView.OnChildAttachStateChangeListener() {
          @Override
          public void onChildViewAttachedToWindow(@NonNull View view) {}

          @Override
          public void onChildViewDetachedFromWindow(@NonNull View view) {}
        });
    // 首次布局完成后再添加滚动监听
    if (recyclerView != null && recyclerView.getViewTreeObserver() != null) {
      // The one-shot listener removes itself on its first callback. addScrollListener also refuses
      // to register twice, so only one load-more scroll listener is ever attached.
      recyclerView
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  if (recyclerView != null && recyclerView.getViewTreeObserver() != null) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  }
                  addScrollListener();
                }
              });
    }
  }

  /**
   * Description: 初始化公用SmartRefreshLayout和LoadMoreFooter的配置，方便被子类复用 <br>
   */
  private void initRefreshLayout() {
    refreshLayout = createRefreshLayout();
    loadMoreFooter = createFooter();

    // 下拉刷新
    refreshLayout.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout layout) {
            // While a load is in flight, or when the subclass blocks refresh, the pull is finished
            // at once as successful. This stops the indicator from spinning and starts no second
            // request.
            if (isRefreshBlocked() || isLoading) {
              refreshLayout.finishRefresh(true);
              return;
            }
            try {
              // A refresh restarts at page 0 and clears any no-more-data state left behind by a
              // previous last page, so load-more works again.
              pageIndex = 0;
              // 可以加载更多
              loadMoreFooter.resetView();
              refreshLayout.setNoMoreData(false);
              refreshLayout.resetNoMoreData();
              refreshLayout.setFooterMaxDragRate(3);
              refreshLayout.setEnableLoadMore(true);
              // Asks for 20 rows with isAppend false, so onDataLoaded replaces the list rather
              // than extending it.
              loadData2(pageIndex, 20, false, false);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

    // 加载更多
    refreshLayout.setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout layout) {
            // A footer pull loads the next page only when no request is running and at least one
            // full page of 20 rows is already shown. For example, with 12 rows nothing is
            // requested.
            if (!isLoading) {
              if (items.size() >= 20) {
                // The page is advanced before the request is made; showErr rolls it back if the
                // append fails.
                loadData2(++pageIndex, 20, false, true);
              }
            }
          }
        });
    // Lets the footer follow the content once a load finishes, as SmartRefreshLayout defines for
    // this setting.
    refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
  }

  // Error handler for the reset branch of the CodedName Rx chain. It only logs the throwable's
  // message under the mvp BaseFragment tag.
  private static void onPlayStateError(Throwable throwable) throws Exception {
    Logger2.d(
        com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG,
        "onPlayStateChanged throwable: " + throwable.getMessage());
  }

  // Error handler for the update branch of the CodedName Rx chain, with the same logging.
  private static void onPlayStateErrorLog(Throwable throwable) throws Exception {
    Logger2.d(
        com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG,
        "onPlayStateChanged throwable: " + throwable.getMessage());
  }

  /** Description: 子项播放状态和点击状态的变更 <br> */
  private boolean updatePlayState(
      int playbackState,
      boolean check,
      int playingAudioId,
      boolean isChanged,
      AudioInfo audioInfo) {
    // Only the audio whose id equals a positive playingAudioId gets playbackState, and only when
    // check is true. Every other audio with a non-zero state is reset to 0. isChanged is passed in
    // and returned so callers can fold results across a loop; a true input stays true even if
    // nothing changes here.
    if (audioInfo != null) {
      if (check && playingAudioId > 0 && playingAudioId == audioInfo.getId()) {
        // 只有一个音频可以更改为正在播放状态
        audioInfo.setPlayState(playbackState);
        isChanged = true;
      } else if (audioInfo.getPlayState() != 0) {
        audioInfo.setPlayState(0);
        isChanged = true;
      }
    }
    return isChanged;
  }

  /** Description: 上拉加载更多 <br> */
  private void addScrollListener() {
    // Guard that keeps a single scroll listener even if this is called again.
    if (scrollListener != null) {
      return;
    }
    scrollListener =
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Subclasses can turn off scroll-triggered paging by returning false from
            // isScrollEnabled.
            if (!isScrollEnabled()) {
              return;
            }
            // Ignores calls with zero dx and dy, which RecyclerView makes after a layout pass
            // rather than after user scrolling.
            if (dx == 0 && dy == 0) {
              return;
            }
            // The cast works because the layout manager is the GridLayoutManager set in
            // initRecyclerView, a subclass of LinearLayoutManager.
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // This is the adapter's total item count, not just the visible rows.
            int visibleItemCount = lm.getItemCount();
            int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

            // For example, with 40 rows and preloadCount 5, this becomes true once position 35 or
            // later is visible.
            boolean loadMoreLock = lastVisibleItemPosition >= (visibleItemCount - preloadCount);
            // isNetworkConnected is the value sampled at the last loadData2 call. After an offline
            // load, scrolling does not retry until some other path, such as refresh, calls
            // loadData2 again.
            if (!isListEmpty() && canLoadMore && !isLoading && loadMoreLock && isNetworkConnected) {
              loadData2(++pageIndex, 20, false, true);
            }
          }
        };
    recyclerView.addOnScrollListener(scrollListener);
  }

  /** Description: 上拉加载更多的滚动监听 <br> */
  private RecyclerView.OnScrollListener scrollListener = null;

  // Also returns true when the list reference is null, so the scroll listener never pages an empty
  // list.
  private boolean isListEmpty() {
    List<AlbumAudioHybridBean> list = this.items;
    return list == null || list.isEmpty();
  }

  /**
   * Description: Adapter子项点击监听，子类可扩展，注意调用super()<br>
   * <br>
   *
   * <p>注意：super如果处理了，则都return <br>
   * <br>
   */
  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Dispatches on the clicked child view's id. The first matching branch handles the click, and
    // unmatched ids go to onOtherChildClick.
    int viewId = view.getId();
    if (R.id.story_audio_item_iv_delete == viewId
        || R.id.story_album_item_iv_delete == viewId) { // 删除
      onDeleteClick(position);
    } // 播放全部
    else if (R.id.story_classify_header_tv_right_btn == viewId) {
      // The header button passes its own position, so playNextItem starts looking at the row below
      // it.
      playNextItem(position);
    } // 下载
    else if (R.id.story_audio_play_item_iv_download_state == viewId) {
      onDownloadClick(position);
    }
    // 音频的播放控制
    else if (R.id.story_album_item_cl_more == viewId) {
      onPlayControlClick(position);
    }
    // 相关专辑的点赞
    else if (R.id.story_relation_album_item_iv_like == viewId) {
      onLikeClick(position);
    }
    // 关闭付费引导
    else if (R.id.story_audio_item_cl_guide == viewId) {
      dismissPayGuide(position);
    }
    // 分享
    else if (R.id.story_audio_item_iv_share == viewId) {
      // Share only acts on rows with audio info. A publishType 1 audio that AudioPublishUtils
      // reports as unavailable goes to onVipShare; every other audio goes to onShareClick.
      AlbumAudioHybridBean item = items.get(position);
      if (item != null) {
        AudioInfo audioInfo = item.getAudioInfo();
        if (audioInfo != null) {
          boolean isVipPublish = false;
          if (audioInfo.getPublishType() == 1) {
            isVipPublish = true;
          }
          if (isVipPublish && !AudioPublishUtils.isAvailable(audioInfo)) {
            onVipShare(position);
          } else {
            onShareClick(position);
          }
        }
      }
    } // 试听按钮
    else if (R.id.story_audio_item_ll_audition == viewId) {
      // The anchor suffix describes the action about to be taken: pause when this row's queue and
      // audio are already playing, resume when they are loaded but not playing, and play
      // otherwise. It stays empty for a null row.
      String anchor = "";
      AlbumAudioHybridBean item = items.get(position);
      boolean isCurrentQueue = false;
      if (item != null) {
        isCurrentQueue = isSameQueuePlaying(item);
        if (isCurrentQueue) {
          if (MediaManager.Companion.getInstance().isPlayingOrRadio()) {
            anchor = "-暂停";
          } else {
            anchor = "-继续播放";
          }
        } else {
          anchor = "-播放";
        }
      }
      // The subclass is notified before the playback state changes, so it sees the state from
      // before the click.
      onAuditionStateChanged(position, anchor);
      if (item != null) {
        // 通知音频播放逻辑模块更改状态
        if (isCurrentQueue) {
          MediaManager instance = MediaManager.Companion.getInstance();
          if (instance.isPlayingOrRadio()) {
            instance.pause();
          } else {
            instance.resume();
          }
        } else {
          playAudioWithCheck(item);
        }
      }
    } else {
      onOtherChildClick(adapter, view, position);
    }
  }

  /**
   * Description: Adapter子项点击监听，子类可扩展，注意调用super()
   *
   * <p>注意：super如果处理了，则都return <br>
   * <br>
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Positions beyond the current list, for example from a stale click after a refresh, are
    // ignored.
    if (items.size() <= position) {
      return;
    }
    try {
      // canPlayItem may show a VIP prompt and return false, in which case the click does nothing
      // more.
      if (!canPlayItem(position)) {
        return;
      }
      AlbumAudioHybridBean item = items.get(position);
      // Item types 41, 10, 30 and 70 are handled first and return early; only the remaining types
      // reach the album or audio branches.
      if (item.getItemType() == 41) {
        item.setSelected(!item.isSelected());
        this.adapter.notifyItemChanged(position);
        onSelectChanged(position, item.isSelected());
        return;
      }
      if (item.getItemType() == 10) {
        onTypeTenClick(position);
        return;
      }
      if (item.getItemType() == 30) {
        onTypeThirtyClick(position);
        return;
      }
      if (item.getItemType() == 70) {
        onTypeSeventyClick(item, position);
        return;
      }
      // A row with album info is treated as an album even if it also carries audio info.
      AlbumInfo album = item.getAlbumInfo();
      if (album != null) {
        int albumType = album.getAlbumType();
        // albumType 0 opens the album page through RouteNavigator using the album's goType; any
        // other albumType opens the picture-book album detail.
        if (albumType == 0) {
          Bundle bundle = new Bundle();
          bundle.putLong("album_id", album.getId());
          bundle.putString("album_name", album.getName());
          bundle.putInt("ui_type", album.getUiType());
          bundle.putInt("quality_type", album.getQuality());
          bundle.putInt("content_providers", album.getContentProviders());
          // The extra album id is added only for content provider 1 with a non-empty source id. A
          // non-numeric id makes parseLong throw, which the catch below absorbs, so no navigation
          // happens.
          if (1 == album.getContentProviders() && !TextUtils.isEmpty(album.getSourceID())) {
            bundle.putLong("xmly_album_id", Long.parseLong(album.getSourceID()));
          }
          RouteNavigator.getInstance().navigate(album.getGoType(), bundle);
        } else {
          AudioPlayHelper.AudioRouter.openPicBookAlbumDetail(album.getId(), "", 0);
        }
      } else if (item.getAudioInfo() != null) {
        // 摒弃分类标题等，重置逻辑校准后的游标索引
        int calibratePosition = 0;
        // Renumbers every type-36 row in list order and skips all other rows. For example, rows
        // [header, 36, 36, bottom, 36] get positions 0, 1 and 2. getQueueString and playAudio read
        // these positions.
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i).getItemType() == 36) {
            items.get(i).setPosition(calibratePosition);
            calibratePosition++;
          }
        }
        playAudioWithCheck(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void dismissPayGuide(int position) {
    AlbumAudioHybridBean item = items.get(position);
    if (item != null) {
      AudioInfo audioInfo = item.getAudioInfo();
      // Only rows that are currently showing the pay guide are changed and redrawn.
      if (audioInfo != null && audioInfo.isShowPayGuide()) {
        audioInfo.setShowPayGuide(false);
        adapter.notifyItemChanged(position);
      }
    }
  }

  private void onPlayControlClick(int position) {
    try {
      // A second press within 1200 ms of the previous one is ignored.
      if (isFastClick(1200)) {
        Logger2.w(
            com.ralbetec.jalnoren.core.mvp.BaseFragment.TAG, "clickControlPlay isFastClick return");
        return;
      }
      // Remembered so that replaceItems knows which row to swap out when the subclass answers.
      clickPosition = position;
      int currentPage = pageNumber + 1;
      // playAtPosition does nothing in this class; subclasses supply the behaviour.
      playAtPosition(position, currentPage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Maps item types to widths out of 12 columns: types 21, 22 and 43 take half a row, types 101,
  // 102, 42 and 44 take a third, and every other type takes the full row.
  private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
    int itemType = items.get(position).getItemType();
    if (itemType == 21
        || itemType == 22
        || itemType == 43) {
      return 6;
    } else if (itemType == 101
        || itemType == 102
        || itemType == 42
        || itemType == 44) {
      return 4;
    } else {
      return 12;
    }
  }

  /**
   * ================================= 公开接口定义（子类可能重写） ==================================
   */

  /**
   * Description: 空状态显示自定义 <br>
   *
   * @param emptyDesc String
   * @param emptyIcon Int
   */
  public void showEmptyState(String emptyDesc, int emptyIcon) {
    setEmptyCallback(emptyDesc, emptyIcon, 0f);
  }

  /**
   * Description: 空状态显示自定义 <br>
   *
   * @param description String
   * @param icon Int
   * @param percent Float 竖直参考线的百分比，大于0时生效
   */
  public void setEmptyCallback(String description, int icon, float percent) {
    // The Transport edits the empty view when it is shown. A null description keeps the layout's
    // text, an icon of 0 or less keeps the default image, and a percent of 0 or less leaves the
    // guideline alone.
    commonState.setupCallback(
        new EmptyStateCallback(),
        new Transport() {
          @Override
          public void order(Context context, View view) {
            if (description != null) {
              TextView emptyMessage = view.findViewById(R.id.common_tv_empty_describe);
              emptyMessage.setText(description);
            }
            if (icon > 0) {
              ImageView emptyIcon = view.findViewById(R.id.common_iv_empty_default);
              emptyIcon.setImageResource(icon);
            }
            if (percent > 0.0f) {
              View centerVertical = view.findViewById(R.id.common_gl_vertical);
              if (centerVertical != null) {
                ConstraintLayout.LayoutParams clp =
                    (ConstraintLayout.LayoutParams) centerVertical.getLayoutParams();
                clp.guidePercent = percent;
              }
            }
          }
        });
    // Replaces the page content with the empty state that was configured just above.
    commonState.showCallback(EmptyStateCallback.class);
  }

  protected void setRefreshEnabled(boolean enabled) {
    // Despite its name, this ends the load-more animation and passes enabled as the success flag.
    refreshLayout.finishLoadMore(enabled);
  }

  protected void setRefreshDelay(int delay) {
    // Ends the pull-refresh animation after the given delay in milliseconds.
    refreshLayout.finishRefresh(delay);
  }

  /**
   * Description: 子项点击监听，子类自行实现 <br>
   */
  protected void onOtherChildClick(BaseQuickAdapter adapter, View view, int position) {}

  /** 获取数据源 */
  protected abstract String getSource();

  protected abstract long getAlbumId();

  /**
   * Description: 根据当前item构建各自业务所需的队列字符串，提供子类重写 <br>
   *
   * @param item AlbumAudioHybridBean
   * @return String
   */
  protected String getQueueString(AlbumAudioHybridBean item) {
    // Builds the JSON that identifies a play queue. The album-id sources switch to
    // ByAlbumIDForFree when paymentType > 0 and auditionType == 1, and content provider 1 then
    // overrides that with ByXmlyAlbumAudioList. For example, paymentType 2, auditionType 1 and
    // provider 1 ends as ByXmlyAlbumAudioList with the audio's own album id. ByModuleID with
    // cateId 8 becomes ByAlbumID. Any other source keeps getSource and getAlbumId.
    AudioInfo audioInfo = item.getAudioInfo();
    String source = getSource();
    long albumId = getAlbumId();
    int totalSize = items.size();

    if ("ByAlbumID".equals(source)
        || "ByAlbumIDWithPageLoad".equals(source)
        || "ByHighQualityAlbumID".equals(source)) {
      albumId = audioInfo.getAlbumId();
      if (audioInfo.getPaymentType() > 0
          && audioInfo.getAuditionType() == 1) {
        source = "ByAlbumIDForFree";
      }
      if (audioInfo.getContentProviders() == 1) {
        source = "ByXmlyAlbumAudioList";
      }
    } else if ("ByModuleID".equals(source) && audioInfo.getCateId() == 8) {
      source = "ByAlbumID";
      albumId = audioInfo.getAlbumId();
    }
    // The extend field carries the row's calibrated position as text. The total size counts all
    // rows, including non-audio ones; the current page is pageIndex and the total page is
    // pageStart.
    AudioBelongPlayQueueBean.Builder qb =
        AudioBelongPlayQueueBean.Builder.create()
            .withAudioBelongPage(getBelongPage())
            .withAudioSourceType(source)
            .withId(albumId)
            .withSearch(getExtraParam())
            .withSort(getExtraFlag())
            .withExtend(item.getPosition() + "")
            .withListTotalSize(totalSize)
            .withCurrentPage(pageIndex)
            .withTotalPage(pageStart);
    return buildQueueString(qb);
  }

  // Sent as the queue's search field; subclasses override it to add their own query.
  protected String getExtraParam() {
    return "";
  }

  // Sent as the queue's sort field.
  protected int getExtraFlag() {
    return 0;
  }

  // Returning true makes checkPlayPermission allow the row without any VIP prompt.
  protected boolean needsPayment(AudioInfo info) {
    return false;
  }

  protected abstract String getBelongPage();

  protected String getPageName() {
    return "";
  }

  // A page shorter than 20 rows ends paging. A page of exactly 20 keeps paging open, so 40 rows in
  // total need a third, empty request before the bottom row appears.
  protected boolean isLastPage(List<AlbumAudioHybridBean> retList) {
    return retList.size() < 20;
  }

  // Subclasses can override this to add fields or change how the queue string is encoded.
  protected String buildQueueString(AudioBelongPlayQueueBean.Builder builder) {
    return builder.toJson();
  }

  // Convenience form of onDataLoaded with no bottom text and no player flag.
  protected void onListLoaded(List<AlbumAudioHybridBean> retList) {
    onDataLoaded(retList, null, false);
  }

  protected void onDataLoaded(List<AlbumAudioHybridBean> retList, String bottomDesc, boolean hasPlayerView) {
    // Going offline only shows a toast; the data received is still applied below.
    if (!NetworkUtils.isConnected(activity)) {
      ToastUtils.showResource(activity, R.string.common_no_net);
    }
    // Play states are set on the incoming rows before they join the list, so they render correctly
    // on first draw.
    updatePlayingState(retList);
    // A replace finishes the pull refresh after 300 ms, while an append finishes load-more and
    // clears the append flag.
    if (!isAppending) {
      setItems(retList);
      setRefreshDelay(300);
    } else {
      appendItems(retList);
      isAppending = false;
      setRefreshEnabled(true);
    }
    // isLoading is cleared before the null check, so a null result still unlocks paging. setItems
    // and appendItems both leave the rows unchanged for null.
    isLoading = false;
    if (retList == null) {
      return;
    }
    // 根据响应数据判断是否可以继续加载更多
    // 已加载完所有数据时添加底部项
    if (isLastPage(retList)) {
      canLoadMore = false;
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            canLoadMore = false;
            if (refreshLayout != null) {
              refreshLayout.setFooterMaxDragRate(3);
              refreshLayout.setNoMoreData(true);
              refreshLayout.setEnableLoadMore(false);
            }
            if (hasBottomEnabled() && items.size() > 0) {
              if (items.get(items.size() - 1).getItemType() != 60) {
                AlbumAudioHybridBean item = new AlbumAudioHybridBean();
                item.setItemType(60);
                item.setHasBottomPlayer(hasPlayerView);
                if (bottomDesc != null) {
                  item.setTitle(bottomDesc);
                }
                items.add(item);
                adapter.notifyItemInserted(items.size() - 1);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, 500);
    } else {
      // A full page keeps scroll paging on.
      canLoadMore = true;
    }
  }

  // Subclasses return false to stop onDataLoaded and addBottomItem from adding the type-60 bottom
  // row.
  protected boolean hasBottomEnabled() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(AudioChangedEvent event) {
    // Recomputes play state over every row and redraws only when some state actually changed.
    if (items != null && items.size() > 0 && this.updatePlayingState(items)) {
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * 根据当前播放的音频更新列表中各项的播放状态。
   *
   * <p>注意：返回值表示是否有数据被修改，没有修改则不用刷新。
   *
   * @param retList 参数
   */
  protected boolean updatePlayingState(final List<AlbumAudioHybridBean> retList) {
    // When nothing is playing, this returns false and leaves every row untouched. check is true
    // only when the current audio belongs to this page; otherwise every row's state is reset to 0.
    // Sub-items are processed before their parent row, and a row without audio info is skipped by
    // updatePlayState.
    boolean isChanged = false;
    AudioDetailBean lastPlayAudio = MediaManager.Companion.getInstance().getCurrentAudio();
    int lastPlayState = MediaManager.Companion.getInstance().getPlaybackStateValue();
    if (lastPlayAudio != null && retList != null) {
      int playingAudioId = lastPlayAudio.getAudioId();
      boolean check = false;
      if (getBelongPage() != null && getBelongPage().equals(lastPlayAudio.getAudioBelongPage())) {
        check = true;
      }
      for (AlbumAudioHybridBean item : retList) {
        AudioInfo audioInfo = item.getAudioInfo();
        if (CollectionUtils.isNotEmpty(item.getSubItems())) {
          for (AlbumAudioHybridBean subItem : item.getSubItems()) {
            AudioInfo subAudioInfo = subItem.getAudioInfo();
            if (subAudioInfo != null) {
              isChanged =
                  updatePlayState(lastPlayState, check, playingAudioId, isChanged, subAudioInfo);
            }
          }
        }
        isChanged = updatePlayState(lastPlayState, check, playingAudioId, isChanged, audioInfo);
      }
    }
    return isChanged;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CodedName codedName) {
    // The current audio and playback state are read once, on the main thread, before either Rx
    // branch runs.
    AudioDetailBean currentAudio = MediaManager.Companion.getInstance().getCurrentAudio();
    int lastPlayState = MediaManager.Companion.getInstance().getPlaybackStateValue();

    boolean check;
    if (currentAudio != null
        && getBelongPage() != null
        && getBelongPage().equals(currentAudio.getAudioBelongPage())) {
      check = true;
    } else {
      check = false;
    }

    // When the current audio belongs to another page, every audio row here is reset to not
    // playing.
    if (!check) {
      Observable.just(items)
          .map(BaseStoryPagingFragment::resetPlayingStates)
          .compose(SchedulerTransformer.applySchedulers())
          .subscribe(this::notifyIfChanged, BaseStoryPagingFragment::onPlayStateError);
      return;
    }

    // Otherwise only the row matching the current audio is given its state. The adapter is
    // notified once the chain delivers its result.
    Observable.just(items)
        .map(list -> updatePlayStateByAudio(currentAudio, lastPlayState, list))
        .compose(SchedulerTransformer.applySchedulers())
        .subscribe(
            this::notifyAdapterChanged,
            BaseStoryPagingFragment::onPlayStateErrorLog);
  }

  // Only rows with item types strictly between 30 and 49 are touched, and sub-items are not
  // visited. This is narrower than updatePlayingState, which walks every row and its sub-items.
  private static Boolean resetPlayingStates(List<AlbumAudioHybridBean> list) throws Exception {
    boolean isChanged = false;
    for (AlbumAudioHybridBean item : list) {
      int itemType = item.getItemType();
      if (30 < itemType && itemType < 49) {
        if (item.getAudioInfo() != null && item.getAudioInfo().getPlayState() != 0) {
          item.getAudioInfo().setPlayState(0);
          isChanged = true;
        }
      }
    }
    return isChanged;
  }

  // Also logs the change flag before redrawing every row.
  private void notifyIfChanged(Boolean isChanged) throws Exception {
    if (isChanged) {
      Logger2.d("isChanged", "" + isChanged);
      adapter.notifyDataSetChanged();
    }
  }

  private Boolean updatePlayStateByAudio(
      AudioDetailBean currentAudio, int lastPlayState, List<AlbumAudioHybridBean> list) throws Exception {
    // Each eligible row is first reset and then the matching id is set to lastPlayState. A
    // matching row therefore reports a change even if its state was already correct.
    boolean isChanged = false;
    for (AlbumAudioHybridBean item : list) {
      int itemType = item.getItemType();
      if (30 < itemType && itemType < 49) {
        if (item.getAudioInfo() != null) {
          if (item.getAudioInfo().getPlayState() != 0) {
            item.getAudioInfo().setPlayState(0);
            isChanged = true;
          }
          if (item.getAudioInfo().getId() == currentAudio.getAudioId()) {
            item.getAudioInfo().setPlayState(lastPlayState);
            isChanged = true;
          }
        }
      }
    }

    // Posted on every call, whether or not anything changed, carrying this page and whether
    // lastPlayState equals 3.
    EventBus.getDefault().post(new TaggedText(getBelongPage(), lastPlayState == 3));

    return isChanged;
  }

  private void notifyAdapterChanged(Boolean isChanged) throws Exception {
    if (isChanged) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Description: 防多次点击时间验证 <br>
   *
   * @return boolean
   */
  public boolean isFastClick(int limitInterval) {
    // Returns true when fewer than limitInterval ms have passed since the previous call. The
    // stored time is updated even on a rejected call, so clicking every 1000 ms with a limit of
    // 1200 is always rejected. For example, calls at 0 and 500 reject the second, and a call at
    // 1800 passes because 1300 >= 1200.
    long time = System.currentTimeMillis();
    boolean isFastClick = (limitInterval > time - lastClickTime);
    lastClickTime = time;
    return isFastClick;
  }

  /**
   * ================================= 供子类复用的方法或监听（不一定需要设计为public） ==================================
   */

  /**
   * Description: 判断当前音频是否是同一个队列中的同一个音频 <br>
   *
   * @param item AlbumAudioHybridBean
   * @return boolean
   */
  protected boolean isSameQueuePlaying(AlbumAudioHybridBean item) {
    // True only when the playing audio's queue string matches the one this row would build and the
    // playing audio's id matches this row's mapped id.
    AudioInfo audioInfo = item.getAudioInfo();

    AudioDetailBean currentAudio = AudioDetailMapper.toAudioDetail(getBelongPage(), getSource(), getBelongPage(), audioInfo);
    String queueString = getQueueString(item);
    AudioDetailBean lastPlayAudio = MediaManager.Companion.getInstance().getCurrentAudio();
    boolean isSameQueue = AudioBelongPlayQueueBean.isSameQueueForPlay(lastPlayAudio, queueString);
    return isSameQueue
        && AudioBelongPlayQueueBean.isSameMedia(lastPlayAudio, currentAudio.getAudioId());
  }

  /**
   * Description: 追加数据到原数据List中 <br>
   *
   * @param list List<AlbumAudioHybridBean>
   */
  protected void appendItems(List<AlbumAudioHybridBean> list) {
    // The insert range starts at the old size. For example, adding 20 rows to 40 notifies
    // positions 40 to 59.
    if (list != null) {
      items.addAll(list);
      adapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
    }
  }

  /**
   * Description: 通用加载数据方法 <br>
   *
   * @param pageIndex Int
   * @param count Int
   */
  protected void loadData2(int pageIndex, int count, boolean isReload, boolean isAppend) {
    // Allows one request at a time. isLoading is cleared only in onDataLoaded and showErr, so
    // every requestData must end in one of them or paging stays locked.
    if (isLoading) {
      return;
    }
    isLoading = true;
    isAppending = isAppend;
    // The connectivity check is sampled here and reused by the scroll listener until the next
    // load.
    isNetworkConnected = NetworkUtils.isConnected(this.activity);
    requestData(pageIndex, count, isReload);
  }

  /**
   * Description: 由子类实现具体的数据源请求 <br>
   *
   * @param pageIndex Int
   * @param count Int
   * @param isReload Boolean
   */
  public abstract void requestData(int pageIndex, int count, boolean isReload);

  /**
   * Description: 由子类决定Adapter初始化，见StoryCommonAlbumAudioHybridAdapter扩展与复用 <br>
   */
  protected StoryCommonAlbumAudioHybridAdapter createAdapter() {
    // The default adapter is handed the shared items list itself; subclasses may return a
    // different adapter.
    return new StoryCommonAlbumAudioHybridAdapter(items);
  }

  /** Description: 子类扩展的Adapter初始化 <br> */
  protected void initExtra() {}

  public abstract SmartRefreshLayout createRefreshLayout();

  public abstract LoadingMoreFooterView createFooter();

  // Lifecycle hook that builds the views: the refresh layout, then the adapter, then the
  // RecyclerView that attaches that adapter.
  @Override
  protected void bindEventListener() {
    initRefreshLayout();
    initAdapter();
    initRecyclerView();
  }

  /**
   * Description: 全局初始化入口 <br>
   *
   * @param retList List<AlbumAudioHybridBean>
   */
  protected void setItems(List<AlbumAudioHybridBean> retList) {
    // A null list keeps the current rows. The adapter is always handed the same list object, which
    // forces a full redraw.
    if (retList != null) {
      items.clear();
      items.addAll(retList);
    }
    adapter.setNewData(items);
  }

  // Returns the live backing list, not a copy; callers who change it must notify the adapter.
  public List<AlbumAudioHybridBean> getItems() {
    return items;
  }

  /**
   * ================================= 业务或垂直专用的方法或监听 ==================================
   */

  /**
   * Description: 播放下一个可播放的音频 <br>
   */
  public void playNextItem(int position) {
    // First looks only at the row right after position. A paid-locked audio there shows the VIP
    // prompt and stops.
    if (CollectionUtils.isNotEmpty(items)) {
      if (items.get(position + 1).getAudioInfo() != null) {
        AudioInfo audioInfo = items.get(position + 1).getAudioInfo();
        if (AudioPublishUtils.isPaidInfoLocked(audioInfo)) {
          VipPopupManager.getInstance()
              .showWithDefaultTip(
                  getContext(),
                  getPageName(),
                  audioInfo.getAlbumId() + "",
                  audioInfo.getId() + "",
                  "应用播放");
          return;
        }
      }
    }
    AlbumAudioHybridBean payItem = null;
    // Otherwise plays the first later row whose audio has paymentType <= 1, skipping rows without
    // audio. If there is none, a toast is shown.
    for (int i = position + 1; i < items.size(); i++) {
      AlbumAudioHybridBean candidate = items.get(i);
      if (candidate.getAudioInfo() != null && candidate.getAudioInfo().getPaymentType() <= 1) {
        payItem = candidate;
        break;
      }
    }
    if (payItem != null) {
      playAudioWithCheck(payItem);
    } else {
      ToastUtils.showText(activity, "购买后才可以播放");
    }
  }

  /**
   * Description: 通用播放音频方法 <br>
   *
   * @param item AlbumAudioHybridBean
   * @return AudioInfo
   */
  protected AudioInfo playAudio(AlbumAudioHybridBean item) {
    AudioInfo audioInfo = item.getAudioInfo();
    AudioDetailBean currentAudio =
        AudioDetailMapper.toAudioDetail(
            getBelongPage(),
            getSource(),
            getBelongPage(),
            audioInfo);
    // 按关键词搜索时，播放列表最多取500条
    if ("BySearchKeyWord".equals(getSource())) {
      List<AudioInfo> tempAudioList = new ArrayList<>();
      for (AlbumAudioHybridBean one : items) {
        if (36 == one.getItemType()) {
          tempAudioList.add(one.getAudioInfo());
        }
      }
      // The list is capped at a window of 500. A clicked index below 500 keeps the first 500 rows;
      // a higher index keeps the 500 rows ending at it. For example, with 800 rows and index 650
      // the window is sublist(151, 651). An index at or past the size leaves the list uncapped.
      if (tempAudioList.size() > 500) {
        int index = item.getPosition();
        if (index < 500) {
          tempAudioList =
              tempAudioList.subList(0, 500);
        } else if (index < tempAudioList.size()) {
          tempAudioList =
              tempAudioList.subList(
                  index - 500 + 1,
                  index + 1);
        }
      }
      // Round-tripping through Gson yields fresh AudioInfo objects, so sanitizing names below does
      // not change the rows shown in the list.
      String json = GsonUtils.toJson(tempAudioList);
      List<AudioInfo> gsonTempAudioList = GsonUtils.fromJson(json, new TypeToken<List<AudioInfo>>() {}.getType());
      for (AudioInfo one : gsonTempAudioList) {
        one.setName(NameSanitizer.sanitize(one.getName()));
      }
      AudioListCache.INSTANCE.replaceAudioList(gsonTempAudioList);
    }

    // The queue string is attached to the new detail and recorded against the previous queue
    // before deciding how to play.
    String queueString = getQueueString(item);
    currentAudio.setAudioBelongPlayQueueBeanString(queueString);
    AudioDetailBean lastPlayAudio = MediaManager.Companion.getInstance().getCurrentAudio();
    String lastQueueString =
      lastPlayAudio != null ? lastPlayAudio.getAudioBelongPlayQueueBeanString() : "";
    PlayQueueTracker.record(lastQueueString, queueString);
    boolean isSameQueue = AudioBelongPlayQueueBean.isSameQueueForPlay(lastPlayAudio, queueString);
    // Same queue and same audio only resumes if paused. Same queue with a different audio plays
    // without retaking the queue. A new queue plays with retake set to true.
    if (isSameQueue) {
      Logger2.i("playAudio", "The Same Queue");
      if (AudioBelongPlayQueueBean.isSameMedia(lastPlayAudio, currentAudio.getAudioId())) {
        Logger2.i("playAudio", "The Same Media");
        AudioDetailBean audioDetailBean = MediaManager.obtainInstance().getCurrentAudio();
        MediaManager mm = MediaManager.obtainInstance();
        boolean isPlaying = mm.isPlayingOrRadio();
        if (audioDetailBean != null && audioDetailBean.getAudioId() == currentAudio.getAudioId()) {
          // 同一音频，是播放状态不用处理；非播放状态时，恢复播放。
          if (!isPlaying) {
            mm.resume();
          }
        }
      } else {
        Logger2.i("playAudio", "Is Not The Same Media");
        playQueue(currentAudio.getAudioToken(), queueString, false);
      }
      boolean isPlaying = MediaManager.Companion.getInstance().isPlayingOrRadio();
      // After staying in the same queue, the page is told the actual playing state; after starting
      // a new queue, it is told true.
      EventBus.getDefault().post(new TaggedText(getBelongPage(), isPlaying));
    } else {
      Logger2.i("playAudio", "Is Not The Same Queue");
      playQueue(currentAudio.getAudioToken(), queueString, true);
      EventBus.getDefault().post(new TaggedText(getBelongPage(), true));
    }
    return audioInfo;
  }

  protected void onBeforePlay() {}

  /**
   * Description: 经FlowNetCheck检测网络后播放音频 <br>
   */
  protected void playAudioWithCheck(AlbumAudioHybridBean item) {
    // Click playback goes through here. Audio from the content provider that ContentProviderKind
    // marks is refused with a tip, and the rest must pass FlowNetCheck's non-WiFi dialog first.
    AudioInfo audioInfo = item.getAudioInfo();
    if (audioInfo != null
        && ContentProviderKind.Companion.isOneProvider(audioInfo.getContentProvider())) {
      ToastUtils.showTip(this.activity, "因相关规范问题，该故事内容不再支持。");
      return;
    }
    FlowNetCheck.checkFlowNetwork(
        activity,
        audioInfo.getId(),
        true,
        "输入答案，继续播放",
        "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
        new DialogCallbacks.DialogCallback() {
          @Override
          public void cancel() {}

          @Override
          public void onDismiss() {}

          @Override
          public void onConfirm(boolean asConfirmTitle) {
            // On confirm, the subclass hook runs, then playback starts, then route 5 opens with
            // the audio info added to the subclass's extras.
            onBeforePlay();
            playAudio(item);
            Bundle bundle = createExtras();
            bundle.putParcelable("audio_info", audioInfo);
            RouteNavigator.getInstance().navigate(5, bundle);
          }
        },
        false);
  }

  // Subclasses add their own keys; playAudioWithCheck then adds audio_info to the same bundle.
  protected Bundle createExtras() {
    return new Bundle();
  }

  protected void playQueue(String audioToken, String queueString, boolean callPlaybackApi) {
    // Nothing plays when either the token or the queue string is null.
    if (audioToken != null && queueString != null) {
      Bundle bundle = new Bundle();
      bundle.putString("bundle_key_queue_type", queueString);
      bundle.putBoolean("bundle_key_is_retake_queue", callPlaybackApi);
      MediaManager.Companion.getInstance().playFromMediaId(audioToken, bundle);
    }
  }

  /**
   * Description: 刷新数据 <br>
   *
   * @param pageSize Int
   * @param isReload Boolean
   */
  protected void reloadData(int pageSize, boolean isReload) {

    // Returns early before bindEventListener has created the footer. Unlike pull refresh, it does
    // not call resetNoMoreData, and it relies on loadData2 to skip the call while a load is
    // running.
    if (loadMoreFooter == null) {
      return;
    }
    pageIndex = 0;
    // 可以加载更多
    loadMoreFooter.resetView();
    refreshLayout.setNoMoreData(false);
    refreshLayout.setFooterMaxDragRate(3);
    refreshLayout.setEnableLoadMore(true);
    loadData2(pageIndex, pageSize, isReload, false);
  }

  /**
   * Description: Adapter点击监听绑定 <br>
   */
  private void bindItemClickListener() {
    // Routes row clicks to onItemClick.
    adapter.setOnItemClickListener(
        (adapter, view, position) -> BaseStoryPagingFragment.this.onItemClick(adapter, view, position));
  }

  /**
   * Description: Adapter子项点击监听绑定 <br>
   */
  private void bindChildClickListener() {
    // Routes child view clicks to onItemChildClick, which also passes unmatched ids to
    // onOtherChildClick.
    adapter.setOnItemChildClickListener(
        (adapter, view, position) -> BaseStoryPagingFragment.this.onItemChildClick(adapter, view, position)
    );
  }

  @Override
  public void showErr(ApiError error) {
    // When the activity is alive and offline, the no-network text replaces the server message. An
    // empty server message becomes a text built from the error code.
    String errMsg = error.message;
    if (ActivityUtils.isActivityAlive(getActivity()) && !NetworkUtils.isConnected(getActivity())) {
      errMsg = getString(R.string.common_no_net);
    } else if (TextUtils.isEmpty(error.message)){
      errMsg = "异常错误：" + error.code;
    }
    isLoading = false;
    // Only a failed append rolls the page back, so the next load-more asks for the same page
    // again. For example, a failed page 2 returns pageIndex to 1.
    if (isAppending && pageIndex > 0) {
      pageIndex--;
    }
    isAppending = false;
    // Both indicators are ended as failures so whichever one is showing stops.
    refreshLayout.finishRefresh(false);
    refreshLayout.finishLoadMore(false);
    ToastUtils.showText(this.activity, errMsg);
  }

  // Subclasses return false to stop scroll-triggered paging.
  public boolean isScrollEnabled() {
    return true;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  // Hook called by onPlayControlClick; it does nothing in this class.
  public void playAtPosition(int position, int page) {        }

  public void addDefaultBottomItem() {
    addBottomItem(null, false);
  }

  public void addBottomItem(String text, boolean hasPlayer) {
    try {
      // Like the last-page branch of onDataLoaded, except that the bottom row is added at once and
      // only the footer lock waits 500 ms.
      canLoadMore = false;
      new Handler().postDelayed(() -> {
        canLoadMore = false;
        if (refreshLayout != null) {
          refreshLayout.setFooterMaxDragRate(3);
          refreshLayout.setNoMoreData(true);
          refreshLayout.setEnableLoadMore(false);
        }
      }, 500);
      // Skips adding the row when bottom rows are disabled, the list is empty, or a type-60 row is
      // already last, which prevents duplicates.
      if (!hasBottomEnabled() || items.size() <= 0 || items.get(items.size() - 1).getItemType() == 60) {
        return;
      }
      AlbumAudioHybridBean artistAudioHybridBean = new AlbumAudioHybridBean();
      artistAudioHybridBean.setHasBottomPlayer(hasPlayer);
      if (text != null) {
        artistAudioHybridBean.setTitle(text);
      }
      artistAudioHybridBean.setItemType(60);
      items.add(artistAudioHybridBean);
      adapter.notifyItemInserted(items.size() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onLikeClick(int position) {}

  public void onDeleteClick(int position) {}

  // A stopped or failed download starts again and a waiting or running one pauses; other states
  // change nothing. In every case the state is refreshed and the row redrawn.
  public void onDownloadClick(int position) {
    AlbumAudioHybridBean item = items.get(position);
    AudioInfo audioInfo = item.getAudioInfo();
    DownloadInfo downloadInfo = audioInfo.getDownloadInfo();
    DownloadState downloadState = downloadInfo.getState();
    if (downloadState == DownloadState.STOPPED || downloadState == DownloadState.ERROR) {
      // 如果是停止或失败，则click为开始下载
      AudioDownloadProvider.getController()
          .download(this.activity, audioInfo, new DownloadPromptCallback() {
            @Override
            public void onProceed() {}

            @Override
            public void onShowToast() {
              ToastUtils.showText(activity,"正在使用流量网络下载");
            }
          },
              "play");
    } else if (downloadState == DownloadState.WAITING || downloadState == DownloadState.STARTED) {
      // 是等待状态，则click为暂停
      AudioDownloadProvider.getController().pauseDownload(downloadInfo, audioInfo.getAudioID());
    }
    AudioDownloadProvider.getController().refreshDownloadState(audioInfo, false);
    adapter.notifyItemChanged(position);
  }

  public void onTypeTenClick(int position) {}

  public void onTypeThirtyClick(int position) {}

  public void onTypeSeventyClick(AlbumAudioHybridBean item, int position) {}

  // Subclasses return true to have grid smooth scrolls use TopSmoothScroller.
  protected boolean isSmoothTop() {
    return false;
  }

  // Subclasses return false to turn off item animations.
  protected boolean isSmoothScrollEnabled() {
    return true;
  }

  /**
   * 选择状态变更 <br>
   */
  public void onSelectChanged(int position, boolean selected) {}

  public void onShareClick(int position) {}

  /**
   * 试听按钮点击回调 <br>
   */
  public void onAuditionStateChanged(int position, String anchor) {}

  /**
   * 是否能播放该item <br>
   */
  public boolean canPlayItem(int position) {
    // Defaults to checkPlayPermission, which may show a prompt; subclasses can replace the whole
    // check.
    return checkPlayPermission(position);
  }

  /** VIP内容的分享点击 <br> */
  public void onVipShare(int position) {}

  /** 是否阻止下拉刷新 <br> */
  protected boolean isRefreshBlocked() {
    // Subclasses return true to make pull refresh finish at once without loading.
    return false;
  }

  /** 判断是否能播放，不能播放的，需要给出提示 <br> */
  private boolean checkPlayPermission(int position) {
    // The checks run in order. A row without audio, a logged-in user, or needsPayment returning
    // true allows playback. publishType 2 stores the row as pending and prompts. paymentType > 1
    // with auditionType 2 prompts with a tip sound. Anything else is allowed.
    AlbumAudioHybridBean item = items.get(position);
    AudioInfo audioInfo = item.getAudioInfo();
    if (audioInfo == null) {
      return true;
    }
    if (AccountHelper.AccountState.Companion.isLoggedIn()) {
      return true;
    }
    if (needsPayment(audioInfo)) {
      return true;
    }
    int publishType = audioInfo.getPublishType();
    int paymentType = audioInfo.getPaymentType();
    int auditionType = audioInfo.getAuditionType();
    if (publishType == 2) {
      // Only this branch stores the row, so only this case resumes automatically after login in
      // onResume.
      pendingBean = item;
      VipPopupManager.getInstance()
          .showWithDefaultTip(
              getContext(),
              getPageName(),
              audioInfo.getAlbumId() + "", audioInfo.getAudioID() + "", "应用播放");
      return false;
    } else if (paymentType > 1
        && auditionType == 2) {
      VipPopupManager.getInstance()
          .showWithTip(
              getContext(),
              getPageName(),
              audioInfo.getAlbumId() + "",
              audioInfo.getAudioID() + "",
              "应用播放",
              "account_click_vip_play_audio_V2.mp3");
      return false;
    }
    return true;
  }

  /** Description: 在原来的流程中插入一组数据 <br> */
  public void replaceItems(List<AlbumAudioHybridBean> retList, boolean isAddOtherAudio) {
    // An empty result removes the clicked row and leaves the counters alone.
    if (retList.size() == 0) {
      this.items.remove(clickPosition);
      this.adapter.notifyDataSetChanged();
      return;
    }
    // Consecutive batches raise pageNumber, while isAddOtherAudio starts the count over at 0.
    if (!isAddOtherAudio) {
      pageNumber = pageNumber + 1;
    } else {
      pageNumber = 0;
    }
    // The clicked row is replaced in place by the batch. For example, 3 rows replacing the row at
    // 5 take positions 5 to 7, and totalCount grows by 2.
    this.items.remove(clickPosition);
    this.items.addAll(clickPosition, retList);
    this.adapter.notifyDataSetChanged();
    totalCount += retList.size() - 1;
  }
}

/*
 * Runs a paged, three-column grid of picture-book albums and audio items with pull-to-refresh and
 * load-more, and downloads a tapped book before opening it. Subclasses supply the views and
 * loadPage; every load goes through loadData2, which sets the loading and append flags, and the
 * subclass must answer with onDataLoaded or showErr, which are the only places loading is cleared.
 * The items list is shared with the adapter, so each change to it is followed by an adapter notify
 * call. A tapped book either opens at once or starts a download behind a loading dialog with a
 * 10-second timeout. Its completion arrives as a BookDownloadEvent on the EventBus, registered in
 * onCreate and unregistered in onDestroy, and then opens the book.
 */
package com.ralbetec.jalnoren.android.story.picbook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.picbook.audio.listener.OnDownloadListener;
import com.ralbetec.jalnoren.android.story.picbook.audio.manager.PicBookAudioManager;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.download.Book;
import com.ralbetec.jalnoren.android.story.picbook.download.BookDownloadEvent;
import com.ralbetec.jalnoren.android.story.picbook.download.BookDownloadHelper;
import com.ralbetec.jalnoren.android.story.picbook.download.TempBook;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import errors.ApiError;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.story.picbook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStoryPagingFragment<P extends IPresenter<V>, V extends MvpView> extends BaseFragment<P, V> {

    // ==================== View components ====================
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LoadingMoreFooterView loadingMoreFooter;

    // ==================== Data ====================
    protected StoryPicBookAlbumAudioHybridAdapter adapter;
    /**
     * The adapter is built on this same list object and setItems hands it back, so the fragment
     * and the adapter always read one list.
     */
    protected List<AlbumAudioPicBookHybridBean> items = new ArrayList<>();
    protected PicBookAlbumBean albumInfo;

    // ==================== Pagination state ====================
    protected int pageIndex = 0;
    /** Remaining items count from last item to trigger load-more */
    protected int preloadThreshold = 5;
    /**
     * Refreshed on every loadData2 call; scroll load-more only starts while the last check found a
     * connection, so after an offline load only refresh or footer load-more can try again.
     */
    protected boolean hasNetwork = true;
    /**
     * True while an appended page is in flight; onDataLoaded uses it to choose append over
     * replace, and showErr uses it to step pageIndex back.
     */
    protected boolean appendMode = false;
    /**
     * Set by loadData2 and cleared only by onDataLoaded or showErr; while it is true refresh,
     * footer load-more and scroll load-more are all ignored, so each loadPage call must end in one
     * of those two methods.
     */
    protected boolean loading = false;
    /**
     * Gates only the scroll-triggered load-more: false after a page of fewer than 10 items or
     * onNoMoreData, true again after a full page of 10.
     */
    protected boolean canLoadMore = true;
    /**
     * Kept by onResume and onPause so download events open books or show error toasts only while
     * the fragment is resumed.
     */
    protected boolean resumed = true;

    // ==================== Click tracking ====================
    protected int replaceCount = 0;
    /**
     * Row whose "more" view last passed the debounce; replaceItemsAtClicked swaps the item at this
     * index.
     */
    protected int clickedPosition = 0;
    /**
     * Each replacement removes one item and inserts n, so this grows by n - 1; replacing with 4
     * items adds 3.
     */
    protected int extraItemCount = 0;

    // ==================== Download ====================
    private long lastClickTime;
    /**
     * Download events are matched against this id to decide whether to open the book or only show
     * a toast.
     */
    protected int currentAudioId = 0;
    /**
     * downloadAndPlay and onDownloadFinished open this object rather than their argument, so it
     * must be set before downloadAndPlay runs.
     */
    protected PicBookAudioInfo currentAudioInfo = null;

    // ==================== Dialog ====================
    protected Disposable loadingDisposable;

    /**
     * Return the RecyclerView to bind with.
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * Return the SmartRefreshLayout instance.
     */
    public abstract SmartRefreshLayout getRefreshLayout();

    /**
     * Return the LoadingMoreFooterView instance.
     */
    public abstract LoadingMoreFooterView getLoadingMoreFooter();

    /**
     * Load a page of data.
     */
    public abstract void loadPage(int pageIndex, int pageSize, boolean refresh);

    /** Called when the "more" view of an item is clicked, with replaceCount + 1. */
    public void onPageChanged(int position, int total) {}

    /** Called after the selection of a type 58, 59 or 60 item has been toggled. */
    public void onPageLoaded(int position, boolean isFinish) {}

    /** Called when user clicks delete icon. */
    public void onDeleteClick(int position) {}

    /** Called when user clicks a type-10 item. */
    public void onTypeTenClick(int position) {}

    /** Called when user clicks a type-30 item. */
    public void onTypeThirtyClick(int position) {}

    /** Return false to disable automatic load-more on scroll. Default: true */
    public boolean shouldHandleScroll() {
        return true;
    }

    /** Called before handling a click on item at given position. */
    public void onBeforeItemClick(int position) {}

    /** Whether a picture book is playing now; a page may then keep its list where it is. */
    public boolean isAudioPlaying() {
        return false;
    }

    /** Called when a first page (not an appended one) arrives with no items. */
    public void onEmpty() {}

    /**
     * STOPPED or ERROR starts the download (with a toast when on a mobile network), WAITING or
     * STARTED pauses it, and other states only redraw; the item must carry PicBookAudioInfo with
     * download info.
     */
    public void toggleDownloadState(int position) {
        AlbumAudioPicBookHybridBean item = items.get(position);
        DownloadState state = item.getPicBookAudioInfo().getDownloadInfo().getState();
        if (state == DownloadState.STOPPED || state == DownloadState.ERROR) {
            PicBookAudioManager.startDownload(mActivity, item.getPicBookAudioInfo(), new OnDownloadListener() {
                @Override
                public void onNormalNetwork() {}
                @Override
                public void onMobileNetwork() {
                    ToastUtils.showToast(mActivity, "正在使用流量网络下载");
                }
            }, "play");
        } else if (state == DownloadState.WAITING || state == DownloadState.STARTED) {
            PicBookAudioManager.pauseDownload(item.getPicBookAudioInfo().getDownloadInfo());
        }
        // Runs for every state so the stored state and the row redraw match whatever the calls
        // above changed.
        PicBookAudioManager.updateState(item.getPicBookAudioInfo(), false);
        adapter.notifyItemChanged(position);
    }

    private void onControlPlayClick(int position) {
        try {
            // Shares lastClickTime with audio item taps, so a "more" click within 1200 ms of an
            // accepted tap is dropped too.
            if (isFastClick(1200)) {
                Log.i(TAG, "clickControlPlay isFastClick return");
                return;
            }
            // Stored before the callback so that a replaceItemsAtClicked call made from it targets
            // this row.
            clickedPosition = position;
            onPageChanged(clickedPosition, replaceCount + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onEventMainThread is the subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops download events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Cancels a pending 10-second timeout so it cannot show a toast after destruction.
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
        if (adapter != null) {
            // The null check covers destruction before bindEventListener created the adapter.
            getLifecycle().removeObserver(adapter);
        }
    }

    /**
     * Shows the loading dialog and schedules a timeout that hides it after 10 seconds.
     */
    @Override
    public void showLoadingDialog(final String msg) {
        // Cancelling the previous countdown means a second call restarts the 10 seconds instead of
        // running two timers.
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
        dialogManager.show(msg, false);

        // The emitted value is ignored; only its arrival after 10 seconds matters, and observeOn
        // moves the callback to the main thread because it touches the UI.
        loadingDisposable = Observable.just(1)
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onDownloadTimeout(it));
    }

    /**
     * Runs when the loading dialog has been shown for 10 seconds.
     */
    private void onDownloadTimeout(Integer it) throws Exception {
        // Only the dialog is hidden here; nothing in this method stops the running download, which
        // keeps reporting through BookDownloadEvent.
        ToastUtils.showMessage(mActivity, "未能在短时间内完成，已切换到后台下载");
        hideLoadingDialog();
    }

    /**
     * Cancels the pending timeout before hiding the dialog.
     */
    @Override
    public void hideLoadingDialog() {
        // Cancelling first keeps a later timeout from firing a toast for a dialog that is already
        // closed.
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
        super.hideLoadingDialog();
    }

    /**
     * Initializes all list-related UI (refresh layout, adapter, RecyclerView).
     */
    @Override
    protected void bindEventListener() {
        // The adapter must exist before initRecyclerView attaches it, and the refresh layout's
        // footer is needed by reloadData.
        initRefreshLayout();
        initAdapter();
        initRecyclerView();
    }

    private void initAdapter() {
        adapter = new StoryPicBookAlbumAudioHybridAdapter(items);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        // Registers the adapter for fragment lifecycle callbacks; onDestroy removes it.
        getLifecycle().addObserver(adapter);
    }

    /**
     * The grid has 3 spans: the listed types take 1 span, so three sit in a row, and every other
     * type, such as the type-25 end item, takes all 3 and fills a row.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int itemType = items.get(position).getItemType();
        switch (itemType) {
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                return 1;
            case 90:
            case 91:
            case 92:
                return 1;
            case 111:
            case 112:
                return 1;
            case 121:
            case 122:
                return 1;
            default:
                return 3;
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Drops taps on positions that are no longer in the list.
        if (items.size() <= position) {
            return;
        }
        try {
            // Called for every in-range tap, before the item type is dispatched.
            onBeforeItemClick(position);
            AlbumAudioPicBookHybridBean item = items.get(position);
            // Types 58, 59 and 60 only flip their selection and redraw; they never open or
            // download anything.
            if (item.getItemType() == 58 || item.getItemType() == 59 || item.getItemType() == 60) {
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(position);
                onPageLoaded(position, item.isSelected());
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
            // Album entries open the album screen with id and name in the bundle; otherwise audio
            // entries download or open the book.
            if (item.getAlbumInfo() != null) {
                PicBookAlbumBean albumbean = item.getAlbumInfo();
                Bundle bundle = new Bundle();
                bundle.putLong("album_id", albumbean.getId());
                bundle.putString("album_name", albumbean.getName());
                PicBookRouter.PicBookRouterHolder.openAlbum(bundle);
            } else if (item.getPicBookAudioInfo() != null && !isFastClick(1200)) {
                currentAudioInfo = item.getPicBookAudioInfo();
                currentAudioId = currentAudioInfo.getAudioID();
                downloadAndPlay(currentAudioInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Dispatches child clicks by view id; any other id is ignored.
        int viewId = view.getId();
        if (R.id.story_audio_item_iv_delete == viewId) {
            onDeleteClick(position);
        } else if (R.id.story_audio_play_item_iv_download_state == viewId) {
            toggleDownloadState(position);
        } else if (R.id.story_album_item_cl_more == viewId) {
            onControlPlayClick(position);
        }
    }

    private void initRecyclerView() {
        recyclerView = getRecyclerView();
        // Three spans match the totals used by getSpanSize.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged redraws rows without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!shouldHandleScroll()) return;
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 30 items and a threshold of 5, load-more starts once position 25 or later
                // is visible.
                if (canLoadMore && !loading
                        && lastVisibleItem >= totalItemCount - preloadThreshold
                        && hasNetwork) {
                    // pageIndex is advanced before the request; showErr steps it back if an
                    // appended page fails.
                    loadData2(++pageIndex, 10, false, true);
                }
            }
        });
    }

    public void initRefreshLayout() {
        refreshLayout = getRefreshLayout();
        loadingMoreFooter = getLoadingMoreFooter();
        // The casts choose the listener interface each lambda implements.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshDs -> onRefresh(refreshDs));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    private void onRefresh(RefreshLayout refreshDs) {
        try {
            // A refresh during a running load is ended as failed and the current list is kept.
            if (loading) {
                refreshLayout.finishRefresh(false);
                return;
            }
            // Resets paging and the footer state set by a previous end of data, so load-more works
            // again after the refresh.
            pageIndex = 0;
            loadingMoreFooter.resetView();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setFooterMaxDragRate(3.0f);
            refreshLayout.setEnableLoadMore(true);
            // append is false, so onDataLoaded replaces the list with this first page.
            loadData2(pageIndex, 10, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadMore(RefreshLayout layout) {
        // Same rule as the scroll path: no second load while one runs; pageIndex moves on only
        // when a load will start.
        if (loading) return;
        loadData2(++pageIndex, 10, false, true);
    }

    /**
     * Starts loading a page unless a load is already running; records the append mode
     * and the current network state before calling loadPage().
     */
    private void loadData2(int pageIndex, int pageSize, boolean isFinish, boolean append) {
        // Checked again here because reloadData does not check it itself.
        if (loading) return;
        loading = true;
        appendMode = append;
        hasNetwork = NetworkUtils.isConnected(mActivity);
        // isFinish is passed on as loadPage's refresh argument.
        loadPage(pageIndex, pageSize, isFinish);
    }

    /**
     * Inserts after the old end; 20 items plus 10 new ones notify positions 20 to 29. A null list
     * changes nothing.
     */
    protected void appendItems(List<AlbumAudioPicBookHybridBean> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            adapter.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * A null list keeps the current items, but setNewData still runs and redraws them.
     */
    protected void setItems(List<AlbumAudioPicBookHybridBean> newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        }
        adapter.setNewData(items);
    }

    /**
     * Full reset: goes back to the first page, resets the footer and refresh layout,
     * then loads again.
     */
    protected void reloadData(int pageSize, boolean fromLabel) {
        // The footer is only set by initRefreshLayout, so a call before bindEventListener does
        // nothing.
        if (loadingMoreFooter == null) return;
        pageIndex = 0;
        loadingMoreFooter.resetView();
        refreshLayout.setNoMoreData(false);
        refreshLayout.setFooterMaxDragRate(3.0f);
        refreshLayout.setEnableLoadMore(true);
        // fromLabel travels through loadData2 as the refresh argument of loadPage.
        loadData2(pageIndex, pageSize, fromLabel, false);
    }

    /**
     * Delayed refresh finish.
     */
    protected void finishRefreshDelayed(int ms) {
        // SmartRefreshLayout ends the refresh animation after the given milliseconds.
        refreshLayout.finishRefresh(ms);
    }

    /**
     * Control whether load-more is enabled.
     */
    protected void setLoadMoreEnabled(boolean enabled) {
        // The flag is passed to finishLoadMore as its success value, which ends the footer's
        // loading animation.
        refreshLayout.finishLoadMore(enabled);
    }

    /**
     * Applies a loaded page: replaces or appends the list, and when fewer than 10 items
     * arrived disables load-more and adds the end-of-list item after 2.5 seconds.
     */
    protected void onDataLoaded(List<AlbumAudioPicBookHybridBean> dataList) {
        // Only warns; the data below is still applied.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showMessageRes(mActivity, R.string.common_no_net);
        }
        // Captured before the append branch clears appendMode.
        boolean firstPage = !appendMode;
        if (!appendMode) {
            setItems(dataList);
            finishRefreshDelayed(300);
        } else {
            appendItems(dataList);
            appendMode = false;
            setLoadMoreEnabled(true);
        }
        loading = false;
        // onEmpty fires only for a replaced first page; a null first page keeps old items, so it
        // fires then only if the list was already empty.
        if (firstPage && items.isEmpty()) {
            onEmpty();
        }
        // A null page leaves canLoadMore as it was.
        if (dataList == null) return;
        // A short page is taken as the last: 7 items means no more pages. canLoadMore drops at
        // once so scrolling cannot start a load during the 2.5-second delay, after which the
        // footer is disabled and the end item added.
        if (dataList.size() < 10) {
            canLoadMore = false;
            // The Handler is tied to the looper of the calling thread; callers here run on the
            // main thread.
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
                        // The type-25 check keeps a second end item from being added; an empty
                        // list gets none.
                        if (items.size() > 0 && items.get(items.size() - 1).getItemType() != 25) {
                            AlbumAudioPicBookHybridBean bean1 = new AlbumAudioPicBookHybridBean();
                            bean1.setItemType(25);
                            items.add(bean1);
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
     * Opens the book if it is fully downloaded, otherwise starts downloading it.
     */
    protected void downloadAndPlay(PicBookAudioInfo audioInfo) {
        int audioId = audioInfo.getAudioID();
        // The album id is narrowed to int before being handed to the downloader.
        int albumId = (int) audioInfo.getAlbumID();
        String albumName = audioInfo.getAlbumName();

        // A locally recorded book that is fully downloaded opens at once without a dialog.
        Book book = Book.Companion.findByBookId(audioId);
        if (book != null && book.isAllDownloaded()) {
            PicBookRouter.PicBookRouterHolder.openBook(currentAudioInfo);
            if (NetworkUtils.isConnected(mActivity)) {
                // For a book already fully on disk, downloadBook is still called when connected,
                // ignoring the result and only logging an error.
                BookDownloadHelper.BookDownloader.getInstance().downloadBook(audioId, albumId, albumName)
                    .subscribe(result -> {}, error -> error.printStackTrace());
            }
        } else {
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.showMessageRes(mActivity, R.string.common_no_net);
                return;
            }

            // A book already downloading gets only a toast, so no second download or dialog
            // starts.
            if (BookDownloadHelper.BookDownloader.getInstance().isDownloading(audioId)) {
                ToastUtils.showMessage(mActivity, "绘本资源正在后台下载，请稍后...");
            } else {
                // A true result is not handled in onDownloadResult; the book opens when the
                // completed BookDownloadEvent arrives.
                showLoadingDialog("正在下载绘本资源...");
                BookDownloadHelper.BookDownloader.getInstance().downloadBook(audioId, albumId, albumName).subscribe(result -> onDownloadResult(result),
                    error -> onDownloadError(error));
            }
        }
    }

    private void onDownloadResult(Boolean result) throws Exception {
        // Only a false result needs action: the dialog is hidden and an error toast is shown.
        if (!result) {
            hideLoadingDialog();
            ToastUtils.showMessage(mActivity, "数据处理出错，请重试！");
        }
    }

    private void onDownloadError(Throwable error) throws Exception {
        error.printStackTrace();
        hideLoadingDialog();
        // A null message is treated as empty, so it falls to the last branch; the toast is chosen
        // by substrings of the message.
        String message = error.getMessage() == null ? "" : error.getMessage();
        if (message.contains("timed out") || message.contains("timeout")) {
            ToastUtils.showMessage(mActivity, "网络错误，请求超时");
        } else if (message.contains("host")) {
            ToastUtils.showMessage(mActivity, "网络异常，请求检查网络连接");
        } else {
            ToastUtils.showMessage(mActivity, "网络异常，请求检查网络连接");
        }
    }

    /**
     * Replace the item at the clicked position with the given items.
     *
     * @param newItems the items to insert
     * @param skipReplaceCount if false, increases replaceCount
     */
    public void replaceItemsAtClicked(List<AlbumAudioPicBookHybridBean> newItems, boolean skipReplaceCount) {
        // An empty list returns before replaceCount or the list change; clickedPosition must still
        // be a valid index.
        if (newItems.size() == 0) return;
        if (!skipReplaceCount) {
            replaceCount++;
        }
        // Removing and inserting at the same index: [A, B, C] with position 1 and [X, Y] gives [A,
        // X, Y, C].
        items.remove(clickedPosition);
        items.addAll(clickedPosition, newItems);
        // A full redraw, since the positions of every later item have shifted.
        adapter.notifyDataSetChanged();
        extraItemCount += (newItems.size() - 1);
    }

    public void setExtraItemCount(int count) {
        extraItemCount = count;
    }

    /**
     * Show empty state with configurable message and icon.
     */
    public void showEmptyState(String message, int resId){
        // Binds the message and icon each time the empty view is set up, then shows it.
        commonState.setupCallback(new EmptyStateCallback(), (view, root) -> bindEmptyView(message, resId, view, root));
        commonState.showCallback(EmptyStateCallback.class);
    }

    private static void bindEmptyView(String message, int resId, Context context, View root) {
        // A null message keeps the layout's own text, and a resId of 0 or below keeps the default
        // image.
        if (message != null) {
            ((TextView) root.findViewById(R.id.common_tv_empty_describe)).setText(message);
        }
        if (resId > 0) {
            ((ImageView) root.findViewById(R.id.common_iv_empty_default)).setImageResource(resId);
        }
    }

    /**
     * Handle load error: finish refreshLayout, show toast.
     */
    @Override
    public void showErr(ApiError networkError) {
        String errorMessage = networkError.message;
        if (TextUtils.isEmpty(networkError.message)) {
            // An empty message falls back to a text carrying the error code.
            errorMessage = "异常错误：" + networkError.code;
        }
        loading = false;
        // Stepping back lets the next load request the same page: if page 3 fails, pageIndex
        // returns to 2 and load-more asks for 3 again.
        if (appendMode) {
            pageIndex--;
            appendMode = false;
        }
        // Both are ended as failed because either a refresh or a load-more may have been running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast(mActivity, errorMessage);
    }

    /**
     * Disables load-more and appends the end-of-list item (type 25) if it is missing.
     */
    public void onNoMoreData() {
        try {
            canLoadMore = false;
            // The end item is added at once, while the footer is disabled 500 ms later in
            // finishNoMoreData.
            new Handler().postDelayed(() -> finishNoMoreData(), 500);
            // Skips the add when the list is empty or already ends with a type-25 item.
            if (items.size() > 0 && items.get(items.size() - 1).getItemType() != 25) {
                AlbumAudioPicBookHybridBean bean1 = new AlbumAudioPicBookHybridBean();
                bean1.setItemType(25);
                items.add(bean1);
                adapter.notifyItemInserted(items.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishNoMoreData() {
        // Set again in case a load finished during the 500 ms delay and set it back to true.
        canLoadMore = false;
        // The null check covers a fragment whose refresh layout was never set up.
        if(refreshLayout != null){
            refreshLayout.setFooterMaxDragRate(3.0f);
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Get count of items whose type is not 91, 90 or 92.
     */
    protected int getItemCountExcludingFooters() {
        int count = 0;
        for (AlbumAudioPicBookHybridBean bean : items) {
            // Item types 90, 91 and 92 are left out of the count.
            if (bean.getItemType() != 91 && bean.getItemType() != 90 && bean.getItemType() != 92) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A call at least thresholdMs after the last accepted one is accepted and stamps the time;
     * rejected calls do not stamp it. Accepted at 0 with 1200: a call at 1000 is fast, one at 1300
     * is accepted.
     */
    public boolean isFastClick(int thresholdMs) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime >= thresholdMs) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    // ==================== EventBus subscribers ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookDownloadEvent event) {
        // Only events for the current book, and only while resumed, open it or show errors.
        if (event.getAudioId() == currentAudioId && resumed) {
            if (event.isCompleted()) {
                // Waits one second, then opens the book on the main thread.
                Observable.just(1)
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> onDownloadFinished(it));
            } else if (event.isFailed() && event.getAudioId() == currentAudioId) {
                hideLoadingDialog();
                // The connection check decides which error toast is shown.
                if (!NetworkUtils.isConnected(App.getContext())) {
                    ToastUtils.showMessageRes(mActivity, R.string.common_no_net);
                } else {
                    ToastUtils.showMessage(mActivity, "下载绘本资源出错，请重试！");
                }
            }
        }
        // Completion of any other book shows a toast with its name from TempBook, whether the
        // fragment is resumed or not.
        if (event.getAudioId() != currentAudioId && event.isCompleted()) {
            TempBook tmpBook = TempBook.Companion.findByBookId(event.getAudioId());
            ToastUtils.showMessage(App.getContext(), "《" + tmpBook.getName() + "》已下载完成");
        }
    }

    /**
     * Fired after book download completes and delay elapses.
     * Opens the current book.
     */
    private void onDownloadFinished(Integer it) throws Exception {
        // Hiding first also cancels the pending 10-second timeout toast.
        hideLoadingDialog();
        PicBookRouter.PicBookRouterHolder.openBook(currentAudioInfo);
    }
}

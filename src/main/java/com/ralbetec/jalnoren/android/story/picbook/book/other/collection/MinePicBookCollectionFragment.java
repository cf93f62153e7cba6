/*
 * Shows the user's collected albums and picture-book audios in a paged, refreshable list, handing
 * loading and removal to a MinePicBookCollectionPresenter and getting results back through the
 * contract's View callbacks. loadData starts at page 0; showItems passes the results to the paging
 * base class, then shows either the error view or the empty state. A "view more" click asks the
 * presenter for album pages, whose results replace items through replaceItemsAtClicked. A delete
 * click opens a confirmation dialog that asks the presenter to remove the item, and onItemRemoved
 * drops the row and reloads page 0. An AlbumCollectEvent posted elsewhere also reloads page 0.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.collection;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.picbook.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker;
import com.ralbetec.jalnoren.android.story.picbook.book.event.AlbumCollectEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.other.collection.mvp.MinePicBookCollectionConstract;
import com.ralbetec.jalnoren.android.story.picbook.book.other.collection.mvp.MinePicBookCollectionPresenter;
import com.ralbetec.jalnoren.base.manager.PermissionDialog;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener;
import com.ralbetec.jalnoren.story.picbook.R;
import com.ralbetec.jalnoren.story.picbook.R2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePicBookCollectionFragment extends BaseStoryPagingFragment<MinePicBookCollectionConstract.Presenter, MinePicBookCollectionConstract.View> implements MinePicBookCollectionConstract.View {
    @BindView(R2.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    /**
     * The presenter comes from initAdapter, so a subclass that overrides initAdapter changes the
     * presenter used here.
     */
    @Override
    protected IPresenter initPresenter() {
        return initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picbook_common_refresh_layout_fragment_no_toolbar;
    }

    /**
     * Runs on the main thread when a collection changes elsewhere and reloads from page 0, passing
     * true as the second argument only while no items are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumCollectEvent event) {
        int page = 0;
        reloadData(page, items.isEmpty());
    }

    protected MinePicBookCollectionConstract.Presenter initAdapter() {
        return new MinePicBookCollectionPresenter();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView getLoadingMoreFooter() {
        return recyclerViewFooter;
    }

    /**
     * Album info is checked first, so an item that has both infos is tracked as an album, and an
     * item with neither is not tracked.
     */
    @Override
    public void onBeforeItemClick(int position) {
        if (items.get(position).getAlbumInfo() != null) {
            PicBookTracker.EventTracker.trackEvent(items.get(position).getAlbumInfo().getName(), "", "绘本tab—点击专辑");
        } else if (items.get(position).getPicBookAudioInfo() != null) {
            PicBookTracker.EventTracker.trackEvent("", items.get(position).getPicBookAudioInfo().getName(), "绘本tab—点击绘本");
        }
    }

    /**
     * For the first page the presenter is cast to the concrete class to clear its refreshing flag
     * before loading, so initAdapter must return a MinePicBookCollectionPresenter. nextPage is not
     * used.
     */
    @Override
    public void loadPage(int currentPage, int nextPage, boolean init) {
        if (currentPage == 0) ((MinePicBookCollectionPresenter) mPresenter).setRefreshing(false);
        mPresenter.loadAudioPage(currentPage, init);
    }

    /**
     * bean and isAlbumCaptured are final because the dialog listener reads them after this method
     * returns. Any exception while the dialog is built, such as an out-of-range position, is
     * printed and no dialog appears.
     */
    @Override
    public void onDeleteClick(final int position) {
        try {
            final AlbumAudioPicBookHybridBean bean = items.get(position);
            final boolean isAlbumCaptured = bean.getAlbumInfo() != null;
            String message;
            if (isAlbumCaptured) {
                PicBookTracker.EventTracker.trackEvent(bean.getAlbumInfo().getName(), "", "取消收藏绘本专辑");
                message = "确认是否取消订阅该专辑？";
            } else {
                PicBookTracker.EventTracker.trackEvent("", bean.getPicBookAudioInfo().getName(), "取消收藏绘本");
                message = "确认是否取消订阅该绘本？";
            }
            // Cancel does nothing. Confirm tracks a second event and only then asks the presenter
            // to remove the item.
            new PermissionDialog(mActivity, "取消", "确认", message, new PermissionDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (isAlbumCaptured) {
                        PicBookTracker.EventTracker.trackEvent(bean.getAlbumInfo().getName(), "", "取消收藏绘本专辑—确认");
                    } else {
                        PicBookTracker.EventTracker.trackEvent("", bean.getPicBookAudioInfo().getName(), "取消收藏绘本—确认");
                    }
                    mPresenter.removeFromCollection(position, bean);
                }
            }, true, true, false, false, 0.9f).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    /**
     * The first load requests page 0 with init true. The 10 goes into nextPage, which loadPage
     * ignores.
     */
    @Override
    public void loadData() {
        loadPage(0, 10, true);
    }

    /**
     * onDataLoaded runs first, so the base class gets the list even when offline. When there is no
     * network, the error view is shown and the empty check is skipped; otherwise an empty list
     * shows the empty-state message.
     */
    @Override
    public void showItems(List<AlbumAudioPicBookHybridBean> mStoryBeans) {
        onDataLoaded(mStoryBeans);
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            showErrorView();
            return;
        }
        if (items.isEmpty()) {
            initRecyclerView();
        }
    }

    public void initRecyclerView() {
        showEmptyState("尚无订阅的专辑或绘本，快去推荐逛逛吧!", R.drawable.picbook_empty_like);
    }


    @Override
    public boolean shouldHandleScroll() {
        return false;
    }

    /**
     * The "view more" click is tracked, then the presenter loads an album page sized by size.
     * currentPage is not used.
     */
    @Override
    public void onPageChanged(int currentPage, int size) {
        PicBookTracker.EventTracker.trackEvent("", "", "绘本tab—点击查看更多");
        mPresenter.loadAlbumPage(size);
    }

    /**
     * Drops the row locally with a removal animation, then reloads page 0, passing true only if
     * the list became empty. An exception, such as an out-of-range position, is printed and
     * nothing is reloaded.
     */
    @Override
    public void onItemRemoved(int position) {
        try {
            items.remove(position);
            adapter.notifyItemRemoved(position);
            mPresenter.loadAudioPage(0, items.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoMore() {
        onNoMoreData();
    }

    @Override
    public void showAlbumPage(List<AlbumAudioPicBookHybridBean> items, boolean robot) {
        replaceItemsAtClicked(items, robot);
    }

    /**
     * The index the presenter reports is handed to the base class as its extra item count.
     */
    @Override
    public void onSectionAdded(int index) {
        setExtraItemCount(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.scrollTo(0, 1);
    }
}

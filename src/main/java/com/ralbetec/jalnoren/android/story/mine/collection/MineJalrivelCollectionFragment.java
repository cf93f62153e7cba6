/*
 * Lists the user's collected jalrivel items as a paged, editable list inside a refresh layout,
 * shown as one page of MineCollectionFragment. loadData and requestData ask
 * MineCollectionPresenter for a page, and the presenter answers through showCollectionList. That
 * method passes the items to the base class's onDataLoaded, then shows the error or empty state,
 * the toolbar and the activity's total count. Load-more raises the inherited pageIndex and asks
 * for 20 more items. EventBus events for collect-state changes and login trigger reloads. In edit
 * mode a tap toggles an item's check; otherwise it opens the item's lesson.
 */
package com.ralbetec.jalnoren.android.story.mine.collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineCollectionContract;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineCollectionPresenter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.listen.R;

import app.toast.ClickThrottle;
import app.route4.RouteNavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import player.events.AlbumCollectState;
import events.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 我的熏听收藏页面
 */
public class MineJalrivelCollectionFragment extends BaseEditableFragment<MineCollectionContract.Presenter,
        MineCollectionContract.View> implements MineCollectionContract.View {

    /**
     * These views are looked up in initView and handed to the base class through the create*
     * factory methods.
     */
    SmartRefreshLayout refreshLayout7;
    RecyclerView recyclerView7;
    LoadingMoreFooterView footerView;

    @SuppressLint("MissingPermission")
    @Override
    public void showCollectionList(List<AlbumAudioHybridBean> albums) {
        // Items that arrive while in edit mode get their checkbox shown and unchecked, so they
        // match the selection mode already on screen.
        if (isEditMode()) {
            for (AlbumAudioHybridBean album : albums) {
                album.setVisible(true);
                album.setChecked(false);
            }
        }
        onDataLoaded(albums, null, false);
        // This network check runs after onDataLoaded, so when offline the items are already passed
        // to the base class before the error view is shown.
        if (!NetworkUtils.isConnected(activity)) {
            showErrorView();
            return;
        }
        if (items.isEmpty()) {
            showEmpty();
        }
        updateToolbarVisibility();
        updateParentCount();
    }


    @Override
    public void updateToolbarVisibility() {
        // Only the child the host pager is currently showing updates the toolbar. Under any other
        // parent, nothing happens.
        if (getParentFragment() instanceof MineCollectionFragment) {
            if (((MineCollectionFragment) getParentFragment()).isCurrentFragment(this)) {
                super.updateToolbarVisibility();
            }
        }
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Load-more is wired only when the refresh layout has been found.
        if (refreshLayout7 != null) {
            refreshLayout7.setOnLoadMoreListener(this::onLoadMore);
        }
    }

    @Override
    public boolean canPlayItem(int position) {
        // 编辑模式，点击item则选中
        if (isEditMode()) {
            toggleItemCheck(position);
            // 禁止进入专辑播放
            return false;
        }

        // Taps that come too quickly after the previous one are dropped.
        if (ClickThrottle.isCalledTooQuickly()) {
            return false;
        }

        AlbumAudioHybridBean albumAudioHybridBean = items.get(position);
        // Jalrivel items open the lesson by course ID instead of playing; false stops the base class
        // from playing them.
        if (albumAudioHybridBean.getJalrivelBean() != null) {
            // When offline, a toast is shown and no navigation happens.
            if (!NetworkUtils.isConnected(requireContext())) {
                ToastUtils.showResToast(requireContext(), R.string.common_no_net);
                return false;
            }
            RouteNavigator.openLesson(String.valueOf(albumAudioHybridBean.getJalrivelBean().getCourseID()), null, null);
            return false;
        }
        // Items without an jalrivel bean fall back to the base behaviour.
        return super.canPlayItem(position);
    }


    @Override
    public void onDeleteResult(boolean success) {
        if (success) {
            // After a successful delete the selection is refreshed. On either outcome the total
            // count is sent to the activity again.
            refreshSelection();

            ToastUtils.showTextToast(getActivity(), "删除成功");
        } else {
            ToastUtils.showTextToast(getActivity(), "删除失败，请检查网络后重试");
        }

        updateParentCount();
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        refreshLayout7 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView7 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumCollectState collectState) {
        // 收藏/取消收藏时刷新布局
        if (recyclerView7 != null) {
            // Waits 500 ms before refreshing, and only when the list view exists.
            recyclerView7.postDelayed(this::refreshData, 500);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        // A reload from page 0 happens only when the login event asks for a toast.
        if (loginEvent.getShowToast()) {
            reloadData(0, true);
        }
    }

    private void onLoadMore(RefreshLayout layoutConfig) {
        // The inherited pageIndex moves first, so the next call asks for the following page. For
        // example, 0 becomes 1 and page 1 is requested with 20 items.
        pageIndex++;
        loadData2(pageIndex, 20, false, true);
    }



    private void refreshData() {
        // Reloads from page 0, passing whether the list is currently empty.
        reloadData(0, items.isEmpty());
    }


    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout7;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView7;
    }

    @Override
    protected void onAllSelected() {
        // Runs showCollectionList with an empty list, so the network, empty-state, toolbar and
        // count steps run again without adding any items.
        ArrayList<AlbumAudioHybridBean> list = new ArrayList<>();
        showCollectionList(list);
    }

    @Override
    protected boolean isLastPage(List<AlbumAudioHybridBean> list) {
        // The list argument is not used; the result comes only from the presenter's jalrivel
        // paging flag.
        return presenter.isJalrivelHasNext();
    }

    @Override
    protected MineCollectionContract.Presenter createPresenter() {
        return new MineCollectionPresenter();
    }

    @Override
    public boolean isScrollEnabled() {
        return false;
    }

    @Override
    protected boolean isSmoothScrollEnabled() {
        return false;
    }

    public void showEmpty() {
        showEmptyState("没有内容哦", R.drawable.story_empty_like);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        // The first load asks for page 0 with a page size of 20.
        requestData(0, 20, true);
    }

    @Override
    public void requestData(int pageIndex, int pageSize, boolean arg) {
        // Only the page index and flag go to the presenter; the page size is not forwarded.
        presenter.loadJalrivelLikes(pageIndex, arg);
    }


    @Override
    protected String getSource() {
        return "ByUserCollection";
    }

    @Override
    public void playAtPosition(int position, int source) {
        // 不支持播放
    }


    @Override
    public void deleteItems(@NonNull List<Integer> positions, @NonNull List<? extends AlbumAudioHybridBean> deletedList) {
        // Only the deleted beans are sent, with the type code 8, and the positions are not used.
        // The presenter's answer comes back through onDeleteResult.
        presenter.deleteAudioRecords(8, deletedList);
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected String getBelongPage() {
        return "我的-收藏";
    }


    /**
     * Sends the presenter's total count to the activity, but only when the host is a
     * MineCollectionActivity.
     */
    private void updateParentCount() {
        if (getActivity() instanceof MineCollectionActivity) {
            MineCollectionActivity activity = (MineCollectionActivity) getActivity();
            activity.updateCollectCount(presenter.getTotalCount());
        }
    }

}

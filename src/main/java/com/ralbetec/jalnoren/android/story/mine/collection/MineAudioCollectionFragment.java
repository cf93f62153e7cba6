/*
 * Shows the user's collected sounds as a paged, editable list in one tab of the collection screen.
 * Pages come from the presenter's loadAlbumAudios and return through showCollectionList. That
 * method passes them to the base class, shows the offline or empty view, and then, when online,
 * updates the toolbar and the sound counter of MineCollectionActivity. Load-more pages,
 * collect-state changes and logins reload through the same presenter path, with the view fields
 * checked for null because initView sets them.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import player.events.AlbumCollectState;

import events.LoginEvent;

/**
 * 我的-声音收藏列表
 */
public class MineAudioCollectionFragment extends BaseEditableFragment<MineCollectionContract.Presenter, MineCollectionContract.View> implements MineCollectionContract.View {
    /**
     * Set in initView from the shared layout ids; null before that, so the listener and event code
     * check them first.
     */
    SmartRefreshLayout refreshLayout5;
    RecyclerView recyclerView5;
    LoadingMoreFooterView footerView;

    /**
     * Sends the total to the host's sound counter only when the host is MineCollectionActivity.
     */
    private void notifyActivityCount() {
        if (getActivity() instanceof MineCollectionActivity) {
            ((MineCollectionActivity) getActivity()).updateAudioCount(presenter.getTotalCount());
        }
    }

    @Override
    public void updateToolbarVisibility() {
        // A tab that is not current in the parent MineCollectionFragment never touches the
        // toolbar.
        if (getParentFragment() instanceof MineCollectionFragment && ((MineCollectionFragment) getParentFragment()).isCurrentFragment(this)) {
            super.updateToolbarVisibility();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void showCollectionList(List<AlbumAudioHybridBean> audios) {
        // New rows are marked visible and unchecked while editing, so freshly loaded rows join the
        // edit state with nothing selected.
        if(isEditMode()){
            for(AlbumAudioHybridBean item : audios){
                item.setVisible(true);
                item.setChecked(false);
            }
        }
        onDataLoaded(audios, null, false);
        // Offline stops here, after the data was handed over, so the toolbar and count keep their
        // old state.
        if(!NetworkUtils.isConnected(activity)){
            showErrorView();
            return;
        }
        // The empty state depends on all the items shown, not on the size of this page.
        if(this.items.isEmpty()){
            showNoContentView();
        }
        updateToolbarVisibility();
        notifyActivityCount();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        if(refreshLayout5!=null) {
            refreshLayout5.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        }
    }

    @Override
    public boolean canPlayItem(int position) {
        // In edit mode a tap selects or clears the row and returns false; otherwise the base class
        // decides whether the sound plays.
        if(isEditMode()){
            toggleItemCheck(position);
            return false;
        }
        return super.canPlayItem(position);
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
        // A successful delete refreshes the selection; the count is sent to the host after either
        // outcome.
        if(isSuccess){
            refreshSelection();
            ToastUtils.showToast(getActivity(), "删除成功");
        } else {
            ToastUtils.showToast(getActivity(), "删除失败，请检查网络后重试");
        }
        notifyActivityCount();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        refreshLayout5 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView5 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumCollectState event) {
        if(recyclerView5!=null){
            // Posting to the list view delays the reload by 500 ms.
            recyclerView5.postDelayed(()->reloadCurrent(), 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Only a login event reloads, starting again at page 0.
        if (event.isLogin()) {
            reloadData(0, true);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: the field moves to the next page before loadData2 is called, for example
        // from 2 to 3, with a page size of 20.
        loadData2(++pageIndex, 20, false, true);
    }

    private void reloadCurrent() {
        // The second argument is true only when the list is empty at the time of reload.
        reloadData(0, this.items.isEmpty());
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    protected void onAllSelected() {
        // Sends an empty page through showCollectionList, so the empty view, toolbar and count are
        // refreshed from the current items.
        showCollectionList(new ArrayList<>());
    }

    @Override
    protected boolean isLastPage(List<AlbumAudioHybridBean> albumBeans) {
        return presenter.getAudioHasNext();
    }

    @Override
    protected MineCollectionContract.Presenter createPresenter() {
        return new MineCollectionPresenter();
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout5;
    }

    @Override
    public boolean isScrollEnabled() {
        return false;
    }

    @Override
    protected boolean isSmoothScrollEnabled() {
        return false;
    }

    public void showNoContentView() {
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
        requestData(0, 20, true);
    }

    @Override
    public void requestData(int pageIndex, int pageSize, boolean isRefresh) {
        // pageSize is not forwarded to the presenter.
        presenter.loadAlbumAudios(pageIndex, isRefresh);
    }

    @Override
    public void playAtPosition(int index, int flag) {

    }

    @Override
    protected String getSource() {
        return "ByUserCollection";
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView5;
    }

    @Override
    public void deleteItems(@NonNull List<Integer> deleteIds, @NonNull List<? extends AlbumAudioHybridBean> resources) {
        // Uses the constant 3 for this tab; only the beans are passed and deleteIds is ignored.
        presenter.deleteAudioRecords(3, resources);
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected String getBelongPage() {
        return "我的-收藏";
    }
}

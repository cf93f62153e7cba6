/*
 * Shows recently played picture books and albums in a paging list whose refresh layout, list and
 * footer come from view binding. The base paging fragment drives loading through loadPage and
 * onPageChanged, which forward to the presenter. The presenter answers through showList,
 * showItems, showNoMore and showAlbumCount. Each resume reloads data, and showList posts an event
 * telling listeners whether any content arrived.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.recently;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.picbook.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.RecentlyPlayedEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.other.recently.mvp.MineRecentlyPicBookPlayedConstract;
import com.ralbetec.jalnoren.android.story.picbook.book.other.recently.mvp.MineRecentlyPicBookPlayedPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.picbook.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineRecentlyPicBookPlayedFragment extends BaseStoryPagingFragment<MineRecentlyPicBookPlayedConstract.Presenter, MineRecentlyPicBookPlayedConstract.View2> implements MineRecentlyPicBookPlayedConstract.View2 {

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    /**
     * initAdapter supplies the presenter here; being protected, it can be overridden to return a
     * different presenter.
     */
    @Override
    protected IPresenter initPresenter() {
        return initAdapter();
    }

    protected MineRecentlyPicBookPlayedConstract.Presenter initAdapter() {
        return new MineRecentlyPicBookPlayedPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picbook_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    /**
     * Returns false, so this fragment reports that it does not handle scrolling.
     */
    @Override
    public boolean shouldHandleScroll() {
        return false;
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


    @Override
    public void loadPage(int page, int pageSize, boolean showProgressHud) {
        mPresenter.loadData(showProgressHud, page);
    }


    @Override
    public void onPageChanged(int offset, int limit) {
        PicBookTracker.EventTracker.trackClick("",
                "", "绘本tab—点击查看更多");
        mPresenter.loadAlbums(limit);
    }

    /**
     * Left empty; loading starts from onResume and the paging callbacks instead.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void showList(List<AlbumAudioPicBookHybridBean> content) {
        onDataLoaded(content);
        EventBus.getDefault().post(new RecentlyPlayedEvent(content != null && content.size() > 0));
        if (content == null) {
            return;
        }
        if (items.size() == 0) {
            showEmptyRecords();
        } else {
            onNoMoreData();
        }
    }

    @Override
    public void onBeforeItemClick(int position) {
        // Album info is checked first, so an item carrying both is tracked as an album click. An
        // item with neither is not tracked.
        if (items.get(position).getAlbumInfo() != null) {
            PicBookTracker.EventTracker.trackClick(items.get(position).getAlbumInfo().getName(),
                    "", "绘本tab—点击专辑");
        } else if (items.get(position).getPicBookAudioInfo() != null) {
            PicBookTracker.EventTracker.trackClick("",
                    items.get(position).getPicBookAudioInfo().getName(), "绘本tab—点击绘本");
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, passing 10 and whether items is currently empty.
        super.onResume();
        reloadData(10, items.isEmpty());
    }

    /**
     * Asks the presenter to start listening to the database rather than configuring the list
     * itself.
     */
    public void initRecyclerView() {
        mPresenter.listenDatabase();
    }


    public void showEmptyRecords() {
        showEmptyState("尚无播放绘本记录，快去首页逛逛吧!", R.drawable.picbook_empty_recently);
    }

    @Override
    public void showNoMore() {
        onNoMoreData();
    }

    @Override
    public void showItems(List<AlbumAudioPicBookHybridBean> items, boolean isSuccess) {
        // Hands the new items and the success flag to replaceItemsAtClicked.
        replaceItemsAtClicked(items, isSuccess);
    }

    @Override
    public void showAlbumCount(int albumCount) {
        // The album count is passed to the base fragment as an extra item count.
        setExtraItemCount(albumCount);
    }


}

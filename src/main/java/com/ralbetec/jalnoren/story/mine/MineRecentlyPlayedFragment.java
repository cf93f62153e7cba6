/*
 * Shows the recently played albums and audios in the paging list provided by
 * BaseStoryPagingFragment, using views bound by id and a MineRecentlyPlayedPresenter. Every page
 * request and every resume asks the presenter to reload the whole history. showRecentlyPlayed
 * hands the result to the base list and then picks either the empty state or the no-more footer.
 */
package com.ralbetec.jalnoren.story.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.mine.mvp.MineRecentlyPlayedConstract;
import com.ralbetec.jalnoren.story.mine.mvp.MineRecentlyPlayedPresenter;

import java.util.List;

public class MineRecentlyPlayedFragment extends BaseStoryPagingFragment<MineRecentlyPlayedConstract.Presenter, MineRecentlyPlayedConstract.MineRecentlyPlayedView> implements MineRecentlyPlayedConstract.MineRecentlyPlayedView {
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    /**
     * Protected so a subclass can supply a different presenter; initPresenter returns whatever
     * this creates.
     */
    protected MineRecentlyPlayedConstract.Presenter setupAdapter() {
        return new MineRecentlyPlayedPresenter();
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Left empty: loading runs through loadPage and the refresh started in onResume.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void loadPage(int pageIndex, int triggerType, boolean isFirstPage) {
        // pageIndex and triggerType are ignored, so the presenter reads the same history each
        // time; isFirstPage decides whether loading states are shown.
        mPresenter.loadRecentlyPlayed(isFirstPage);
    }

    @Override
    protected String getQueueType() {
        return "history_local";
    }

    @Override
    protected String getBelongPage() {
        return "我的-最近播放";
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a refresh, passing 10 and whether the item list is still empty.
        refreshData(10, items.isEmpty());
    }

    @Override
    public void showRecentlyPlayed(List<AlbumAudioHybridBean> items) {
        onDataLoaded(items);
        // Every load returns the full history, so a non-empty result ends paging with the no-more
        // footer instead of waiting for another page.
        if (items.size() == 0) {
            setupRecyclerView();
        } else {
            showNoMoreFooter();
        }
    }

    @Override
    public void setupRecyclerView() {
        showEmptyState("尚无播放故事记录，快去首页逛逛吧!", R.drawable.story_empty_recently);
    }
}

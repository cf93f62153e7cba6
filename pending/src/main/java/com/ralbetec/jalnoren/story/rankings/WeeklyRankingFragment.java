/*
 * Shows the weekly ranking as a paged, pull-to-refresh list built on BaseStoryPagingFragment. It
 * hands the base class its bound refresh layout, list and footer. It forwards each page request to
 * a WeeklyRankingPresenter together with the go_type read from its arguments. The presenter
 * answers through showItems, which passes the rows to the base class's onDataLoaded, and through
 * setupRecyclerView, which shows the no-more footer on the last page. initView must run before any
 * loadPage so that goType is set.
 */
package com.ralbetec.jalnoren.story.rankings;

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
import com.ralbetec.jalnoren.story.rankings.mvp.WeeklyRankingConstranct;
import com.ralbetec.jalnoren.story.rankings.mvp.WeeklyRankingPresenter;

import java.util.List;

public class WeeklyRankingFragment extends BaseStoryPagingFragment implements WeeklyRankingConstranct.View2 {


    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    /**
     * This is the ranking category from the "go_type" argument; Bundle.getInt gives 0 when the key
     * is absent.
     */
    private int goType;


    @Override
    protected IPresenter initPresenter() {
        // This returns the presenter, not an adapter, and it becomes mPresenter, which loadPage
        // casts.
        return setupAdapter();
    }

    protected WeeklyRankingConstranct.Presenter setupAdapter() {
        return new WeeklyRankingPresenter();
    }

    @Override
    protected String getQueueType() {
        return "top";
    }

    @Override
    protected String getBelongPage() {
        return "故事周排行榜";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        goType = (int) getArguments().getInt("go_type");
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    /**
     * The limit is not passed on: only goType, offset and isReload reach the presenter.
     */
    @Override
    public void loadPage(int offset, int limit, boolean isReload) {
        ((WeeklyRankingConstranct.Presenter) this.mPresenter).loadPage(goType, offset, isReload);
    }

    @Override
    public void loadData() {
        // This requests the first page as a reload, so the presenter shows the loading view first
        // and the error view if the request fails.
        loadPage(0, 10, true);
    }

    @Override
    public void showItems(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        // On a failed page after the first, the presenter passes null here, and it goes to
        // onDataLoaded unchanged.
        onDataLoaded(albumAudioHybridBeans);
    }

    @Override
    public void setupRecyclerView() {
        // The presenter calls this when the server reports a nextIndex of 0.
        showNoMoreFooter();
    }
}

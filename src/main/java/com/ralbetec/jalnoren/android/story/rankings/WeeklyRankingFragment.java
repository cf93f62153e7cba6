/*
 * Shows the weekly ranking as a paged, pull-to-refresh list. The paging base class calls
 * requestData, which passes the page number to the presenter. The presenter answers through
 * showRankings, which hands items to onListLoaded, and through onLastPage, which appends the base
 * class's bottom item. The three views are filled by the generated binding class. loadData starts
 * at page 0 with the loading view.
 */
package com.ralbetec.jalnoren.android.story.rankings;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.rankings.mvp.WeeklyRankingConstranct;
import com.ralbetec.jalnoren.android.story.rankings.mvp.WeeklyRankingPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class WeeklyRankingFragment extends BaseStoryPagingFragment implements
        WeeklyRankingConstranct.WeeklyRankingView {

    /**
     * Bound fields stay package-private so the generated binding class can assign and clear them
     * directly.
     */
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Protected and overridable, so a subclass can supply another presenter, but it must implement
     * WeeklyRankingConstranct.Presenter for the cast in requestData.
     */
    protected WeeklyRankingConstranct.Presenter createPresenter() {
        return new WeeklyRankingPresenter();
    }

    @Override
    protected String getSource() {
        return "ByWeeklyRanking";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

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
    public LoadingMoreFooterView createFooter() {
        return recyclerViewFooter;
    }

    /**
     * pageSize is not passed on; the presenter builds its request from the page number alone. The
     * cast requires mPresenter to be the object returned by createPresenter.
     */
    @Override
    public void requestData(int pageNum, int pageSize, boolean isNeedLoading) {
        ((WeeklyRankingConstranct.Presenter) mPresenter).loadPage(pageNum, isNeedLoading);
    }

    @Override
    protected String getBelongPage() {
        return "故事周排行榜";
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Pages count from 0. Passing true makes the presenter show the full-screen loading view, and
     * then either the content view or the error view.
     */
    @Override
    public void loadData() {
        requestData(0, 10, true);
    }

    /**
     * Receives null when a request without the loading view fails, and passes that to onListLoaded
     * as is.
     */
    @Override
    public void showRankings(List<AlbumAudioHybridBean> datas) {
        onListLoaded(datas);
    }

    @Override
    public void onLastPage() {
        addDefaultBottomItem();
    }
}

/*
 * Shows one module's recently updated audio as a paged, refreshable list whose rows come from
 * RecentlyUpdatePresenter. The module id comes from the module_id argument and is sent with every
 * page request. When a later page arrives, its leading date header is dropped if the list already
 * holds a header with that title, so a date group split across pages shows one header. The views
 * it finds are handed to the paging base class through the create methods.
 */
package com.ralbetec.jalnoren.android.story.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.recent.mvp.RecentlyUpdateConstranct;
import com.ralbetec.jalnoren.android.story.recent.mvp.RecentlyUpdatePresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.List;

public class RecentlyUpdateFragment extends BaseStoryPagingFragment<RecentlyUpdateConstranct.Presenter,
        RecentlyUpdateConstranct.View> implements RecentlyUpdateConstranct.View {

    SmartRefreshLayout refreshLayout12;
    RecyclerView recyclerView12;
    LoadingMoreFooterView footerView;

    private long moduleId;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected RecentlyUpdateConstranct.Presenter createPresenter() {
        return new RecentlyUpdatePresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Bundle.getLong returns 0 when module_id is absent, so a missing extra means module 0 is
        // requested.
        moduleId = getArguments().getLong("module_id");
        refreshLayout12 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView12 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }

    /**
     * Called by the activity on a new intent; the new module id is stored before loadData requests
     * page 0 with loading shown.
     */
    public void updateArguments(Bundle arguments) {
        setArguments(arguments);
        moduleId = getArguments().getLong("module_id");
        loadData();
    }

    @Override
    public void loadData() {
        //第一次加载第0页，每页20条
        requestData(0, 20, true);
    }

    @Override
    protected String getBelongPage() {
        return "最近更新";
    }

    @Override
    protected String getSource() {
        return "ByModuleID";
    }

    @Override
    protected long getAlbumId() {
        return moduleId;
    }

    @Override
    public void requestData(int pageIndex, int count, boolean shouldLoading) {
        // count is not forwarded: the size sent to the server is fixed at 20 inside
        // RecentlyUpdateRepository, and the module id is whatever initView or updateArguments
        // stored last.
        presenter.loadPage(moduleId, pageIndex, shouldLoading);
    }


    @Override
    public void showRecentList(List<AlbumAudioHybridBean> results) {
        //如果不是第一页的数据
        if (pageIndex > 0) {
            //如果item有内容时，并且新增的数据不为空，并且第一项有日期标题时
            if (items != null && results != null && results.size() > 0 && !TextUtils.isEmpty(results.get(0).getTitle())) {
                //判断是否在列表中存在这个日期标题，如果存在则去掉这个标题
                String title = results.get(0).getTitle();
                // Only the first row of the new page is checked. For example, if page 0 ended with
                // 昨天 rows and page 1 starts with a 昨天 header, that header is removed and the new
                // rows continue the existing group.
                for (AlbumAudioHybridBean oldItem : items) {
                    if (title.equals(oldItem.getTitle())) {
                        // This changes the list itself, so onListLoaded receives it without the
                        // header.
                        results.remove(0);
                        break;
                    }
                }
            }
        }
        // results is null when a request without loading failed; it is passed on unchanged.
        onListLoaded(results);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView12;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout12;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }
}

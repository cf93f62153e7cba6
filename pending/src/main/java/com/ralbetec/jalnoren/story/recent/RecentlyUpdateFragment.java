/*
 * Shows recently updated stories as a paged, pull-to-refresh list built on
 * BaseStoryPagingFragment. It loads pages through RecentlyUpdatePresenter by a tag id taken from
 * its arguments. It reads "go_type" and "tag_id" in initView and again in updateArguments. The
 * host activity calls updateArguments with a new intent's extras to replace the arguments and
 * reload from offset 0. Results come back through showItems and go to the base class's
 * onDataLoaded.
 */
package com.ralbetec.jalnoren.story.recent;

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
import com.ralbetec.jalnoren.story.recent.mvp.RecentlyUpdateConstranct;
import com.ralbetec.jalnoren.story.recent.mvp.RecentlyUpdatePresenter;

import java.util.List;

public class RecentlyUpdateFragment extends BaseStoryPagingFragment implements RecentlyUpdateConstranct.RecentlyUpdateView {


    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    private int goType;
    /**
     * This is the tag the presenter pages by; Bundle.getLong gives 0 when "tag_id" is absent.
     */
    private long tagId;


    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    protected RecentlyUpdateConstranct.Presenter setupAdapter() {
        return new RecentlyUpdatePresenter();
    }

    @Override
    protected String getQueueType() {
        return "tag";
    }

    @Override
    protected String getBelongPage() {
        return "最近更新";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        goType = getArguments().getInt("go_type");
        tagId = getArguments().getLong("tag_id");
    }

    /**
     * setArguments throws IllegalStateException once the fragment's state has been saved; the
     * activity's try/catch absorbs that.
     */
    public void updateArguments(Bundle bundle) {
        setArguments(bundle);
        goType = getArguments().getInt("go_type");
        tagId = getArguments().getLong("tag_id");
        // Reloading restarts from offset 0, so the list shows only the new tag's items.
        loadData();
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
     * The limit is not passed on: only tagId, offset and isReload reach the presenter.
     */
    @Override
    public void loadPage(int offset, int limit, boolean isReload) {
        ((RecentlyUpdateConstranct.Presenter) this.mPresenter).loadRecentlyUpdate(tagId, offset, isReload);
    }

    @Override
    public void loadData() {
        // This requests the first page as a reload, so the presenter can show its loading and
        // error states.
        loadPage(0, 10, true);
    }

    @Override
    public void showItems(List<AlbumAudioHybridBean> albumAudioHybridBeans) {
        // Rows go straight to the base class, which adds them to the paged list.
        onDataLoaded(albumAudioHybridBeans);
    }
}

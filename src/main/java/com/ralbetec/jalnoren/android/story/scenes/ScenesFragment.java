/*
 * Shows one module's content as a paged list, driving ScenesPresenter through the paging base
 * class. initView reads the module id and name from the arguments and finds the refresh layout,
 * list and footer, which the create methods hand to the base. Offset 0 makes the presenter return
 * albums and audios together, and later offsets page audios only. Results come back through
 * onDataLoaded and showNoMoreData.
 */
package com.ralbetec.jalnoren.android.story.scenes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.scenes.mvp.ScenesContract;
import com.ralbetec.jalnoren.android.story.scenes.mvp.ScenesPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.List;

/**
 * 描述：场景页面
 */
public class ScenesFragment extends BaseStoryPagingFragment<ScenesContract.Presenter, ScenesContract.View>
        implements ScenesContract.View {

    private long moduleId;
    private String moduleName;

    /**
     * These three fields stay null until initView runs, so the create getters return views only
     * after it.
     */
    SmartRefreshLayout refreshLayout13;
    RecyclerView recyclerView13;
    LoadingMoreFooterView footerView;

    @Override
    protected String getBelongPage() {

        // Example: module_name "睡前" gives "场景页-睡前", and an empty name gives "场景页". A missing key
        // yields the default "场景页", so the result is "场景页-场景页".
        return TextUtils.isEmpty(moduleName) ? "场景页" : "场景页-" + moduleName;
    }

    @Override
    public LoadingMoreFooterView createFooter() {

        return footerView;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {

        return refreshLayout13;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView13;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // getArguments() is dereferenced, so the fragment must be created with arguments; getLong
        // gives 0 when module_id is absent.
        moduleId = getArguments().getLong("module_id");
        moduleName = getArguments().getString("module_name", "场景页");
        refreshLayout13 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView13 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }

    /**
     * Replaces the arguments and re-reads them as initView does, then reloads from offset 0 with
     * the loading view.
     */
    public void updateArguments(Bundle arguments) {
        setArguments(arguments);
        moduleId = getArguments().getLong("module_id");
        moduleName = getArguments().getString("module_name", "场景页");
        loadData();
    }

    @Override
    public void onDataLoaded(List<AlbumAudioHybridBean> result) {
        // A null list arrives here when the presenter reports a failure.
        onListLoaded(result);
    }

    @Override
    public void showNoMoreData() {
        addDefaultBottomItem();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected String getSource() {
        return "ByModuleID";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        presenter.loadModuleData(moduleId, 0, true);
    }

    @Override
    public void requestData(int offset, int number, boolean showLoading) {
        // number is not passed on; the presenter decides when the last page has arrived.
        presenter.loadModuleData(moduleId, offset, showLoading);
    }

    @Override
    public void playAtPosition(int firstPositionInOneSearch, int total) {
        // firstPositionInOneSearch is ignored. total becomes the album page index, but held-back
        // albums are served before any page is fetched.
        presenter.loadMoreAlbums(moduleId, total);
    }

    @Override
    protected long getAlbumId() {
        return moduleId;
    }

    @Override
    protected ScenesContract.Presenter createPresenter() {
        return new ScenesPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }


}

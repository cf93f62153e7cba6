/*
 * Shows a paged, pull-to-refresh list of album and audio items for one scene. The arguments
 * go_type, scene_id and scene_name are copied into fields in initView and again by
 * reloadWithArguments. Every load passes goType and sceneId, with a page index, to the presenter's
 * loadList. The presenter answers through showItems, which hands items to the paging base class's
 * onDataLoaded, or setupRecyclerView, which shows the no-more footer. The base class gets its
 * refresh layout, list and footer from the three create methods.
 */
package com.ralbetec.jalnoren.story.scenes;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.scenes.mvp.ScenesConstract;
import com.ralbetec.jalnoren.story.scenes.mvp.ScenesPresenter;

import java.util.List;

public class ScenesFragment extends BaseStoryPagingFragment implements ScenesConstract.ScenesView {

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    private int goType;
    private long sceneId;
    private String sceneName;

    @Override
    protected IPresenter initPresenter() {
        // The object returned here is stored by the base class as mPresenter; setupAdapter builds
        // it, and a subclass can override setupAdapter to supply another presenter.
        return setupAdapter();
    }

    @Override
    protected String getBelongPage() {
        // Gives "场景页" alone when no name is known, else "场景页-" plus the scene name.
        if (TextUtils.isEmpty(sceneName)) {
            return "场景页";
        }
        return "场景页-" + sceneName;
    }

    protected ScenesConstract.Presenter setupAdapter() {
        return new ScenesPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // Missing keys read as 0 for the type and the id.
        goType = getArguments().getInt("go_type");
        sceneId = getArguments().getLong("scene_id");
        sceneName = getArguments().getString("scene_name", "场景页");

    }

    public void reloadWithArguments(Bundle bundle) {
        // AndroidX throws IllegalStateException from setArguments once the fragment's state has
        // been saved; the activity catches that around this call.
        setArguments(bundle);
        goType = getArguments().getInt("go_type");
        sceneId = getArguments().getLong("scene_id");
        sceneName = getArguments().getString("scene_name", "场景页");
        // Restarts from page 0 as a refresh with the new scene.
        loadData();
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
    public void loadPage(int pageIndex, int pageSize, boolean isRefresh) {
        ((ScenesConstract.Presenter) mPresenter).loadList(goType, sceneId, pageIndex, isRefresh);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void loadData() {
        ((ScenesConstract.Presenter) mPresenter).loadList(goType, sceneId,0,true);
    }

    @Override
    protected boolean isLazyLoad() {
        // Returning false opts this fragment out of the base class's lazy loading.
        return false;
    }

    @Override
    public void showItems(List<AlbumAudioHybridBean> items) {
        onDataLoaded(items);
    }

    @Override
    public void setupRecyclerView() {
        // Called by the presenter to show the footer that says no more items remain.
        showNoMoreFooter();
    }

    @Override
    protected String getQueueType() {
        // Queue type label "album" reported to the base class.
        return "album";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }
}

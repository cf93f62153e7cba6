/*
 * Paged album list for one scene. initView reads the scene id from the arguments, and the three
 * create methods give the bound refresh layout, list and footer to BaseStoryPagingFragment. Each
 * page the base class asks for goes through loadPage to the presenter, and the presenter returns
 * results through showAlbumList, which passes them to onDataLoaded.
 */
package com.ralbetec.jalnoren.story.album;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.album.mvp.AlbumListConstranct;
import com.ralbetec.jalnoren.story.album.mvp.AlbumListPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * desc   : 专辑列表页
 */
public class AlbumListFragment extends BaseStoryPagingFragment implements AlbumListConstranct.AlbumListView {
    /**
     * Read from the scene_id argument in initView; Bundle.getLong gives 0 when the key is absent.
     */
    private long sceneId;
    private String sceneName;

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    /**
     * Builds the presenter; protected so a subclass can return a different
     * AlbumListConstranct.Presenter.
     */
    protected AlbumListConstranct.Presenter setupAdapter() {
        return new AlbumListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected boolean isLazyLoad() {
        // false means the base class should not defer loading until the fragment becomes visible.
        return false;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments must not be null; AlbumListActivity supplies it from its intent extras.
        sceneId = getArguments().getLong("scene_id");
        sceneName = getArguments().getString("scene_name", "专辑列表");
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

    /**
     * pageSize is not passed on; the presenter gets only the scene id, page index and the
     * empty-click flag.
     */
    @Override
    public void loadPage(final int pageIndex, int pageSize, boolean isEmptyClick) {
        ((AlbumListConstranct.Presenter) mPresenter).loadAlbumList(sceneId, pageIndex, isEmptyClick);
    }

    @Override
    public void loadData() {
        // The first load asks for page 0 with size 10 and isEmptyClick true.
        loadPage(0, 10, true);
    }

    @Override
    public void showAlbumList(List<AlbumAudioHybridBean> albumAudioBeans) {
        // Hands the page to the paging base class, which adds it to the list.
        onDataLoaded(albumAudioBeans);
    }

    @Override
    protected String getQueueType() {
        return "";
    }

    @Override
    protected String getBelongPage() {
        return "专辑列表";
    }
}

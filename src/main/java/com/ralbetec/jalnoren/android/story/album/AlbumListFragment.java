/*
 * Shows a paged, pull-to-refresh list of albums for one module or one search tag, built on the
 * shared story paging base fragment. The arguments read in initView choose the source. An empty
 * tag name loads the module's list by module id; otherwise the presenter searches by tag name and
 * tag type. Results come back through showAlbumList, which pads two-column last pages, hands the
 * page to onDataLoaded and reports the page view once. The item type follows the layout type
 * argument.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumListConstranct;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumListPresenter;
import com.ralbetec.jalnoren.base.analysis.ActivationReporter;
import com.ralbetec.jalnoren.base.decorations.AverageDividerItemDecoration;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.LayoutType;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.List;
import java.util.Objects;

/**
 * 专辑列表
 */
public class AlbumListFragment extends BaseStoryPagingFragment<AlbumListConstranct.Presenter, AlbumListConstranct.AlbumListView>
        implements AlbumListConstranct.AlbumListView {

    SmartRefreshLayout refreshLayout2;
    RecyclerView recyclerView2;
    LoadingMoreFooterView footerView;
    private long moduleId;
    private int layoutType;
    private String tagName;
    private int tagType;
    private boolean viewReported = false;


    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public void requestData(int offset, int limit, boolean isRefresh) {
        // tagName is set in initView, where a missing tag_name argument becomes an empty string
        // and so routes to the module list.
        if (tagName.isEmpty()) {
            mPresenter.loadAlbumList(moduleId, offset, isRefresh);
        } else {
            mPresenter.searchAlbums(tagName, tagType, offset, isRefresh);
        }
    }

    @Override
    protected String getBelongPage() {
        return "专辑列表";
    }

    @Override
    public int getItemType() {
        // The two-column layout maps to item type 21, and every other layout maps to 20.
        if (layoutType == LayoutType.GRID_2.getValue()) { //双栏
            return 21;
        }
        return 20;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView2;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout2;
    }

    @Override
    public void loadData() {
        // The first page is offset 0 with a page size of 20, requested as a refresh.
        requestData(0, 20, true);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void showAlbumList(List<AlbumAudioHybridBean> albums) {
        // A page smaller than 20 is treated as the last one. Example: 14 items already shown plus
        // 5 new gives 19, which is odd, so a type-22 placeholder is appended to fill the last grid
        // row.
        if (albums != null && albums.size() < 20 && layoutType == LayoutType.GRID_2.getValue()) {
            // 双栏最后一页数量为奇数时补一个占位项
            if ((items.size() + albums.size()) % 2 == 1) {
                AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
                bean.setItemType(22);
                albums.add(bean);
            }
        }
        onDataLoaded(albums, null, true);

        if (!viewReported) {
            String pageName = "专辑列表页";
            // The first item's data code decides the reported page name; the flag limits the
            // report to once per fragment instance.
            if (!items.isEmpty() && Objects.equals(items.get(0).getDataCode(), "Audio_AlbumPlaylist")) {
                pageName = "在线歌单列表页";
            }
            viewReported = true;
            ActivationReporter.viewActivating(pageName);
        }
    }

    @Override
    protected AlbumListConstranct.Presenter createPresenter() {
        return new AlbumListPresenter();
    }

    @Override
    protected String getSource() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // 设置item之间的间隔
        if (recyclerView2.getItemDecorationCount() > 0) {
            recyclerView2.removeItemDecorationAt(0);
        }
        int itemSpace = getResources().getDimensionPixelOffset(R.dimen.swdp_30px);
        int lineSpace = getResources().getDimensionPixelOffset(R.dimen.swdp_20px);
        recyclerView2.addItemDecoration(new AverageDividerItemDecoration(itemSpace, 0, 2, lineSpace));
        // Clipping is turned off so content drawn in the padding or outside child bounds stays
        // visible.
        recyclerView2.setClipToPadding(false);
        recyclerView2.setClipChildren(false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            moduleId = getArguments().getLong("module_id");
            // layout_type defaults to the vertical list, so the placeholder padding and item type
            // 21 apply only when GRID_2 is passed.
            layoutType = getArguments().getInt("layout_type", LayoutType.LIST_VERTICAL.getValue());
            tagName = getArguments().getString("tag_name", "");
            tagType = getArguments().getInt("tag_type", 0);
        }
        refreshLayout2 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView2 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }
}

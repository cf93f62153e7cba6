/*
 * Shows a paged album list for either a page area or a collection, chosen by the fragment
 * arguments. init reads the title and the page, area and collection ids, and passes the title to
 * the presenter. createPresenter configures date grouping and column count from isNewArrivals and
 * more_column. Requests go to the area loader when an area id is set and to the collection loader
 * otherwise. Each page arrives in showAreaItems, which drops a repeated leading item, shows an
 * empty state and reports the page view. The same ids also go into the JSON play-queue description
 * built by buildQueueString.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.album.mvp.AreaCollectContract$Presenter;
import com.ralbetec.jalnoren.android.story.album.mvp.AreaCollectContract$View;
import com.ralbetec.jalnoren.android.story.album.mvp.AreaCollectPresenter;
import com.ralbetec.jalnoren.base.analysis.ActivationReporter;
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean;
import com.ralbetec.jalnoren.base.decorations.AverageDividerItemDecoration;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.listen.R;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;

import java.util.List;
import java.util.Objects;

import app.route4.RouteNavigator;

/**
 * 区域 / 集合下的专辑列表
 */

public class AreaCollectFragment extends BaseStoryPagingFragment<AreaCollectContract$Presenter, AreaCollectContract$View>
        implements AreaCollectContract$View {

    SmartRefreshLayout refreshLayout3;
    RecyclerView recyclerView3;
    LoadingMoreFooterView footerView;
    private String pageTitle = "区域-集合";
    private String pageId;
    private String areaId;
    private String collectId;
    private String reportPageName = "专辑列表页";
    private boolean viewReported = false;
    /**
     * Uses mPresenter, so the base class must already have created the presenter when initView
     * calls this.
     */
    private void init() {
        if (getArguments() != null) {
            pageTitle = getArguments().getString("module_name", "专辑列表");
            mPresenter.setAreaCode(pageTitle);
            pageId = getArguments().getString("page_id");
            areaId = getArguments().getString("area_id");
            collectId = getArguments().getString("collect_id");
        }
    }
    @Override
    protected String buildQueueString(AudioBelongPlayQueueBean.Builder baseBuilder) {
        // Adds the collection, area and page ids to the base queue builder and serializes the
        // result to JSON.
        return baseBuilder.withCollectId(collectId)
                .withAreaId(areaId)
                .withPageId(pageId)
                .toJson();
    }

    @Override
    protected String getSource() {
        // An empty or missing area_id means the list came from a collection, giving ByCollect; any
        // other value gives ByArea.
        return TextUtils.isEmpty(getArguments() != null ? getArguments().getString("area_id") : null)
                ? "ByCollect" : "ByArea";
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView3;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout3;
    }

    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public void requestData(int offset, int limit, boolean isRefresh) {
        // The area id wins when both ids are set; with neither set, no request is made and the
        // list stays as it was.
        if (!TextUtils.isEmpty(areaId)) {
            mPresenter.loadFilteredPage(offset, pageId, areaId, isRefresh);
        } else if (!TextUtils.isEmpty(collectId)) {
            mPresenter.loadCollectData(offset, collectId, isRefresh);
        }

    }

    @Override
    public void loadData() {
        requestData(0, 20, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the view again each time the screen resumes, but only after showAreaItems has
        // set the flag.
        if(viewReported) {
            ActivationReporter.viewActivating(reportPageName);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }


    @Override
    public void showAreaItems(int areaId, AreaDataServerBean areaModuleBean, List<AlbumAudioHybridBean> albums) {
        // Applies only when pageIndex is above 0. If the first new item's title matches any title
        // already listed, that item is dropped. For example, listed A, B, C and a new page of C, D
        // gives just D.
        if (pageIndex > 0) {
            // 翻页后，若返回的第一项标题已在列表中出现，则去掉这一项
            if (items != null && albums != null && albums.size() > 0) {
                String title = albums.get(0).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    for (AlbumAudioHybridBean bean : items) {
                        if (title.equals(bean.getTitle())) {
                            // Only the first new item is checked and removed; later duplicates
                            // stay.
                            albums.remove(0);
                            break;
                        }
                    }
                }
            }
        }
        onDataLoaded(albums, null, true);
        // Checked after onDataLoaded, so it reflects the merged list including earlier pages.
        if (items.isEmpty()) {
            showEmptyView2();
        }

        // A non-empty collection name becomes the reported page name. When the fragment is hosted
        // by AlbumListActivity, it also becomes the toolbar title that the activity skipped for
        // collections.
        if (!viewReported) {
            reportPageName = "专辑列表页";
            String areaTitle = areaModuleBean.getCollectName();
            if (!TextUtils.isEmpty(areaTitle)) {
                reportPageName = areaTitle;
                ActivationReporter.viewActivating(areaTitle);
                if(getActivity() instanceof AlbumListActivity) {
                    AlbumListActivity vActivity = (AlbumListActivity) getActivity();
                    vActivity.getPageTitleView().setText(areaTitle);
                }
                return;
            }

            // Otherwise the name is 在线歌单列表页 when the first item is a playlist, and the 专辑列表页
            // default when it is not.
            if (!items.isEmpty() && Objects.equals(items.get(0).getDataCode(), "Audio_AlbumPlaylist")) {
                reportPageName = "在线歌单列表页";
            }
            viewReported = true;
            ActivationReporter.viewActivating(reportPageName);
        }


    }

    @Override
    protected AreaCollectContract$Presenter createPresenter() {
        AreaCollectPresenter presenter = new AreaCollectPresenter();
        if (getArguments() != null) {
            // Without arguments the presenter keeps its own defaults. With them, date grouping
            // follows isNewArrivals and the column count is more_column, or 1 when that is absent.
            boolean isNewArrivals = getArguments().getBoolean("isNewArrivals", false);
            int multipleColumn = getArguments().getInt("more_column", 1);
            presenter.setGroupByDate(isNewArrivals);
            presenter.setPageType(multipleColumn);
        }
        return presenter;
    }

    @Override
    protected String getBelongPage() {
        return pageTitle;
    }

    @Override
    protected void initExtra() {
        // Passes the title read in init to the adapter; the title stays 区域-集合 when no arguments
        // were given.
        adapter.setPageTitle(pageTitle);
    }

    public void showEmptyView2() {
        showEmptyState("暂时还没有音频~", R.drawable.story_empty_audio);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        init();
        refreshLayout3 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView3 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // 设置item之间的间隔
        if (recyclerView3.getItemDecorationCount() > 0) {
            recyclerView3.removeItemDecorationAt(0);
        }
        int itemSpace = getResources().getDimensionPixelOffset(R.dimen.swdp_30px);
        int lineSpace = getResources().getDimensionPixelOffset(R.dimen.swdp_20px);
        recyclerView3.addItemDecoration(new AverageDividerItemDecoration(itemSpace, 0, 2, lineSpace));
        recyclerView3.setClipToPadding(false);
        recyclerView3.setClipChildren(false);
    }
    @Override
    public boolean canPlayItem(int position) {
        // Positions outside the current list cannot play.
        if (position < 0 || position >= items.size()) {
            return false;
        }
        AlbumAudioHybridBean bean = items.get(position);
        AlbumInfo album = bean.getAlbumInfo();
        // 歌单项交给路由打开，不在此处播放
        if (album != null && Objects.equals(bean.getDataCode(), "Audio_AlbumPlaylist")) {
            RouteNavigator.openLessonRecord(album.getId());
            return false;
        }
        return super.canPlayItem(position);
    }
}

/*
 * Shows paged search results for one keyword on top of BaseStoryPagingFragment, whose loadPage
 * calls ask the presenter for results that return through showSearchResult. It marks whether a
 * response belongs to the first page and counts album entries, so clicks on audio entries can be
 * numbered within the audio section. When the first page arrives it reads the host activity's
 * searchWord and searchType for tracking and, if the page is empty, sends the activity back to its
 * search pane. The casts of mActivity require StorySearchActivity as the host.
 */
package com.ralbetec.jalnoren.android.story.search;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchResultConstract;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchResultPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class StorySearchResultFragment extends BaseStoryPagingFragment implements StorySearchResultConstract.ResultPageView {

    private static final String TAG = "StorySearchResultFragment";

    private String keyword;

    /**
     * Set by searchKeyword and loadPage, and read by showSearchResult to decide whether to reset
     * albumCount and report the search.
     */
    private boolean isFirstPage = true;

    /**
     * Counts album entries received since the first page. For example, with 3 albums, an audio
     * entry at position 5 is reported as index 2.
     */
    private int albumCount = 0;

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

    @Override
    protected String getKeyword() {
        return keyword;
    }

    protected StorySearchResultConstract.Presenter createPresenter() {
        return new StorySearchResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView getFooterView() {
        return recyclerViewFooter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Do nothing.
    }

    @Override
    public void loadPage(int page, int pageSize, boolean ignoreCache) {
        // Page 0 marks the first page; pageSize is not passed on to the presenter.
        isFirstPage = page == 0;

        ((StorySearchResultConstract.Presenter) mPresenter).loadResults(keyword, page, ignoreCache);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        // Runs again only once a keyword exists; isLazyLoad returning false means loading is not
        // deferred until the fragment is visible.
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword(keyword);
        }
    }

    @Override
    public void showSearchResult(List<AlbumAudioHybridBean> items, int pageSize) {
        bindData(items);

        // The reset happens only on the first page, so later pages add to the count instead of
        // replacing it.
        if (isFirstPage) {
            albumCount = 0;
        }
        if (items != null) {
            for (AlbumAudioHybridBean bean : items) {
                if (bean.getAlbumInfo() != null) {
                    albumCount++;
                }
            }
        }

        if (isFirstPage) {
            String searchWord = ((StorySearchActivity) mActivity).searchWord;
            String searchType = ((StorySearchActivity) mActivity).searchType;

            // A null list shows the error view and an empty list resets the activity to its search
            // pane; both are reported as not found, and any other list as found.
            if (items == null) {
                showErrorView();
                // 没有找到结果
                StoryStatistics.trackSearch(searchWord, searchType, false);
            } else if (items.size() == 0) {
                // 没有找到结果，重置成搜索前状态
                ((StorySearchActivity) mActivity).resetToSearch();
                StoryStatistics.trackSearch(searchWord, searchType, false);
            } else {
                StoryStatistics.trackSearch(searchWord, searchType, true);
            }

            // The list jumps back to the top only when the reported pageSize is 0.
            if (pageSize == 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void searchKeyword(String keyword) {
        // The keyword is stored before loading starts because loadPage and requestAlbums read the
        // field, not an argument.
        this.keyword = keyword;
        isFirstPage = true;

        startLoading(10, true);
    }

    /**
     * The page argument is unused here; only the keyword and page size reach the presenter.
     */
    @Override
    public void requestAlbums(int page, int pageSize) {
        ((StorySearchResultConstract.Presenter) mPresenter).loadAlbums(keyword, pageSize);

        StoryStatistics.trackSearchClick(keyword, "", 0, null, null);
    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    public boolean onItemClick(int position) {
        // Album entries are reported by their absolute position, and audio entries by their
        // position minus albumCount. The click is always reported as handled.
        AlbumAudioHybridBean audioAlbumPresentBean = dataList.get(position);
        if (audioAlbumPresentBean.getAlbumInfo() != null) {
            StoryStatistics.trackSearchClick(keyword, "", position, audioAlbumPresentBean.getAlbumInfo(), null);
        } else if (audioAlbumPresentBean.getAudioInfo() != null) {
            StoryStatistics.trackSearchClick(keyword, "", position - albumCount, null, audioAlbumPresentBean.getAudioInfo());
        }
        return true;
    }

    @Override
    public void onPlayClick(int position) {
        // The base class handles playback first, and the statistics call follows it.
        super.onPlayClick(position);
        StoryStatistics.trackSearchClick(keyword, "", position- albumCount+1, null,
            dataList.get(position + 1).getAudioInfo());
    }

    @Override
    protected String getSourceType() {
        return "BySearchKeyWord";
    }

    @Override
    protected String getSourceName() {
        return "";
    }

    @Override
    protected long getSourceId() {
        return 0;
    }
}

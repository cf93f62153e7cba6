/*
 * Shows the paged result list for one search word inside StorySearchActivity. search stores the
 * word and restarts paging; each page request passes through loadPage to the presenter with its
 * start index, and results come back to showResults. Only the first page's result decides what
 * happens next: null shows the error view, an empty list sends the activity back to its keyword
 * page, and each outcome is reported to analytics. A "more" row can be replaced by extra albums
 * delivered earlier through showMoreAlbums, and expandedCount is subtracted from list positions
 * when audio clicks are reported.
 */
package com.ralbetec.jalnoren.story.search;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchResultConstract;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchResultPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字故事 搜索结果fragment
 */

public class StorySearchResultFragment extends BaseStoryPagingFragment implements StorySearchResultConstract.View2 {

    private static final String TAG="StorySearchResultFragment";
    private boolean firstPage = true;
    /**
     * Filled by showMoreAlbums and emptied once onMoreClick has inserted its items.
     */
    private List<AlbumAudioHybridBean> expandedAudios;
    private String searchWord;
    /**
     * Offset subtracted from list positions in audio click reports; raised by onMoreClick and
     * overwritten by scrollToAudioHeader.
     */
    private int expandedCount = 0;

    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    /**
     * Gives the base class the current word, paired with the "search" type from getQueueType.
     */
    @Override
    protected String getQueueExtra() {
        return searchWord;
    }

    protected StorySearchResultConstract.Presenter setupAdapter() {
        return new StorySearchResultPresenter();
    }
    @Override
    protected String getQueueType() {
        return "search";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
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
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * 加载一页搜索结果
     */
    @Override
    public void loadPage(int startIndex, int pageSize, boolean byMethod) {

        // Only a request starting at index 0 counts as the first page, the one case in which
        // showResults does more than pass the list on.
        if(startIndex == 0) {
            firstPage=true;
        } else {
            firstPage=false;
        }
        ((StorySearchResultConstract.Presenter) mPresenter).loadSearchResults(searchWord, startIndex, byMethod);
    }



    @Override
    protected void bindEventListener() {
        super.bindEventListener();


    }

    @Override
    public void loadData() {
        if(!TextUtils.isEmpty(searchWord)){
            search(searchWord);
        }

    }

    @Override
    protected String getBelongPage() {
        return "搜索结果页";
    }

    /**
     * 展示搜索结果列表
     * @param list 搜索结果
     */
    @Override
    public void showResults(List<AlbumAudioHybridBean> list) {

        // The list goes to the base class first, null and empty ones included; the branches below
        // run for the first page only.
        onDataLoaded(list);
        if(firstPage){
            // Word and source come from the activity's setSearchInfo call for this search.
            String word = ((StorySearchActivity)mActivity).searchWord;
            String source = ((StorySearchActivity)mActivity).searchSource;
            if (list == null) {//接口异常，展示网络异常页等
                showErrorView();
                StoryAnalytics.getInstance().trackSearch(word, source, false);
            } else if (list.size() == 0) {
                ((StorySearchActivity) mActivity).resetToSearchPage();//重置到搜索页
                StoryAnalytics.getInstance().trackSearch(word, source, false);
            } else {//保持在结果页
                StoryAnalytics.getInstance().trackSearch(word, source, true);
            }
        }
    }

    /**
     * 发起搜索请求
     * @param searchWord 搜索词
     */
    public void search(String searchWord){
        // The word is stored before refreshing because loadPage and getQueueExtra read this field.
        this.searchWord=searchWord;
        firstPage=true;
        refreshData(10, true);

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }


    @Override
    public void onMoreClick(int position) {
        try {
            // Rapid repeat taps are only logged.
            if (!isFastClick()) {
                // Example: with the "more" row at position 4 and three albums waiting, the row is
                // removed and the albums take positions 4 to 6, so the list grows by two and
                // expandedCount rises by two.
                items.remove(position);
                items.addAll(position, expandedAudios);
                expandedCount += expandedAudios.size() - 1;
                // Emptying the buffer keeps a second tap from inserting the same albums again.
                expandedAudios.clear();
                adapter.notifyDataSetChanged();
                StoryAnalytics.getInstance().trackSearchClick(searchWord, "点击查看更多专辑", 0, null, null);
            } else {
                Log.i(TAG, "clickControlPlay isFastClick return");
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void showMoreAlbums(List<AlbumAudioHybridBean> moreAlbums) {
        expandedAudios=new ArrayList<>();
        expandedAudios.addAll(moreAlbums);

    }


    @Override
    public void setupRecyclerView() {
        showNoMoreFooter();
    }

    @Override
    public void onItemClicked(int position) {
        AlbumAudioHybridBean item = this.items.get(position);
        if(item.getAlbumInfo()!=null){
            StoryAnalytics.getInstance().trackSearchClick(searchWord,"点击专辑", position,item.getAlbumInfo(),null);
        }else if(item.getAudioInfo()!=null) {
            // Audio positions are reported minus expandedCount, while albums keep the raw list
            // position.
            StoryAnalytics.getInstance().trackSearchClick(searchWord,"点击音频", position-expandedCount,null,item.getAudioInfo());
        }
    }

    @Override
    public void playNextItem(int position) {
        super.playNextItem(position);
        // Reports the item after the given position, its index shifted by expandedCount and then
        // by one.
        StoryAnalytics.getInstance().trackSearchClick(searchWord,"点击全部播放", position-expandedCount+1,null,items.get(position+1).getAudioInfo());
    }

    @Override
    public void scrollToAudioHeader(int position) {
        expandedCount=position;
    }
}

/*
 * Shows a keyword's video search results as one scrolling list with pull-to-refresh and pull-up
 * paging, and falls back to a hot-word fragment when nothing is found. Refresh and load-more
 * gestures set pageIndex and call loadData, which reads the search word from the arguments and
 * asks the presenter for that page. The presenter reports back through getSearchVideoResultSuccess
 * or getSearchVideoResultError. These turn topic and media results into typed rows in
 * searchVideoResultBeanList, the list the adapter also displays. Tapping a row logs an analytics
 * event, then routes to video playback or to the album search page.
 */
package com.ralbetec.jalnoren.android.search.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.SearchHotWordFragment;
import com.ralbetec.jalnoren.android.search.video.adapter.SearchVideoResultAdapter;
import com.ralbetec.jalnoren.android.search.video.bean.SearchResultBean;
import com.ralbetec.jalnoren.android.search.video.bean.SearchVideoResultBean;
import com.ralbetec.jalnoren.android.search.video.mvp.SearchVideoResultContract;
import com.ralbetec.jalnoren.android.search.video.mvp.SearchVideoResultPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.Router;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 视频搜索结果Fragment
 * </pre>
 */
@SuppressLint("ValidFragment")
public class SearchVideoResultFragment extends BaseFragment<SearchVideoResultContract.Presenter, SearchVideoResultContract.View> implements SearchVideoResultContract.View {

    /**
     * 刷新控件
     */
    private SmartRefreshLayout refresh_layout;

    /**
     * 搜索结果列表
     */
    private RecyclerView rv_search_result;

    /**
     * RecyclerView底部的层
     */
    private CommonFooter rv_footer;

    /**
     * 搜索结果列表适配器
     */
    private SearchVideoResultAdapter searchVideoResultAdapter;

    /**
     * 搜索结果列表
     */
    private List<SearchVideoResultBean> searchVideoResultBeanList = new ArrayList<>();

    /**
     * 页码，默认0
     */
    private int pageIndex = 0;

    /**
     * 当前搜索关键词
     */
    private String searchWord;

    /**
     * 没有搜索结果可显示的容器，用于显示热搜词
     */
    private FrameLayout fl_container;

    /**
     * 上一个RecyclerView滚动状态
     */
    private int oldRVState = -1;

    @Override
    protected SearchVideoResultContract.Presenter initPresenter() {
        return new SearchVideoResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_result_video;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        refresh_layout=rootView.findViewById(R.id.search_refresh_layout);
        rv_search_result = rootView.findViewById(R.id.search_rv_search_result);
        rv_footer = rootView.findViewById(R.id.search_rv_footer);
        fl_container = rootView.findViewById(R.id.search_fl_container);
        //刷新控件配置
        refresh_layout.setEnableAutoLoadMore(false);
        // With auto load-more off, a page is only requested by the pull-up gesture, and allowing
        // load-more on short content lets a result list that doesn't fill the screen still ask for
        // the next page.
        refresh_layout.setEnableScrollContentWhenLoaded(true);
        refresh_layout.setEnableLoadMoreWhenContentNotFull(true);
        refresh_layout.setReboundDuration(500);
        refresh_layout.setEnableOverScrollBounce(true);
        rv_search_result.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the same list instance the fragment fills, so later edits to
        // searchVideoResultBeanList show after notifyDataSetChanged, and click positions index
        // straight into it.
        searchVideoResultAdapter = new SearchVideoResultAdapter(searchVideoResultBeanList);
        rv_search_result.setAdapter(searchVideoResultAdapter);
    }

    @Override
    protected void bindEventListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 0 and clears the no-more-data state that a
                // short earlier page may have set, so pull-up paging works again.
                pageIndex = 0;
                rv_footer.reset();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setHeaderMaxDragRate(2.0F);
                loadData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result_load_more", "视频加载更多");
                // The page number moves forward before the request; both failure paths step it
                // back, so a retry asks for the same page again.
                pageIndex++;
                loadData();
            }
        });
        searchVideoResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row type 1 is a section title, so tapping it returns before the network check
                // and does nothing.
                SearchVideoResultBean data = searchVideoResultBeanList.get(position);
                if(1 == data.getItemType()){
                    //分类标题，直接返回
                    return;
                }
                // Without a network only a toast is shown; neither the analytics event nor the
                // navigation happens.
                if(! NetworkUtils.isNetworkAvailable(mActivity)){
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.common_no_net));
                    return;
                }
                switch (data.getItemType()){
                    case 2:
                        // The analytics label is prefixed by topic type 1 or 2 and carries the id
                        // and the name with "<em>" removed; other topic types log nothing but
                        // still open playback.
                        String topicName = data.getTopicName().replace("<em>", "");
                        switch (data.getTopicType()){
                            case 1:
                                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_album_play", "儿歌_" + data.getTopicId() + "_" + topicName);
                                break;
                            case 2:
                                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_album_play", "动画_" + data.getTopicId() + "_" + topicName);
                                break;
                        }
                        turnToVideoPlay(data);
                        break;
                    case 3:
                        // Same labelling as topic rows, but keyed on the video's type, id and
                        // name, under a separate event name.
                        String videoName = data.getVideoName().replace("<em>", "");
                        switch (data.getVideoType()){
                            case 1:
                                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_single_play", "儿歌_" + data.getVideoId() + "_" + videoName);
                                break;
                            case 2:
                                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_single_play", "动画_" + data.getVideoId() + "_" + videoName);
                                break;
                        }
                        turnToVideoPlay(data);
                        break;
                    case 4:
                        AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_album_more", "查看更多专辑");
                        // The "more" row opens the album search page with the current keyword.
                        Router.getInstance().build("/search/videoAlbum").withString("search_word", searchWord).navigation();
                        break;
                }
            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this result page is visible.
        AnalysisManager.getInstance().onPageStart("搜索结果页-视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisManager.getInstance().onPageEnd("搜索结果页-视频");
    }

    @Override
    public void loadData() {
        // Without arguments no request is made; the search word is read again on every call.
        if(null != getArguments()){
            // The flag passed to the presenter is true only on a first load with nothing shown
            // yet, e.g. pageIndex 0 and an empty list; a refresh over existing results passes
            // false.
            boolean isShowDialog = pageIndex <= 0 && searchVideoResultBeanList.isEmpty();
            searchWord = getArguments().getString("search_word");
            mPresenter.getSearchVideoResult(isShowDialog, searchWord, pageIndex);
        }
    }

    @Override
    public void getSearchVideoResultSuccess(SearchResultBean searchResultBean) {
        // mediaSize stays 0 unless this response holds media, and it alone decides the
        // no-more-data check below.
        int mediaSize = 0;
        if(null != searchResultBean){
            // Page 0 replaces the list; any later page is appended.
            if(pageIndex <= 0){
                //下拉刷新
                searchVideoResultBeanList.clear();
            }
            if(null != searchResultBean.getTopicList() && !searchResultBean.getTopicList().isEmpty()){
                //专辑
                searchVideoResultBeanList.add(new SearchVideoResultBean("专辑", 1));
                int topicSize = searchResultBean.getTopicList().size();
                for (int i = 0; i < topicSize; i++) {
                    SearchResultBean.TopicBean topicBean = searchResultBean.getTopicList().get(i);
                    SearchVideoResultBean bean = new SearchVideoResultBean();
                    bean.setTopicId(topicBean.getID());
                    bean.setTopicName(topicBean.getName());
                    bean.setTopicImg(topicBean.getImg());
                    // Topics with isComplete 1 show their video count followed by the "full" text;
                    // others use the count formatted into the "updating" text.
                    bean.setTopicDescribe(1 == topicBean.getIsComplete() ? topicBean.getVideoCount() + getString(R.string.search_set_full) : String.format(getString(R.string.search_set_update), topicBean.getVideoCount()));
                    bean.setTopicType(topicBean.getType());
                    bean.setItemType(2);
                    // Up to 3 topics are all added and the last one is flagged; with more, e.g. 5
                    // topics, indexes 0 to 2 are added (index 2 flagged), index 3 is replaced by a
                    // type 4 "more" row and index 4 is dropped, giving title plus 4 rows.
                    if(3 >= topicSize){
                        bean.setLastItem(i == topicSize - 1);
                        searchVideoResultBeanList.add(bean);
                    }else{
                        if(i < 3){
                            bean.setLastItem(i == 2);
                            searchVideoResultBeanList.add(bean);
                        }else if(i == 3){
                            //超过3个专辑时显示“查看更多”
                            bean = new SearchVideoResultBean("", 4);
                            searchVideoResultBeanList.add(bean);
                        }
                    }
                }
            }
            if(null != searchResultBean.getMediaList() && ! searchResultBean.getMediaList().isEmpty()){
                // The video section title pair (a type 0 and a type 1 row) is added only on page 0
                // and only when topic rows came first, so later pages and media-only results get
                // no title.
                if(pageIndex <= 0 && ! searchVideoResultBeanList.isEmpty()){
                    //视频
                    searchVideoResultBeanList.add(new SearchVideoResultBean("视频", 0));
                    searchVideoResultBeanList.add(new SearchVideoResultBean("视频", 1));
                }
                mediaSize = searchResultBean.getMediaList().size();
                for (int i = 0; i < mediaSize; i++) {
                    SearchResultBean.MediaBean mediaBean = searchResultBean.getMediaList().get(i);
                    SearchVideoResultBean bean = new SearchVideoResultBean();
                    // Each media row also carries its album's id, name, image and episode number,
                    // which turnToVideoPlay passes on to playback.
                    bean.setTopicId(mediaBean.getTopicID());
                    bean.setTopicName(mediaBean.getTopicName());
                    bean.setTopicImg(mediaBean.getImg());
                    bean.setVideoId(mediaBean.getMediaID());
                    bean.setVideoType(mediaBean.getMediaType());
                    bean.setVideoName(mediaBean.getName());
                    bean.setTopicCurrentNo(mediaBean.getNo());
                    bean.setItemType(3);
                    searchVideoResultBeanList.add(bean);
                }
            }
            // The whole list is redrawn because rows may have been cleared, inserted or appended.
            searchVideoResultAdapter.notifyDataSetChanged();
            if(pageIndex > 0){
                refresh_layout.finishLoadMore(true);
            }else{
                // On page 0 the refresh header closes after a 300 ms delay; a later page ends the
                // load-more state as successful.
                refresh_layout.finishRefresh(300);
            }
        }else{
            //请求失败
            if(pageIndex > 0){
                // A null result is treated as a failed request: the page number is rolled back and
                // both header and footer end as failed.
                pageIndex--;
            }
            refresh_layout.finishRefresh(false);
            refresh_layout.finishLoadMore(false);
        }
        // Fewer than 10 media rows counts as the last page, e.g. a page returning 7 videos; after
        // 2500 ms the footer shows its no-more-data view and load-more is switched off until the
        // next refresh.
        if(!searchVideoResultBeanList.isEmpty() && 10 > mediaSize){
            //加载更多结束，无内容
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(null != rv_footer){
                        rv_footer.showNoMoreData();
                    }
                    if(null != refresh_layout){
                        refresh_layout.setNoMoreData(true);
                        refresh_layout.setFooterMaxDragRate(3.0F);
                    }
                }
            }, 2500);
        }
        // An empty list on page 0 means nothing was found: the refresh layout is hidden and a
        // hot-word fragment is added into the container.
        if(pageIndex <= 0 && searchVideoResultBeanList.isEmpty()){
            //没有搜索结果
            AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result", "视频无结果");
            refresh_layout.setVisibility(View.GONE);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            SearchHotWordFragment hotWordFragment = new SearchHotWordFragment();
            // The fragment's own argument bundle, including the search word, is handed to the
            // hot-word fragment with show_not_find set to true.
            if(null != getArguments()){
                Bundle bundle = getArguments();
                bundle.putBoolean("show_not_find", true);
                hotWordFragment.setArguments(bundle);
            }
            ft.add(R.id.search_fl_container, hotWordFragment);
            // commitAllowingStateLoss lets the transaction go through even if this result arrives
            // after the fragment's state was saved, where commit would throw.
            ft.commitAllowingStateLoss();
            fl_container.setVisibility(View.VISIBLE);
        }else if(pageIndex == 0 && ! searchVideoResultBeanList.isEmpty()){
            //有搜索结果
            AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result", "视频有结果");
        }
    }

    @Override
    public void getSearchVideoResultError() {
        // Only pages after the first are rolled back, so the next load-more retries the same page;
        // page 0 stays 0.
        if(pageIndex > 0){
            //非首页，页码-1
            pageIndex--;
        }
        refresh_layout.finishRefresh(false);
        refresh_layout.finishLoadMore(false);
    }

    /**
     * 跳转视频播放页
     * @param bean 搜索结果视频数据
     */
    private void turnToVideoPlay(SearchVideoResultBean bean){
        //跳转视频播放页面，传递参数
        Bundle bundle = new Bundle();
        bundle.putString("page", "搜索页");
        bundle.putBoolean("is_off_line_page", false);
        bundle.putInt("topic_id", bean.getTopicId());
        bundle.putString("album_name", bean.getTopicName());
        // Video rows start playback at their own episode and video id; topic rows start the album
        // at episode 1.
        if(3 == bean.getItemType()){
            bundle.putInt("no", bean.getTopicCurrentNo());
            bundle.putInt("video_id", bean.getVideoId());
        }else{
            bundle.putInt("no", 1);
        }
        bundle.putBoolean("can_play_next", false);
        // Playback is opened through the router with the whole bundle; can_play_next and
        // is_off_line_page are always false here.
        Router.getInstance().build("/videoplay/main").withBundle(bundle).navigation();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

}

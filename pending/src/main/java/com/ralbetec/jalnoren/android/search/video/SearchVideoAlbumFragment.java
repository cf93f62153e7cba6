/*
 * Shows a paged list of video albums found for a search word taken from the fragment arguments,
 * with pull-to-refresh and load-more. loadData sends the keyword and current page index to the
 * presenter. The presenter answers through getSearchVideoAlbumSuccess or getSearchVideoAlbumError,
 * which turn topics into list beans, move the page index back after an empty or failed page, and
 * finish the refresh or load-more gesture. pageIndex and searchVideoResultBeanList are the shared
 * state: refresh resets the index to 0, load-more raises it before requesting, and the callbacks
 * read it to decide whether to replace or append.
 */
package com.ralbetec.jalnoren.android.search.video;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.video.adapter.SearchVideoResultAdapter;
import com.ralbetec.jalnoren.android.search.video.bean.SearchResultBean;
import com.ralbetec.jalnoren.android.search.video.bean.SearchVideoResultBean;
import com.ralbetec.jalnoren.android.search.video.mvp.SearchVideoAlbumContract;
import com.ralbetec.jalnoren.android.search.video.mvp.SearchVideoAlbumPresenter;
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
 * 搜索视频专辑Fragment
 */
public class SearchVideoAlbumFragment extends BaseFragment<SearchVideoAlbumContract.Presenter, SearchVideoAlbumContract.View>
        implements SearchVideoAlbumContract.View {

    private SmartRefreshLayout refresh_layout; //刷新控件
    private RecyclerView rv_search_result; //搜索列表视图
    private CommonFooter rv_footer; //下方提示信息

    private SearchVideoResultAdapter searchVideoResultAdapter; //适配器
    /**
     * The adapter is built over this same list object, so callbacks change it in place and then
     * notify the adapter. Assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    private List<SearchVideoResultBean> searchVideoResultBeanList = new ArrayList<>(); //搜索结果集合

    /**
     * Zero means the first page. Load-more raises it before a request, and an empty or failed
     * result lowers it again, never below 0.
     */
    private int pageIndex = 0; //当前页码，默认0;
    private int oldRVState = -1; //记录滑动状态

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_video_album;
    }

    @Override
    protected SearchVideoAlbumContract.Presenter initPresenter() {
        return new SearchVideoAlbumPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.search_refresh_layout);
        rv_search_result = (RecyclerView) view.findViewById(R.id.search_rv_search_result);
        rv_footer = (CommonFooter) view.findViewById(R.id.search_rv_footer);


        //设置刷新控件配置
        refresh_layout.setEnableAutoLoadMore(false);
        refresh_layout.setEnableScrollContentWhenLoaded(true);
        // Load-more still works when the list does not fill the screen, so a short first page can
        // be pulled for more. Automatic load-more is turned off above, so each further page needs
        // a pull on the footer.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(true);
        refresh_layout.setReboundDuration(500);
        refresh_layout.setEnableOverScrollBounce(true);

        //设置RecyclerView
        rv_search_result.setLayoutManager(new LinearLayoutManager(mActivity));

        //设置适配器
        searchVideoResultAdapter = new SearchVideoResultAdapter(searchVideoResultBeanList);
        rv_search_result.setAdapter(searchVideoResultAdapter);
    }

    @Override
    protected void bindEventListener() {
        //刷新listener
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置底部提示，从第一页重新加载
                pageIndex = 0;
                // The index goes back to 0 before loadData so the success callback clears the old
                // list instead of appending to it. The footer and the no-more-data flag are reset
                // because an earlier short page may have set them.
                rv_footer.reset();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setHeaderMaxDragRate(2.0F);
                loadData();
            }
        });

        //加载更多listener
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //埋点：搜索结果加载更多
                AnalysisManager.getInstance().onEvent(mActivity,
                        mActivity.getResources().getString(R.string.search_analyse_search),
                        "search_result_load_more",
                        "专辑加载更多");

                // The index is raised before the request. If that page fails or comes back empty,
                // the callbacks lower it again, so the next pull asks for the same page.
                pageIndex++;
                loadData();
            }
        });

        //设置条目点击事件
        searchVideoResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //网络不可用时给予提示
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    // When offline, the handler returns before reading the item, so neither the
                    // analytics event nor navigation happens.
                    ToastUtils.show(mActivity, mActivity.getString(R.string.common_no_net));
                    return;
                }

                SearchVideoResultBean searchVideoResultBean = searchVideoResultBeanList.get(position);

                // Only items of type 2 are logged as album plays, and only for topic types 1 and
                // 2; any other type navigates without an event. Every item this fragment builds is
                // set to type 2.
                if (searchVideoResultBean.getItemType() == 2) {
                    //埋点：播放专辑
                    switch (searchVideoResultBean.getTopicType()) {
                        case 1://儿歌
                            AnalysisManager.getInstance().onEvent(mActivity,
                                    mActivity.getResources().getString(R.string.search_analyse_search),
                                    "search_album_play", "儿歌_" + searchVideoResultBean.getTopicId() + "_" + searchVideoResultBean.getTopicName());
                            break;
                        case 2://动画
                            AnalysisManager.getInstance().onEvent(mActivity,
                                    mActivity.getResources().getString(R.string.search_analyse_search),
                                    "search_album_play", "动画_" + searchVideoResultBean.getTopicId() + "_" + searchVideoResultBean.getTopicName());
                            break;
                    }
                }

                //进行业务跳转
                Bundle bundle = new Bundle();
                bundle.putString("page", "搜索页");
                bundle.putBoolean("is_off_line_page", false);//是否离线

                bundle.putInt("topic_id", searchVideoResultBeanList.get(position).getTopicId());
                bundle.putString("album_name", searchVideoResultBeanList.get(position).getTopicName());
                // Type 3 items start at their stored current episode number. Every other type,
                // including the type 2 items built here, starts at episode 1.
                if (3 == searchVideoResultBeanList.get(position).getItemType()) {
                    bundle.putInt("no", searchVideoResultBeanList.get(position).getTopicCurrentNo());
                } else {
                    bundle.putInt("no", 1);
                }
                bundle.putBoolean("can_play_next", false);//是否允许下一集播放

                Router.getInstance().build("/videoplay/main").withBundle(bundle).navigate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //增加统计
        AnalysisManager.getInstance().onPageStart("搜索结果页-视频专辑");
    }

    @Override
    public void onPause() {
        super.onPause();
        //增加统计
        AnalysisManager.getInstance().onPageEnd("搜索结果页-视频专辑");
    }

    @Override
    public void loadData() {
        // Without arguments there is no search word, so nothing is requested and the list stays as
        // it is.
        if (getArguments() == null)
            return;

        // The loading indicator is asked for only on the first page while the list is still empty.
        // A refresh over rows already shown, or any load-more, gets none. Example: pageIndex 0
        // with 12 rows shown gives needLoading false.
        boolean needLoading = pageIndex <= 0 && searchVideoResultBeanList.isEmpty();//第一页且无数据时显示加载框
        String keyword = getArguments().getString("search_word");
        mPresenter.getSearchVideoAlbum(needLoading, keyword, pageIndex);
    }


    /*
    获取搜索视频的数据集合
    */
    @Override
    public void getSearchVideoAlbumSuccess(SearchResultBean searchResultBean) {
        // size stays 0 for a null or empty result, and the end-of-list check below uses it.
        int size = 0;
        if (searchResultBean == null || searchResultBean.getTopicList() == null || searchResultBean.getTopicList().isEmpty()) {
            // An empty page is undone. Example: load-more moved the index from 1 to 2, and an
            // empty reply sets it back to 1, so the next pull asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex--;
            }

            // Both gestures are finished as failed, since either one could have started this
            // request.
            refresh_layout.finishRefresh(false);
            refresh_layout.finishLoadMore(false);

            //第一页暂无数据
            if (pageIndex <= 0 && searchVideoResultBeanList.isEmpty()) {
                // The error view appears only when the first page comes back empty and no rows are
                // shown; an empty later page keeps the existing rows.
                showErrorView();
            }
        } else {
            // Page 0 replaces the list, and later pages are appended to it.
            if (pageIndex <= 0)
                searchVideoResultBeanList.clear();

            //视频专辑
            size = searchResultBean.getTopicList().size();
            SearchVideoResultBean searchVideoResultBean;
            SearchResultBean.TopicBean topicBean;
            for (int i = 0; i < size; i++) {
                topicBean = searchResultBean.getTopicList().get(i);

                searchVideoResultBean = new SearchVideoResultBean();
                searchVideoResultBean.setTopicId(topicBean.getID());
                searchVideoResultBean.setTopicName(topicBean.getName());
                searchVideoResultBean.setTopicImg(topicBean.getImg());
                // When IsComplete is 1, the description is the video count followed by the
                // search_set_full text. Otherwise the count is formatted into the
                // search_set_update string.
                searchVideoResultBean.setTopicDescribe(1 == topicBean.getIsComplete() ? topicBean.getVideoCount()
                        + getString(R.string.search_set_full) : String.format
                        (getString(R.string.search_set_update), topicBean.getVideoCount()));
                searchVideoResultBean.setTopicType(topicBean.getType());
                // Every converted topic is marked as item type 2, which the click handler logs as
                // an album play.
                searchVideoResultBean.setItemType(2);

                searchVideoResultBeanList.add(searchVideoResultBean);
            }
            // All rows are redrawn, both after a replace and after an append.
            searchVideoResultAdapter.notifyDataSetChanged();//视图全部刷新

            // A load-more finishes as a success, while a first page finishes the refresh with a
            // 300 ms delay.
            if (pageIndex > 0)
                refresh_layout.finishLoadMore(true);
            else
                refresh_layout.finishRefresh(300);//结束刷新
        }

        //如果搜索结果小于10条则认为到底了
        if (!searchVideoResultBeanList.isEmpty() && 10 > size) {
            // The list counts as ended when it has rows and the last reply brought fewer than 10
            // topics, with an empty reply counting as 0. Example: 7 new topics with 20 rows shown
            // marks the end, while exactly 10 does not. The footer and the no-more-data flag are
            // set 2.5 s later, on the looper of the thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rv_footer != null) {
                        rv_footer.finish();
                    }
                    if (refresh_layout != null) {
                        refresh_layout.setNoMoreData(true);
                        refresh_layout.setFooterMaxDragRate(3.0F);
                    }
                }
            }, 2500);//延迟2.5秒出现提醒
        }
    }

    /*
        获取搜索视频的数据集合失败
     */
    @Override
    public void getSearchVideoAlbumError() {
        // A failed request undoes the load-more increment just as an empty page does, and ends
        // both gestures as failed. Unlike an empty first page, it shows no error view.
        if (pageIndex > 0) {
            pageIndex--;
        }
        refresh_layout.finishRefresh(false);
        refresh_layout.finishLoadMore(false);
    }
}

/*
 * Shows paged app search results for the search word held in the fragment arguments:
 * pull-to-refresh reloads page 0 and pulling up loads the next page. loadData asks the presenter
 * for a page, and the presenter answers through getSearchAppResultSuccess or
 * getSearchAppResultError. These callbacks replace or extend the list shared with the adapter and
 * close the refresh or load-more animation. When page 0 comes back empty, the list is hidden and a
 * hot-word fragment is added to the container instead. pageIndex is shared state: it is raised
 * before a load-more request and lowered again when that request returns nothing or fails.
 */
package com.ralbetec.jalnoren.android.search.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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
import com.ralbetec.jalnoren.android.search.app.adapter.SearchAppResultAdapter;
import com.ralbetec.jalnoren.android.search.app.bean.SearchAppResultBean;
import com.ralbetec.jalnoren.android.search.app.mvp.SearchAppResultContract;
import com.ralbetec.jalnoren.android.search.app.mvp.SearchAppResultPresenter;
import com.ralbetec.jalnoren.android.search.main.SearchHotWordFragment;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.apk.common.CommonDownloadBaseFragment;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果App列表页
 */
@SuppressLint("ValidFragment")
public class SearchAppResultFragment extends CommonDownloadBaseFragment<SearchAppResultContract.Presenter, SearchAppResultContract.View> implements SearchAppResultContract.View {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_search_result;
    private SearchAppResultAdapter searchAppResultAdapter;
    /**
     * The adapter is built on this same list, so every clear or addAll here, followed by
     * notifyDataSetChanged, is what the rows display.
     */
    private List<SearchAppResultBean> searchAppResultBeanList = new ArrayList<>();
    private FrameLayout fl_container;
    private String searchWord;
    /**
     * Zero-based page number sent to the presenter. Any value at or below 0 is treated as the
     * first page by the callbacks.
     */
    private int pageIndex = 0;
    private int oldRVState = -1;
    private CommonFooter rv_footer;

    @Override
    protected SearchAppResultContract.Presenter initPresenter() {
        return new SearchAppResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_result_app;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        refresh_layout = rootView.findViewById(R.id.search_refresh_layout);
        rv_search_result = rootView.findViewById(R.id.search_rv_search_result);
        rv_footer = rootView.findViewById(R.id.search_rv_footer);
        fl_container = rootView.findViewById(R.id.search_fl_container);
        // Auto load-more is off, so the next page loads only when the user pulls up. Load-more is
        // still allowed when the rows do not fill the screen.
        refresh_layout.setEnableAutoLoadMore(false);
        refresh_layout.setEnableScrollContentWhenLoaded(true);
        refresh_layout.setEnableLoadMoreWhenContentNotFull(true);
        refresh_layout.setReboundDuration(500);
        refresh_layout.setEnableOverScrollBounce(true);
        rv_search_result.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAppResultAdapter = new SearchAppResultAdapter(searchAppResultBeanList);
        rv_search_result.setAdapter(searchAppResultAdapter);
    }

    @Override
    protected void bindEventListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returns to page 0 and clears the no-more state that a short page set, so
                // load-more works again after a refresh.
                pageIndex = 0;
                rv_footer.resetState();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setHeaderMaxDragRate(2.0F);
                loadData();
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {  //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result_load_more", "应用加载更多");
                // The page is raised before the request. The callbacks lower it again if this page
                // turns out empty or fails, so the next pull asks for the same page.
                pageIndex++;
                loadData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisManager.getInstance().recordPageStart("搜索结果页-应用");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisManager.getInstance().recordPageEnd("搜索结果页-应用");
    }

    @Override
    public void loadData() {
        if (null != getArguments()) {
            // True only for the very first load. A pull-to-refresh over results already shown
            // passes false, because the list is not empty yet.
            boolean isFirstPage = pageIndex <= 0 && searchAppResultBeanList.isEmpty();
            // The search word is read from the arguments again on every call rather than cached
            // from an earlier one.
            searchWord = getArguments().getString("search_word");
            mPresenter.getSearchAppResult(isFirstPage, searchWord, pageIndex);
        }
    }

    @Override
    public void getSearchAppResultSuccess(List<SearchAppResultBean> searchAppResultBeans) {
        int count = 0;
        // This is captured before the empty branch can lower pageIndex. If page 1 comes back
        // empty, pageIndex drops to 0, but this stays false, so no "has results" event is
        // recorded.
        boolean isFirstPageLoad = pageIndex <= 0;
        if (null != searchAppResultBeans && !searchAppResultBeans.isEmpty()) {
            // Old results are replaced only once a refresh has returned data, so an empty refresh
            // response is handled in the else branch instead.
            if (pageIndex <= 0) {
                searchAppResultBeanList.clear();
            }
            count = searchAppResultBeans.size();
            searchAppResultBeanList.addAll(searchAppResultBeans);
            searchAppResultAdapter.notifyDataSetChanged();
            if (pageIndex > 0) {
                refresh_layout.finishLoadMore(true);
            } else {
                // The refresh header is closed after a 300 ms delay.
                refresh_layout.finishRefresh(300);
            }
        } else {//没有数据
            if (pageIndex > 0) {
                //页码重置为其原有的值（最后一页）
                pageIndex--;
            } else {
                // An empty page 0 clears any earlier results, so the no-results check below sees
                // an empty list.
                searchAppResultBeanList.clear();
                searchAppResultAdapter.notifyDataSetChanged();
            }
            refresh_layout.finishRefresh(false);
            refresh_layout.finishLoadMore(false);
        }

        // A non-empty page with fewer than 10 items is taken as the last page. For example, 7
        // items mean that 2500 ms later the footer shows "no more" and load-more is switched off.
        // Exactly 10 items keeps load-more on; the next pull then gets an empty list and pageIndex
        // is rolled back.
        if (null != searchAppResultBeans && !searchAppResultBeans.isEmpty() && 10 > count) {
            // new Handler() binds to the looper of the calling thread, so the delayed update runs
            // there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rv_footer != null) {
                        rv_footer.showNoMoreState();
                    }
                    if (refresh_layout != null) {
                        refresh_layout.setNoMoreData(true);
                        refresh_layout.setFooterMaxDragRate(3.0F);
                    }
                }
            }, 2500);
        }

        // Reached after an empty page 0, or after a failed refresh left the list empty. The list
        // is hidden for good and the hot-word fragment takes its place.
        if (pageIndex <= 0 && searchAppResultBeanList.isEmpty()) {
            AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result", "应用无结果");
            //无数据显示热词推荐
            refresh_layout.setVisibility(View.GONE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            SearchHotWordFragment searchHotWordFragment = new SearchHotWordFragment();
            if (null != getArguments()) {
                // This is the fragment's own arguments Bundle, so the "show_not_find" flag is also
                // written into this fragment's arguments, and both fragments share one Bundle.
                Bundle bundle = getArguments();
                bundle.putBoolean("show_not_find", true);//标记为无搜索结果
                searchHotWordFragment.setArguments(bundle);
            }
            transaction.add(R.id.search_fl_container, searchHotWordFragment);
            // Allowing state loss lets the transaction commit even if the result arrives after the
            // fragment's state was saved.
            transaction.commitAllowingStateLoss();
            fl_container.setVisibility(View.VISIBLE);
        } else if (isFirstPageLoad && !searchAppResultBeanList.isEmpty()) {
            AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_result", "应用有结果");
        }
    }

    @Override
    public void getSearchAppResultError() {
        // A failed load-more rolls back to the last page that loaded. A failed refresh leaves
        // pageIndex at 0 and keeps the old rows.
        if (pageIndex > 0) {
            //页码重置为其原有的值（最后一页）
            pageIndex--;
        }
        refresh_layout.finishRefresh(false);
        refresh_layout.finishLoadMore(false);
    }

    @Override
    protected void notifyAppDownloadItem() {
        // Download state changes redraw every row, so each row's download button can show the
        // current state.
        if (searchAppResultAdapter != null) {
            searchAppResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}

/*
 * Shows recently played audio in a HiCar paging list. A RecentlyPlayedPresenter loads the history
 * and calls back resetPlayState. resetPlayState stores the list with onDataLoaded, puts the item
 * count into the toolbar title, and then shows the empty state or refreshes. Unlike the downloads
 * screen, refresh keeps the layout's setting. loadData goes through loadPage, which always
 * forwards to the same loadRecords call.
 */
package com.ralbetec.jalnoren.story.hicar.record;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarPagingFragment;
import com.ralbetec.jalnoren.story.hicar.R;
import com.ralbetec.jalnoren.story.hicar.record.mvp.RecentlyPlayedContract;
import com.ralbetec.jalnoren.story.hicar.record.mvp.RecentlyPlayedPresenter;

import java.util.List;

/**
 * Description:最近播放记录音频列表
 */
public class RecentlyAudioPlayedFragment extends BaseHiCarPagingFragment implements RecentlyPlayedContract.RecentlyPlayedView {
    @BindView(R.id.hicar_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    public RecentlyAudioPlayedFragment() {
    }

    @Override
    protected IPresenter initPresenter() {
        // The presenter comes from bindAdapter, which a subclass can override to supply another
        // RecentlyPlayedContract.Presenter.
        return bindAdapter();
    }

    protected RecentlyPlayedContract.Presenter bindAdapter() {
        return new RecentlyPlayedPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hicar_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Returned unchanged, so pull-down refresh keeps whatever setting the layout or base class
        // gives it.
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
    public int getItemWidth() {
        return mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_302px);
    }

    @Override
    public void loadPage(int pageStart, int pageSize, boolean showLoading) {
        ((RecentlyPlayedContract.Presenter) mPresenter).loadRecords(showLoading);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void loadData() {
        // The 0 and 10 go to loadPage, which passes on only showLoading, so this amounts to
        // loadRecords(true) with the loading view shown first.
        loadPage(0, 10, true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resetPlayState(List<AlbumAudioHybridBean> audioList) {
        // onDataLoaded must run first so that audioList holds the new items before they are counted
        // for the title.
        onDataLoaded(audioList);
        // The formatted string is parsed as HTML to build the title, with the list size as its
        // argument. The host activity must be a BaseHiCarFragmentActivity, or the cast throws
        // ClassCastException.
        Spanned audioTop = Html.fromHtml(getResources().getString(R.string.hicar_recently_play_top
                , this.audioList.size() + ""));
        ((BaseHiCarFragmentActivity) mActivity).setToolbarTitle(audioTop);
        // The presenter has already shown the empty state for an empty list; this repeats the
        // check against audioList.
        if (this.audioList.size() == 0) {
            initRecyclerView();
        } else {
            refreshDelayed();
        }
    }

    @Override
    public void initRecyclerView() {
        // This can run twice for one empty result, once from the presenter and once from
        // resetPlayState.
        showEmptyState("还未播放音频哦~", R.drawable.hicar_empty_view);
    }

    @Override
    protected String getQueueType() {
        // Fixed queue type, page name and queue id handed to BaseHiCarPagingFragment through these
        // overrides.
        return "ByLocalHistory";
    }

    @Override
    protected String getPageName() {
        return "我的-最近播放";
    }

    @Override
    protected long getQueueId() {
        return 0;
    }
}

/*
 * Shows the user's downloaded audio in a HiCar paging list. A DownloadedPresenter reads the
 * downloads and calls back showAudioList. showAudioList stores the list through onDataLoaded,
 * writes the item count into the host activity's toolbar title, and then shows the empty state or
 * refreshes. loadData and loadPage both end in the same loadRecords call, so the whole list is
 * reloaded each time. Pull-to-refresh is switched off in createRefreshLayout.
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
import com.ralbetec.jalnoren.story.hicar.record.mvp.DownloadedContract;
import com.ralbetec.jalnoren.story.hicar.record.mvp.DownloadedPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:下载音频列表
 */
public class DownloadedAudioFragment extends BaseHiCarPagingFragment implements DownloadedContract.DownloadedView {
    @BindView(R.id.hicar_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hicar_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    public DownloadedAudioFragment() {
    }

    @Override
    protected IPresenter initPresenter() {
        // The presenter comes from bindAdapter, which is protected and not final, so a subclass
        // can supply a different DownloadedContract.Presenter.
        return bindAdapter();
    }

    protected DownloadedContract.Presenter bindAdapter() {
        return new DownloadedPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hicar_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-down refresh is disabled here, so a swipe gesture cannot start a reload on this
        // screen.
        refreshLayout.setEnableRefresh(false);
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

    /**
     * Only showLoading reaches the presenter; it returns every download in one result rather than
     * one page at a time.
     */
    @Override
    public void loadPage(int pageStart, int pageSize, boolean showLoading) {
        ((DownloadedContract.Presenter) mPresenter).loadRecords(showLoading);
    }

    /**
     * Always passes true, so the loading view appears first, and an empty result then ends in the
     * empty state set by the presenter.
     */
    @Override
    public void loadData() {
        ((DownloadedContract.Presenter) mPresenter).loadRecords(true);
    }

    @Override
    public void showAudioList(List<AlbumAudioHybridBean> audioList, long totalSize) {
        // onDataLoaded must run first so that audioList holds the new items before they are
        // counted; with 3 items the title gets "3".
        onDataLoaded(audioList);
        // The string resource is parsed as HTML after the count is inserted as its format
        // argument, so markup in it styles the title. mActivity must be a
        // BaseHiCarFragmentActivity, or the cast below throws ClassCastException.
        Spanned audioTop = Html.fromHtml(getResources().getString(R.string.hicar_mine_download_top,
                this.audioList.size() + ""));
        ((BaseHiCarFragmentActivity) mActivity).setToolbarTitle(audioTop);

        // The presenter may already have shown the empty state; this repeats the check against
        // audioList after the update.
        if (this.audioList.isEmpty()) {
            initRecyclerView();
        } else {
            refreshDelayed();
        }

    }

    @Override
    public void initRecyclerView() {
        // The presenter and showAudioList can both call this for the same empty list, which shows
        // the same fixed text and drawable twice.
        showEmptyState("还没有下载音频哦~，请在手机App上操作", R.drawable.hicar_empty_view);
    }

    @Override
    protected String getQueueType() {
        // Queue type, page name and queue id are fixed values handed to BaseHiCarPagingFragment
        // through these overrides.
        return "ByUserDownload";
    }

    @Override
    protected String getPageName() {
        return "我的-下载";
    }

    @Override
    protected long getQueueId() {
        return 0;
    }
}

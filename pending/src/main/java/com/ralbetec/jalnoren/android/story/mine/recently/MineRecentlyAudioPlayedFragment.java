/*
 * Shows the user's recently played albums and audio items in a paged, pull-to-refresh list whose
 * records come from MineRecentlyPlayedPresenter. Page requests go to requestPage, which forwards
 * only the clear flag to the presenter's loadRecords. The presenter answers through appendRecords,
 * which adds the rows, posts a RecentlyPlayedEvent and switches between the empty tip and the
 * content. Clicks on items, play-all and more-albums are logged through StoryStatistics.
 */
package com.ralbetec.jalnoren.android.story.mine.recently;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRecentlyPlayedContract;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRecentlyPlayedPresenter;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.RecentlyPlayedEvent;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的 - 最近播放 页
 */

public class MineRecentlyAudioPlayedFragment extends BaseStoryPagingFragment<AlbumAudioHybridBean, MineRecentlyPlayedContract.Presenter> implements MineRecentlyPlayedContract.RecentlyPlayedView {
    /**
     * These three views are filled in by MineRecentlyAudioPlayedFragment_ViewBinding from the
     * no-toolbar layout and handed to the base paging class through the getters below.
     */
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected MineRecentlyPlayedContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overriding this changes which presenter initPresenter returns.
     */
    protected MineRecentlyPlayedContract.Presenter createPresenter() {
        return new MineRecentlyPlayedPresenter();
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
    public LoadingMoreFooterView getRecyclerViewFooter() {
        return recyclerViewFooter;
    }

    /**
     * Direction and offset are ignored; only clear is passed on to loadRecords.
     */
    @Override
    public void requestPage(int direction, int offset, boolean clear) {
        mPresenter.loadRecords(clear);
    }

    @Override
    protected long getInitialOffset() {
        return 0;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, passing 10 and whether dataList is still empty, which is true on
        // the first resume and whenever no rows have been added.
        reloadData(10, dataList.isEmpty());
    }

    @Override
    public void appendRecords(List<AlbumAudioHybridBean> data) {
        addData(data);

        // The event reports whether this batch held items, not whether the list does. For example,
        // a later batch of 0 items posts false even while earlier rows are still shown.
        EventBus.getDefault().post(new RecentlyPlayedEvent(data.size() > 0));

        // This is checked after addData, so the empty tip appears only when the whole list has no
        // rows, not merely this batch.
        if (dataList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public boolean onItemClick(int position) {
        // Position must lie within dataList, or get throws. An item with album info is logged as
        // an album click, otherwise one with audio info as an audio click, and one with neither
        // logs nothing. True is returned in every case.
        AlbumAudioHybridBean albumAudioHybridBean = dataList.get(position);
        // 统计
        if (albumAudioHybridBean.getAlbumInfo() != null) {
            StoryStatistics.recordEvent("音频Tab-点击专辑", albumAudioHybridBean.getAlbumInfo(), null);
        } else if (albumAudioHybridBean.getAudioInfo() != null) {
            StoryStatistics.recordEvent("音频Tab-点击音频", null, albumAudioHybridBean.getAudioInfo());
        }
        return true;
    }

    @Override
    public void onPlayAllClick(int repeatMode) {
        super.onPlayAllClick(repeatMode);
        // The statistic is recorded only after the base play-all handling has run.
        StoryStatistics.recordEvent("音频Tab-点击全部播放", null, null);
    }

    @Override
    public void onMoreAlbumsClick(int id, int discoveryType) {
        super.onMoreAlbumsClick(id, discoveryType);
        StoryStatistics.recordEvent("音频Tab-点击查看更多专辑", null, null);
    }

    /**
     * This calls the presenter's loadMore, whereas requestPage calls loadRecords.
     */
    public void onRefreshRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void showEmptyView() {
        // Used by appendRecords when the list ends up with no rows.
        showEmptyTip("尚无播放故事记录，快去首页逛逛吧!", R.drawable.story_empty_recently);
    }

    @Override
    protected String getPageKey() {
        return "ByLocalHistory";
    }

    @Override
    protected String getPageTitle() {
        return "我的-最近播放";
    }
}

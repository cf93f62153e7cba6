/*
 * Shows one unpaged list of guess-like album and audio items. It reuses the paging fragment base
 * but turns paging off: refresh, load-more and over-scroll are disabled, and loadPage does
 * nothing. loadData asks the presenter once for the list. The presenter answers through
 * showGuessLike, which hands the items to the base list and puts the footer in its no-more state.
 * Clicks on album items are only recorded for analytics.
 */
package com.ralbetec.jalnoren.story.audio;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.audio.mvp.AudioPlayGuessLikeConstract;
import com.ralbetec.jalnoren.story.audio.mvp.AudioPlayGuessLikePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class AudioPlayGuessLikeFragment extends BaseStoryPagingFragment<AudioPlayGuessLikeConstract.Presenter> implements AudioPlayGuessLikeConstract.GuessLikeView {

    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected IPresenter initPresenter() {
        // setupAdapter returns the presenter despite its name. Being protected, it can be
        // overridden to supply another presenter.
        return setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected String getQueueType() {
        return null;
    }

    @Override
    protected String getBelongPage() {
        return null;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Every gesture is off because the list arrives whole in one call. canLoadMore is cleared
        // here and again in showGuessLike.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        canLoadMore = false;
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        // Turned off so this list takes no part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    protected AudioPlayGuessLikeConstract.Presenter setupAdapter(){
        return new AudioPlayGuessLikePresenter();
    }
    @Override
    public void loadPage(int page, int size, boolean nocache) {

    }

    @Override
    public void loadData() {
        // Nothing is requested if no presenter is set.
        if (mPresenter != null) {
            mPresenter.loadGuessLike();
        }
    }

    @Override
    public void showGuessLike(List<AlbumAudioHybridBean> albumAudios) {
        onDataLoaded(albumAudios);
        // Paging is closed again after onDataLoaded, so the list stays final whatever that call
        // does with the flag.
        canLoadMore = false;
        if (recyclerViewFooter != null) {
            recyclerViewFooter.showNoMore();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes the base class's items list. Only entries with album info are tracked,
        // with the audio name empty and id 0, so the event carries just the album.
        AlbumAudioHybridBean item = items.get(position);
        if (item.getAlbumInfo() != null) {
            //添加统计信息
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setAlbumName(item.getAlbumInfo().getName());
            audioInfo.setAlbumId(item.getAlbumInfo().getId());
            audioInfo.setName("");
            audioInfo.setId(0L);
            StoryAnalytics.getInstance().trackAudio(audioInfo, "点击猜你喜欢");
        }
    }

}

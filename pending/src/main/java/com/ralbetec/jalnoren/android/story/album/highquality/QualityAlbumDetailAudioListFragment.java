/*
 * Shows one album's audio list in a paged RecyclerView and keeps a "last played" banner and row
 * mark in step with the player and local database. initView reads album_id and album_name from the
 * arguments. loadData and changeSortType ask the presenter for a page, and the presenter answers
 * through showAudioList. showAudioList fills dataList, posts an AlbumRefreshEvent and runs
 * checkLastPlayedAudio, which queries AlbumDbHelper to show the banner and scroll to the row. Row
 * clicks, share results, download events and expand/collapse all index into the shared dataList
 * and adapter, so positions must stay valid between a click and its callback.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.audio.helper.AudioAccessChecker;
import com.ralbetec.jalnoren.android.audio.helper.AudioListDownloader;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.listen.R2;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.album.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.album.mvp.QualityAlbumDetailAudioListContract;
import com.ralbetec.jalnoren.android.story.album.mvp.QualityAlbumDetailAudioListPresenter;
import com.ralbetec.jalnoren.android.story.permission.PlayPermissionChecker;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.dialog.NetworkTipDialog;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优质专辑详情音频列表
 */
public class QualityAlbumDetailAudioListFragment extends BaseStoryPagingFragment<QualityAlbumDetailAudioListContract.Presenter,
        GetQualityAlbumDetailAudioList_1_0> implements QualityAlbumDetailAudioListContract.QualityAlbumDetailAudioListView {

    /**
     * Views bound from the layout by ButterKnife; they can only be used once the fragment's view
     * has been bound.
     */
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.recyclerViewFooter)
    LoadingMoreFooterView recyclerViewFooter;

    @BindView(R2.id.cl_last_played_audio_container)
    ConstraintLayout clLastPlayedAudioContainer;

    @BindView(R2.id.tv_last_played_audio)
    TextView tvLastPlayedAudio;

    /**
     * Album id sent with every presenter load and database query; replaced when an AlbumDataEvent
     * with refresh arrives.
     */
    private long albumId;
    private String albumName;
    /**
     * Passed to StoryStatistics.track on clicks and expansions; starts empty, gets id and name in
     * initView or from an event, or is replaced whole by setAlbumDetail.
     */
    private AlbumInfo albumDetail = new AlbumInfo();
    /**
     * Sort order passed unchanged to the presenter on every load; only changeSortType alters it.
     */
    private int sortType = 1;
    /**
     * Divider supplied from outside and possibly null, so every use is guarded; it is shown while
     * the banner is hidden and hidden while the banner shows.
     */
    private View vDividerView;
    /**
     * Index into dataList of the row being shared, read back by shareListener.onResult when the
     * share completes; -1 means no row.
     */
    private int currentPosition = -1;
    private AnswerEntranceListener scrollListener;
    /**
     * Lets the last-played banner query run only once per album; only resetLastPlayed sets it back
     * to false.
     */
    private boolean isLoading = false;
    /**
     * Index in dataList of the row flagged as last played, or -1; set by findLastPlayedIndex and
     * cleared by resetLastPlayed and changeSortType.
     */
    private int lastPlayedPosition = -1;

    /**
     * Stores the divider whose visibility is toggled opposite to the banner.
     */
    public void injectVDividerView(View dividerView) {
        vDividerView = dividerView;
    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.log("AlbumDetailAudioListFragment->onStart>>> : ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The position is re-checked against the current list size because the share result
            // arrives after the list may have changed.
            if (currentPosition > -1 && currentPosition < dataList.size()) {

                AlbumAudioHybridBean bean = dataList.get(currentPosition);
                if (bean != null) {
                    AudioInfo audioInfo = bean.getAudioInfo();
                    if (audioInfo != null) {
                        // Access is granted by the audio's audio ID, then after a 300 ms delay the
                        // row is redrawn on the main thread so it reflects the new access.
                        AudioAccessChecker.grantAccess(audioInfo.getAudioID());
                        // The emitted value 1 is ignored; the stream exists only to get the delay
                        // and the thread switch.
                        Observable.just(1).delay(300, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer o) throws Exception {
                                        LogUtils.log("QualityAlbumDetailAudioListFragment->accept>>> : " + dataList.get(currentPosition).getAudioInfo().getName());
                                        adapter.notifyItemChanged(currentPosition);
                                    }
                                });
                    }
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.log("AlbumDetailAudioListFragment->onError>>> : ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.log("AlbumDetailAudioListFragment->onCancel>>> : ");
        }
    };

    @Override
    protected IPresenter initPresenter() {
        // Builds the presenter through createPresenter, which passes the host activity.
        return createPresenter();
    }

    /**
     * 下拉刷新，上拉加载配置
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // Both pull-to-refresh and pull-to-load are switched off on the layout; further pages are
        // requested through loadMore instead.
        refreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        /**
         * 问答跟随移动
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState, newState == 1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only calls super; per-pixel scrolling is not forwarded.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return this.recyclerView;
    }

    @Override
    public LoadingMoreFooterView getFooterView() {
        return recyclerViewFooter;
    }

    /**
     * 下拉刷新或者上啦加载时间的时候，加载数据
     *
     * @param skip
     * @param take
     */
    @Override
    public void loadPageData(int skip, int take, boolean needLoading) {
        // The page size sent is always 10 whatever take is, and needLoading is not passed on; skip
        // and the current sortType go with the album id.
        mPresenter.loadAudioList(albumId, skip, 10, sortType);
    }

    @Override
    public String getSourceName() {
        // Returns "" when the name is null or empty; the result also serves as the queue name in
        // isCurrentQueuePlaying.
        if (TextUtils.isEmpty(albumName)) return "";
        return "" + albumName;
    }

    /**
     * 获取数据bean
     *
     * @return
     */
    @Override
    public List<AlbumAudioHybridBean> getAudioList() {
        // Returns the live dataList reference, so callers see later inserts and removals.
        return dataList;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }


    protected QualityAlbumDetailAudioListContract.Presenter createPresenter() {
        return new QualityAlbumDetailAudioListPresenter(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_audio_list_fragment;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Requires arguments; a fragment created without them throws here.
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        albumDetail.setId(albumId);
        albumDetail.setName(albumName);
    }

    @Override
    protected String getBuryingPointTag() {
        return "ByHighQualityAlbumID";
    }

    @Override
    protected long getBuryingPointPrevTime() {
        return 0L;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDataEvent albumDataEvent) {
        // Only events with refresh set switch albums; last-played state is reset before reloading
        // so the banner query and row search run again for the new album.
        if (albumDataEvent.refresh) {
            albumId = albumDataEvent.albumDetail.getId();
            albumName = albumDataEvent.albumDetail.getName();
            albumDetail.setId(albumId);
            albumDetail.setName(albumName);
            resetLastPlayed();
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }

    @Override
    public boolean isPlayAllVisible() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        // Both loaders request the first page (skip 0) and differ only in needLoading, which
        // loadPageData ignores.
        loadPageData(0, 10, true);
    }

    public void loadDataSilently() {
        loadPageData(0, 10, false);
    }

    @Override
    public void showAudioList(List<AlbumAudioHybridBean> audioList) {
        // The page goes into dataList first so the checks below see it; when offline the error
        // view replaces the list and the refresh event and last-played lookup are skipped.
        setPageData(audioList);
        if (!NetworkUtils.isConnected(mActivity)) {
            showErrorView();
            return;
        }
        if (dataList.isEmpty()) showEmptyView();

        // Tells listeners whether the playing queue is this album's and whether the player is
        // playing.
        EventBus.a().d(new AlbumRefreshEvent(isCurrentQueuePlaying(),isPlayingAlbum()));
        checkLastPlayedAudio();
    }

    public void setAlbumDetail(AlbumInfo albumDetail) {
        this.albumDetail = albumDetail;
    }

    /**
     * Clears the query guard and row index and hides the banner, leaving the divider visible.
     */
    private void resetLastPlayed() {
        isLoading = false;
        lastPlayedPosition = -1;
        clLastPlayedAudioContainer.setVisibility(View.GONE);
        if (vDividerView != null)
            vDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * 查询 本专辑上一次播放的音频
     */
    private void checkLastPlayedAudio() {
        // Nothing is looked up while this album's queue is both current and playing.
        if (isCurrentQueuePlaying() && isPlayingAlbum()) return;
        if (!isLoading) {
            isLoading = true;
            AlbumDbHelper.queryLastPlayedAudio(albumId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioInfo -> showLastPlayed(audioInfo));
        }
        // The row search runs only while no row is marked; -14 is passed through unchanged to the
        // query.
        if (lastPlayedPosition == -1) {
            AlbumDbHelper.queryLastPlayedInQueue(albumId, -14)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(qualityAlbumDetail -> findLastPlayedIndex(qualityAlbumDetail))
                    .subscribe(index -> scrollToLastPlayed(index));
        }
    }

    private void showLastPlayed(AudioInfo audioInfo) throws Exception {
        // An id above 0 means a stored record exists; the id is kept as the view tag for
        // onClickLastPlayedAudio to read back.
        if (audioInfo.getId() > 0) {
            clLastPlayedAudioContainer.setVisibility(View.VISIBLE);
            tvLastPlayedAudio.setText("" + audioInfo.getName());
            tvLastPlayedAudio.setTag(audioInfo.getId());
            if (vDividerView != null)
                vDividerView.setVisibility(View.GONE);
        } else {
            clLastPlayedAudioContainer.setVisibility(View.GONE);
            if (vDividerView != null)
                vDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search by id: if the id matches the item at index 4, that bean is flagged,
     * lastPlayedPosition becomes 4 and 4 is returned; an id of 0 or less, or no match, returns -1.
     */
    private Integer findLastPlayedIndex(AudioInfo info) throws Exception {
        long audioId = info.getId();
        if (audioId > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                AlbumAudioHybridBean bean = dataList.get(i);
                if (bean.getAudioInfo() != null && bean.getAudioInfo().getId() == audioId) {
                    //找到，那么更新数据
                    bean.setLastPlayed(true);
                    lastPlayedPosition = i;
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Redraws the flagged row, then scrolls three rows past it when the list allows: with 20 items
     * and index 5 the target is 8, with index 18 the sum 21 exceeds 20 so it scrolls to 18.
     */
    private void scrollToLastPlayed(Integer index) throws Exception {
        if (index > -1) {
            adapter.notifyItemChanged(index);
            if (index + 3 <= dataList.size()) {
                recyclerView.smoothScrollToPosition(index + 3);
            } else {
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }

    @Override
    public void showEmptyView() {
        showEmptyHint("暂时还没有音频~", R.drawable.story_empty_audio);
    }

    /**
     * 切换排序方式并重新加载
     *
     * @param sortType
     */
    public void changeSortType(int sortType) {
        // pageSkip is reset so the reload starts at the first page; clearing lastPlayedPosition
        // makes the next showAudioList search the reordered list again, while isLoading stays set
        // so the banner query does not repeat.
        this.sortType = sortType;
        pageSkip = 0;
        mPresenter.loadAudioList(albumId, pageSkip, 10, sortType);
        if (lastPlayedPosition > -1) {
            lastPlayedPosition = -1;
        }
    }

    public void loadMore() {
        // A call within 3000 ms of the previous one, as judged by isFastClick, is dropped.
        if (isFastClick(3000)) return;
        if (mPresenter != null)
            mPresenter.loadMore();
    }

    @OnClick({R2.id.tv_last_played_audio})
    public void onClickLastPlayedAudio(View view) {
        // Offline, the banner stays and only a toast appears.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        // The banner is hidden before the tag is checked, so it disappears even when no id was
        // stored.
        clLastPlayedAudioContainer.setVisibility(View.GONE);
        if (tvLastPlayedAudio.getTag() == null) return;
        // The tag holds the audio id stored by showLastPlayed.
        long tempId = (long) tvLastPlayedAudio.getTag();
        int size = (int) dataList.size();
        AlbumAudioHybridBean bean;
        // The first row with that id is played and tracked, then the loop stops.
        for (int index = 0; index < size; index++) {
            bean = dataList.get(index);
            if (bean != null) {
                AudioInfo audioInfo = bean.getAudioInfo();
                if (audioInfo != null && audioInfo.getId() == tempId) {
                    //开始播放
                    playAudio(bean);
                    StoryStatistics.track(albumDetail, bean.getAudioInfo(),"");
                    break;
                }
            }
        }
        // The last-played flag is cleared on the row after playback starts.
        if (lastPlayedPosition > -1) {
            dataList.get(lastPlayedPosition).setLastPlayed(false);
            adapter.notifyItemChanged(lastPlayedPosition);
        }
    }

    /**
     * 提示网络环境后播放上次播放的音频
     *
     * @param callback
     */
    public void playLastPlayedAudio(PagingCallback callback) {
        // Returns without a dialog when the list is empty or the presenter's bean has no audio
        // info.
        final AlbumAudioHybridBean bean = mPresenter.getLastPlayedAudio();
        if (dataList.size() == 0 || bean.getAudioInfo() == null) return;
        // Only onConfirm plays; onCancel reports false to the callback, and confirming does not
        // call the callback.
        NetworkTipDialog.show(mActivity, bean.getAudioInfo().getId(), true, "",
                "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new NetworkTipDialog.NetworkTipCallback() {
                    @Override
                    public void onConfirm(boolean doit) {
                        playAudio(bean);
                        //当音频播放之后，隐藏掉上次播放
                        if (lastPlayedPosition > -1) {
                            dataList.get(lastPlayedPosition).setLastPlayed(false);
                            adapter.notifyItemChanged(lastPlayedPosition);
                        }
                        clLastPlayedAudioContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null)
                            callback.next(false);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, false);
    }

    public void playAllAndHideLastPlayed(PagingCallback callback) {
        // Starts playback of the whole list, then hides the banner; the null checks cover calls
        // before the views are bound.
        playAll(callback);
        if (clLastPlayedAudioContainer != null)
            clLastPlayedAudioContainer.setVisibility(View.GONE);
        if (vDividerView != null)
            vDividerView.setVisibility(View.VISIBLE);
    }

    public void refreshList() {
        refresh();
    }

    /**
     * 播放第一首可试听的音频，没有则提示购买
     *
     * @param callback
     */
    public void playAuditionAudio(PagingCallback callback) {
        // An empty list, or a first row without audio info, falls through to callback.next(false)
        // at the end.
        if (dataList != null && dataList.size() != 0 && dataList.get(0).getAudioInfo() != null) {
            AlbumAudioHybridBean auditionBean = null;
            for (AlbumAudioHybridBean bean : dataList) {
                AudioInfo audioInfo = bean.getAudioInfo();
                // Picks the first row whose auditionType is 1; when none matches, a toast asks the
                // user to buy and the callback gets false.
                if (audioInfo != null && audioInfo.getAuditionType() == 1) {
                    auditionBean = bean;
                    break;
                }
            }
            if (auditionBean == null) {
                ToastUtils.showToast(mActivity, "没有可试听的音频，请先购买！");
                callback.next(false);
                return;
            }
            // Final copy so the anonymous dialog callback can capture the chosen bean.
            final AlbumAudioHybridBean playBean = auditionBean;
            NetworkTipDialog.show(mActivity, auditionBean.getAudioInfo().getId(), true, "",
                    "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                    new NetworkTipDialog.NetworkTipCallback() {
                        @Override
                        public void onConfirm(boolean doit) {
                            playAudio(playBean);
                            //当音频播放之后，隐藏掉上次播放
                            if (lastPlayedPosition > -1) {
                                dataList.get(lastPlayedPosition).setLastPlayed(false);
                                adapter.notifyItemChanged(lastPlayedPosition);
                            }
                            clLastPlayedAudioContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null)
                                callback.next(false);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, false);
            return;
        }
        callback.next(false);
    }

    /**
     * Builds a queue descriptor string from this album's source name, the first row's album id and
     * queue type 1, and asks AudioBelongPlayQueueBean.isSameQueue whether the current audio
     * belongs to it. Any exception, including a null current audio, yields false.
     */
    public boolean isCurrentQueuePlaying() {
        try {
            //判断当前专辑是否是正在播放
            if (dataList == null || dataList.size() < 1) return false;
            AudioDetailBean currentBean = MediaManager.getInstance().getCurrentAudio();
            int position = 0;
            AudioInfo playInfo = dataList.get(position).getAudioInfo();
            if (playInfo == null) {
                return false;
            } else {
                AudioDetailBean detailBean;
                //获取当前播放的音频，依次进行判断
                String queueId = "";
                if (currentBean.getPaymentType() > 0) {
                    queueId = "";
                }
                detailBean = AudioDetailMapper.toAudioDetail(getSourceName(), queueId, getSourceName(), playInfo);
                String audioBelongPlayQueueBeanString = AudioBelongPlayQueueBean.Builder.newBuilder()
                        .setQueueName(getSourceName())
                        .setQueueId(queueId)
                        .setAlbumId(playInfo.getAlbumId())
                        .setExtra("")
                        .setQueueType(1).buildString();
                detailBean.setAudioBelongPlayQueueBeanString(audioBelongPlayQueueBeanString);
                return AudioBelongPlayQueueBean.isSameQueue(currentBean, audioBelongPlayQueueBeanString);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前播放的专辑
     *
     * @return
     */
    public boolean isPlayingAlbum() {
        // Reports only whether the player is playing anything; whether it is this album comes from
        // isCurrentQueuePlaying.
        return MediaManager.getInstance().isPlaying();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        // Matches rows by comparing the event's audio id string with each row's audio ID; each
        // matching row takes the event's download info and state before updating its download
        // state.
        if (dataList == null || dataList.size() == 0) return;
        for (AlbumAudioHybridBean bean : dataList) {
            AudioInfo audioInfo = bean.getAudioInfo();
            if (audioInfo != null && downloadEvent.downloadInfo != null
                    && downloadEvent.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
                    && downloadEvent.downloadInfo.getAudioId().equals(String.valueOf(audioInfo.getAudioID()))) {
                audioInfo.setDownloadInfo(downloadEvent.downloadInfo);
                audioInfo.setState(downloadEvent.downloadInfo.getState());
                AudioListDownloader.updateDownloadState(audioInfo, false);
            }
        }
    }

    //获取分集列表数据
    @Override
    public void loadPagedAudios(int parentPosition) {
        // Asks the presenter for the child rows under the parent at this position; the presenter
        // answers through showPagedAudios.
        mPresenter.loadPagedAudios(parentPosition);
    }

    //填充分集列表数据
    @Override
    public void showPagedAudios(int parentPosition, List<AlbumAudioHybridBean> audioList) {
        // Toggles a parent row: when collapsed, its children are inserted right after it, so a
        // parent at 2 with 5 children fills positions 3 to 7; when expanded, they are removed.
        // Removal uses removeAll and notifies the range after the parent, so the children must
        // still sit directly after it.
        AlbumAudioHybridBean parentBean = dataList.get(parentPosition);
        adapter.notifyItemChanged(parentPosition);
        if (parentBean.isCollapsed()) {
            parentBean.setCollapsed(false);
            dataList.addAll(parentPosition +1,audioList);
            adapter.notifyItemRangeInserted(parentPosition + 1, audioList.size());
            //Statistical
            StoryStatistics.track(albumDetail,null,"");
        } else {
            parentBean.setCollapsed(true);
            dataList.removeAll(audioList);
            adapter.notifyItemRangeRemoved(parentPosition + 1, audioList.size());
            //Statistical
            StoryStatistics.track(albumDetail,null,"");
        }

    }


    @Override
    public void showContent() {
        // Appends one item of type 71 after the last row unless the list is empty or already ends
        // with one; showError removes it.
        if (!dataList.isEmpty() && dataList.get(dataList.size() - 1).getItemType() != 71) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(71);
            dataList.add(bean);
            adapter.notifyItemInserted(dataList.size() - 1);
        }
    }

    @Override
    public void showError() {
        if (!dataList.isEmpty()) {
            AlbumAudioHybridBean bean = dataList.get(dataList.size() - 1);
            if (bean.getItemType() == 71) {
                dataList.remove(bean);
                // After removal the size equals the old last index: a size of 11 drops to 10, and
                // index 10 is reported removed.
                adapter.notifyItemRemoved(dataList.size());
            }
        }
    }

    @Override
    public void onShareClick(int position) {
        // The position is saved for the share result, and sharing runs only when the play
        // permission check calls back.
        AlbumAudioHybridBean audioBean = dataList.get(position);
        currentPosition = position;
        PlayPermissionChecker.getInstance().checkPermission(mActivity, rootView, audioBean.getAudioInfo(), () -> shareBean(audioBean));
    }

    private void shareBean(AlbumAudioHybridBean bean) {
        shareAudio(bean);
    }

    private void shareAudio(AlbumAudioHybridBean bean) {
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo == null) return;
        // The target is the audio id followed by the name, percent-encoded by Uri.encode.
        String targetUrl = "" + audioInfo.getId();
        targetUrl += ("&name=" + android.net.Uri.encode(audioInfo.getName()));
        String title = audioInfo.getName();
        if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getAlbumName())) {
            // When an album name exists the title combines the album and audio names; otherwise it
            // is the audio name alone.
            title = "我和孩子正在听故事《" + audioInfo.getAlbumName() + "" + audioInfo.getName() + "，超级好听！";
        } else {
            title = audioInfo.getName();
        }
        ShareHelper.share(mActivity, "", audioInfo.getImg(), title, audioInfo.getSubName(), targetUrl, shareListener);
    }

    /**
     * 点击音频条目
     *
     * @param position
     * @return 是否继续播放
     */
    @Override
    public boolean onAudioItemClick(int position) {
        // Returns false and opens the pay dialog when paymentType is above 1 and auditionType is
        // 2, which requires the host to be an AlbumDetailActivity. Otherwise the last-played mark
        // and banner are cleared and true is returned, as it also is for rows without audio info.
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {
            //统计播放点击
            StoryStatistics.track(albumDetail,audioInfo,"");
            if (audioInfo.getPaymentType() > 1
                    && audioInfo.getAuditionType() == 2) {
                ((AlbumDetailActivity) mActivity).showPayDialog();
                return false;
            } else {

                //立刻去播放
                if (lastPlayedPosition > -1) {
                    dataList.get(lastPlayedPosition).setLastPlayed(false);
                    adapter.notifyItemChanged(lastPlayedPosition);
                }
                clLastPlayedAudioContainer.setVisibility(View.GONE);

            }
        }
        return true;
    }

    @Override
    public void onAudioButtonClick(int position, String buttonTag) {
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {
            // Records the click with the button tag as the statistics label.
            StoryStatistics.track(albumDetail,audioInfo,""+buttonTag);
        }
    }

    @Override
    public void onAudioActionClick(int position) {
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {
            // Publish type 3 plays the row; any other type shares it, saving the position for the
            // share result but skipping the permission check used by onShareClick.
            if (audioInfo.getPublishTypeIml() == 3) {
                //播放
                playAudio(bean);
            } else {
                //分享
                currentPosition = position;
                shareAudio(dataList.get(position));
            }
        }
    }

    /**
     * 列表滚动状态变化时通知问答入口
     *
     * @param listener
     */
    public void setAnswerEntranceListener(AnswerEntranceListener listener) {
        // Listener that receives the list's scroll state changes; null means none are forwarded.
        this.scrollListener = listener;
    }

}

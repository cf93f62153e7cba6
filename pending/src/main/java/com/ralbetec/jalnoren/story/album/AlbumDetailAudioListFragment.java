/*
 * Shows an album's audio list as a paged list inside the album detail screen and keeps it in step
 * with downloads and playback. Album identity (goType, albumId, cateId and an optional albumName)
 * comes from fragment arguments in initView and can later be replaced by an
 * AlbumDetailChangedEvent, after which loadData asks the presenter again through loadPage. When
 * results reach showAudioList, the items are bound, a one-time guide overlay is scheduled, and an
 * AlbumRefreshEvent describing the current queue and playback state is built. DownloadEvents patch
 * matching items in place. Timers started here are kept in disposables so that onDestroy can
 * cancel them.
 */
package com.ralbetec.jalnoren.story.album;

import a.a.l;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo.MediaType2;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.LoadLayout;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.album.mvp.AlbumDetailAudioListConstract;
import com.ralbetec.jalnoren.story.album.mvp.AlbumDetailAudioListPresenter;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.component.GuideTracker;
import com.ralbetec.jalnoren.story.dialog.AnswerDialog;
import com.ralbetec.jalnoren.story.event.AlbumDetailChangedEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.story.guide.Guide;
import com.ralbetec.jalnoren.story.guide.GuideBuilder;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailAudioListFragment extends BaseStoryPagingFragment implements AlbumDetailAudioListConstract.AlbumDetailAudioListView {


    /**
     * These three views are bound from the layout returned by getLayoutId and handed to the paging
     * base class by createRefreshLayout, createRecyclerView and createFooterView.
     */
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    /**
     * The album identity sent with every presenter request is set from arguments in initView and
     * overwritten by a refreshing AlbumDetailChangedEvent.
     */
    private int goType;
    private long albumId;
    private String albumName;//不一定有
    /**
     * Passed as the last argument of loadAudioList; it starts at 1 and changes only through
     * setPage.
     */
    private int page = 1;
    private int cateId;
    /**
     * Holds the delayed guide subscriptions so onDestroy can dispose them before their timers
     * fire.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is switched off here, so new data comes from loadData, setPage or the
        // album change event instead.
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

    /**
     * Sends goType, albumId, cateId, the given offset and the page field to the presenter.
     * loadData calls it with offset 0, so each reload starts from the beginning.
     */
    @Override
    public void loadPage(int offset, int limit, boolean anim) {
        ((AlbumDetailAudioListConstract.Presenter) mPresenter).loadAudioList(goType, albumId, cateId, offset, page);
    }

    @Override
    public String getBelongPage() {
        // With albumName "A" this yields the base label followed by "-A". A null or empty name
        // gives the base label alone, since the argument is optional. The value also feeds the
        // queue key in isCurrentQueuePlaying.
        return TextUtils.isEmpty(albumName) ? "专辑详情页-音频列表" :
                "专辑详情页-音频列表-" + albumName;
    }

    @Override
    protected String getQueueType() {
        return "album";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    protected AlbumDetailAudioListConstract.Presenter setupAdapter() {
        return new AlbumDetailAudioListPresenter(getActivity());
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // AlbumDetailFragment.setupTabs writes arguments under these keys. Bundle getters return 0
        // or null for a missing key, and getArguments() must be non-null here.
        goType = getArguments().getInt("go_type");
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        cateId = getArguments().getInt("cate_id");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDetailChangedEvent changedEvent) {
        // Only events flagged for refresh cause a reload. albumName and page keep their old
        // values, so getBelongPage still reflects the first album name.
        if(changedEvent.refresh){
            goType = changedEvent.goType;
            albumId = changedEvent.album.getId();
            cateId = changedEvent.album.getCateId();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing pending timers before teardown keeps the 10 ms and 3500 ms callbacks from
        // touching the guide after destruction.
        disposables.clear();
        super.onDestroy();
        EventBus.getDefault().b(this);
    }

    @Override
    public void loadData() {
        loadPage(0, 10, true);
    }

    @Override
    public void showAudioList(List<AlbumAudioHybridBean> hybridBeans) {
        onDataLoaded(hybridBeans);
        showNoMoreFooter();

        // showGuide runs about 10 ms later on the main thread rather than inline. The subscription
        // sits in disposables, so it is dropped if the fragment is destroyed first.
        disposables.add(l.just(1)
                .delay(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGuide();
                    }
                }));

        // The event pairs two facts: whether the player's current queue is this album's queue, and
        // whether anything is playing at all. It is rebuilt after every list load.
        AlbumRefreshEvent event = new AlbumRefreshEvent(isCurrentQueuePlaying(), isAlbumAudioPlaying());
        EventBus.getDefault().c(event);
    }

    @Override
    public void showEmpty() {
        showEmptyState("暂时还没有音频~", R.drawable.story_empty_audio);
    }

    /**
     * Stores the page for the next loadPage call, then asks the base class to refresh with a limit
     * of 10.
     */
    public void setPage(int page) {
        this.page = page;
        refreshData(10, false);
    }

    /**
     * This requests a download of every item currently in items. A call that isRapidClick(3000)
     * flags as too quick is ignored, and nothing happens before a presenter exists.
     */
    public void setupRefresh() {
        if (isRapidClick(3000)) {
            return;
        }
        if (mPresenter != null) {
            ((AlbumDetailAudioListConstract.Presenter) mPresenter).downloadAllShowedAudios(items);
        }
    }

    /**
     * Does nothing when the list is empty or the first item has no audio info. Otherwise the
     * dialog is keyed on the first audio's id, and confirming opens the download dialog for that
     * first item. Only cancelling reports back, with onPlayResult(false), and a null callback is
     * tolerated.
     */
    public void playAfterNetworkCheck(final PlayCallback callback) {
        if(items == null || items.size() == 0 || items.get(0).getAudioInfo() == null){
            return;
        }
        final AlbumAudioHybridBean hybridBean = items.get(0);

       AnswerDialog.show(mActivity, hybridBean.getAudioInfo().getId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new AnswerDialog.AnswerDialogCallback() {
           @Override
           public void onShow() {

           }

           @Override
           public void onConfirm() {
               showDownloadDialog(hybridBean);
           }

           @Override
           public void onCancel() {
               if (callback != null) {
                   callback.onPlayResult(false);
               }
           }
       }, false);
    }

    /**
     * Passes the callback straight to showStopPlayDialog instead of keeping it in a field.
     */
    public void setPlayCallback(PlayCallback callback) {
        showStopPlayDialog(callback);
    }

    public void reload() {
        stopPlayback();
    }

    /**
     * Builds the queue key the player would hold for this album and compares it with the player's
     * current audio. Empty items, or any exception such as missing audio info on the first item,
     * give false.
     */
    public boolean isCurrentQueuePlaying() {
        try{
            if (items == null || items.size() == 0) {
                return false;
            }

            AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
            AudioInfo audioInfo = items.get(0).getAudioInfo();
            // currDetailBean only receives the queue string below. The comparison itself uses the
            // player's current audio and queueString.
            AudioDetailBean currDetailBean = AudioDetailMapper.toAudioDetail(getBelongPage(),getBelongPage(),getBelongPage(),audioInfo);
            /**
             * 组装belongPlayQueueBeanString
             */
            String queueString = AudioBelongPlayQueueBean.Builder.create()
                    .belongPage(getBelongPage())
                    .page(getBelongPage())
                    .albumId(audioInfo.getAlbumId())
                    .queueType(getQueueType())
                    .extra("")
                    .type(1)
                    .build();
            currDetailBean.setAudioBelongPlayQueueBeanString(queueString);

            // The key embeds getBelongPage() and the first item's album id, with queue type
            // "album" and type 1. A different album name or album therefore yields a different key
            // and false.
            return AudioBelongPlayQueueBean.isSameQueue(audioDetailBean, queueString);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reports the player's global playing state, whichever queue is active.
     */
    public boolean isAlbumAudioPlaying() {
        return MediaManager.getInstance().isPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        // Every item whose audio id matches is updated, so duplicates in the list all receive the
        // new state.
        if(items == null || items.size() == 0){
            return;
        }

        for(AlbumAudioHybridBean hybridBean : items){
            AudioInfo audioInfo = hybridBean.getAudioInfo();
            // Only AUDIO downloads match, and ids are compared as strings: an item with
            // getAudioID() 42 matches a download whose getAudioId() is "42".
            if (audioInfo != null && downloadEvent.downloadInfo != null && downloadEvent.downloadInfo.getType() == MediaType2.AUDIO && downloadEvent.downloadInfo.getAudioId().equals(String.valueOf(audioInfo.getAudioID()))) {
                audioInfo.setDownloadInfo(downloadEvent.downloadInfo);
                audioInfo.setState(downloadEvent.downloadInfo.getState());
                // The helper is called after the info and state are copied, so it sees the new
                // download state.
                AudioDownloadHelper.updateAudioState(audioInfo,false);
            }
        }
    }


    /**
     * The preference flag is written in onDismiss, not onShow. A guide that is shown but never
     * dismissed therefore appears again on the next list load.
     */
    private void showGuide() {
        boolean isShown = PreferenceHelper.getInstance().getBoolean("is_album_detail_audio_guide_showed", false);
        if (isShown) {
            return;
        }
        // The guide targets the first child of the root LoadLayout and is skipped when that child
        // is not the refresh layout.
        View refreshview = ((LoadLayout) rootView).getChildAt(0);
        if (!(refreshview instanceof SmartRefreshLayout)) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        GuideTracker tracker = new GuideTracker();
        builder.setTargetView(refreshview)
                .setLeftMargin(0)
                .setTopMargin(4)
                .setRightMargin(0)
                .setOutsideTouchable(false)
                .setAutoDismiss(false)
                .setListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShow() {
                        tracker.recordShow();
                    }

                    @Override
                    public void onDismiss() {
                        PreferenceHelper.getInstance().putBoolean("is_album_detail_audio_guide_showed", true);
                        tracker.recordDismiss();
                    }
                });
        builder.setTracker(tracker);

        final Guide guide = builder.build();
        guide.setCancelable(false);
        guide.show(mActivity);

        // Dismisses the guide 3500 ms after it is shown, since it is neither auto-dismissed nor
        // cancelable. The timer lives in disposables so it dies with the fragment.
        disposables.add(l.just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissGuide((Integer) o);
                    }

                    public void dismissGuide(Integer o) throws Exception {
                        guide.dismiss();
                    }
                }));

    }

    @Override
    public void onItemClicked(int position) {
        // Analytics are recorded only for items carrying audio info. position must lie within
        // items.
        AlbumAudioHybridBean hybridBean = items.get(position);
        if (hybridBean.getAudioInfo() != null) {
            StoryAnalytics.getInstance().trackClick(null, hybridBean.getAudioInfo(), "选择单曲");
        }
    }
}

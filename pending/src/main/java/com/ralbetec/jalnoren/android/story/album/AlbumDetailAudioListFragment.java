/*
 * Shows one album's audio list in a paged recycler view and handles playing, sharing, last-played
 * hints, download state and a native ad for it. The album id and name come from the fragment
 * arguments, or from an AlbumDataEvent that switches albums. Each load goes through the presenter,
 * which returns the whole album to showAudioList. That method passes the data to the paging base
 * class, schedules the one-time guide, posts an AlbumRefreshEvent with the play state, restores
 * the last-played hint and may request an ad. Row clicks come back through the overridden view
 * callbacks. These read and change the shared dataList, lastPlayedPosition and currentPosition,
 * which the reorder, play and share paths also use.
 */
package com.ralbetec.jalnoren.android.story.album;

import io.reactivex.Observable;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import kotlin.collections.CollectionsKt;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdPresenter;
import com.ralbetec.jalnoren.android.ad.mvp.AdView;
import com.ralbetec.jalnoren.android.ad.timer.TimerManagerInterface;
import com.ralbetec.jalnoren.android.audio.helper.AudioAccessChecker;
import com.ralbetec.jalnoren.android.audio.helper.AudioListDownloader;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.listen.R2;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import com.ralbetec.jalnoren.android.story.helper.PlayCheckHelper;
import com.ralbetec.jalnoren.android.story.guides.AlbumAudioGuide;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailAudioListConstract;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailAudioListPresenter;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.guide.GuideBuilder;
import com.ralbetec.jalnoren.base.guide.GuideView;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.PlayStatusManager;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;
import com.ralbetec.jalnoren.story.dialog.NetworkTipDialog;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AlbumDetailAudioListFragment extends BaseStoryPagingFragment implements AdView,
        AlbumDetailAudioListConstract.AlbumDetailAudioListView {


    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    @BindView(R2.id.pull_to_load_foot)
    LoadingMoreFooterView recyclerViewFooter;
    @BindView(R2.id.pull_to_refresh)
    SmartRefreshLayout refreshLayout;

    private long albumId;
    private String albumName;
    private AlbumInfo albumDetail = new AlbumInfo();

    /**
     * Holds the value last passed to reorderAudioList; the shown code only writes it.
     */
    private int pageIndex = 1;

    /**
     * Row index of the last play or more-click; shareListener reads it when a share finishes, to
     * mark and redraw that row.
     */
    private int currentPosition = -1;

    /**
     * Set when the last-played database query starts, and cleared only by resetLastPlayed and
     * prepareLoad, so the query runs at most once per load cycle.
     */
    private boolean queryInFlight = false;
    /**
     * Index in dataList of the row flagged as last played, or -1 when none is flagged;
     * reorderAudioList must update it because reordering moves rows.
     */
    private int lastPlayedPosition = -1;

    private AdPresenter adPresenter;
    /**
     * Copy of the latest ad result, kept so reorderAudioList can insert the ads again after it
     * rebuilds the list.
     */
    private List<AdBean> adBeans = new ArrayList<>();
    private AdParamBean.Builder adParamBuilder;
    private AdManagerInterface adManager;
    /**
     * Divider owned by the host; it is shown when the last-played banner is hidden and hidden when
     * the banner shows. It may be null, so every use checks.
     */
    private View dividerView;

    @BindView(R2.id.cl_last_played_audio)
    ConstraintLayout clLastPlayedAudioContainer;
    @BindView(R2.id.tv_last_played_audio)
    TextView tvLastPlayedAudio;

    @Override
    protected String getPageTag() {
        return "";
    }

    @Override
    protected long getPageId() {
        return 0;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    public void injectVDividerView(View dividerView) {
        this.dividerView = dividerView;
    }

    /**
     * 加载更多控件
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // Pull-to-refresh is turned off on each call, so the layout only serves load-more.
        refreshLayout.setEnableRefresh(false);
        return refreshLayout;
    }

    /**
     * 主列表
     */
    @Override
    public RecyclerView getRecyclerView() {
        // Each call registers another listener, so the base class is expected to call this getter
        // once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollBehavior != null) {
                    // The second argument is true only when the new state is 1, RecyclerView's
                    // dragging state.
                    scrollBehavior.onScrollStateChanged(newState, newState == 1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView getFooterView() {
        return recyclerViewFooter;
    }

    /**
     * The index, limit and refresh arguments are ignored: every call asks the presenter for the
     * whole album by albumId.
     */
    @Override
    public void loadPage(int index, int limit, boolean refresh) {
        ((AlbumDetailAudioListConstract.Presenter) mPresenter).loadAlbumAudios(albumId);
    }

    @Override
    public String getAlbumName() {
        // Never returns null, because the name is passed into queue names and share text.
        if (TextUtils.isEmpty(albumName)){
            return "";
        }
        return "" + albumName;
    }

    protected AlbumDetailAudioListConstract.Presenter createPresenter() {
        return new AlbumDetailAudioListPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_audio_list_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adPresenter = new AdPresenter(mActivity, this);
        // Requires arguments holding "album_id" and "album_name"; albumDetail copies both for the
        // statistics calls.
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        albumDetail.setId(albumId);
        albumDetail.setName(albumName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDataEvent event) {
        // Events without needRefresh are ignored. Otherwise the fragment switches to the new
        // album, clears the last-played state of the old one and loads again.
        if (event.needRefresh) {
            albumId = event.albumDetail.getId();
            albumName = event.albumDetail.getName();
            albumDetail.setId(albumId);
            albumDetail.setName(albumName);
            resetLastPlayed();
            loadData();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().c(this);
        adPresenter.detachView();
    }

    @Override
    public void loadData() {
        // loadData and reload differ only in the refresh flag, which loadPage ignores, so both run
        // the same request.
        loadPage(0, 10, true);
    }

    public void reload() {
        loadPage(0, 10, false);
    }


    @Override
    public void showAudioList(List<AlbumAudioHybridBean> audioBeans) {
        // The base class fills dataList here; everything below reads the new list.
        super.handleLoadedData(audioBeans);

        onLoadFinished();

        // The guide runs 10 ms later on the main thread, after this method has returned, and reads
        // the recycler view's child at index 1.
        Observable.just(1).delay(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> showAudioGuide());

        //通知
        EventBus.getDefault().d(new AlbumRefreshEvent(isPlayingThisAlbum(), isPlayerPlaying()));
        // Restores the banner and the highlighted row only after dataList is filled, since
        // findLastPlayedPosition searches that list.
        refreshLastPlayed();
        //刷新广告
        if (!PlayStatusManager.Companion.getInstance().contains("" + albumId)) {
            loadAd();
        }
    }

    public void setAlbumDetail(AlbumInfo albumDetail) {
        this.albumDetail = albumDetail;
    }

    /**
     * Clears the last-played state so the next refreshLastPlayed queries again: the flag is reset,
     * no row is marked, the banner is hidden and the divider is shown.
     */
    private void resetLastPlayed() {
        queryInFlight = false;
        lastPlayedPosition = -1;
        clLastPlayedAudioContainer.setVisibility(View.GONE);
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while this album is the current queue and the player is playing, since the
     * current track is already known. Otherwise two independent queries may run, one for the
     * banner and one for the row to highlight.
     */
    private void refreshLastPlayed() {
        if (isPlayingThisAlbum() && isPlayerPlaying()) {
            return;
        }
        if (!queryInFlight) {
            queryInFlight = true;
            AlbumDbHelper.getLastPlayedAudio(albumId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioInfo -> showLastPlayed(audioInfo));
        }
        if (lastPlayedPosition == -1) {
            // Runs only until a row has been found, because findLastPlayedPosition sets
            // lastPlayedPosition on a match.
            AlbumDbHelper.getPlayedAudio(albumId, -14)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(audioInfo -> findLastPlayedPosition(audioInfo))
                    .subscribe(p -> scrollToPosition(p));
        }
    }

    /**
     * An id above 0 counts as a real record: the banner shows its name, the tag keeps its id for
     * the click handler, and the divider hides. Any other id hides the banner and shows the
     * divider.
     */
    private void showLastPlayed(AudioInfo audioInfo) throws Exception {
        if (audioInfo.getId() > 0){
            clLastPlayedAudioContainer.setVisibility(View.VISIBLE);
            tvLastPlayedAudio.setText("" + audioInfo.getName());
            tvLastPlayedAudio.setTag(audioInfo.getId());
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }else {
            clLastPlayedAudioContainer.setVisibility(View.GONE);
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the first row whose audio id matches, flags it as last played and stores its index. It
     * returns -1 when the id is not above 0 or nothing matches. Rows without audio info, such as
     * ads, are skipped.
     */
    private Integer findLastPlayedPosition(AudioInfo audioInfo) throws Exception {
        long lastPlayedAudioId = audioInfo.getId();
        if (lastPlayedAudioId > 0) {

            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                AlbumAudioHybridBean bean = dataList.get(i);
                if (bean.getAudioInfo() != null && bean.getAudioInfo().getId() == lastPlayedAudioId) {
                    bean.setLastPlayed(true);
                    lastPlayedPosition = i;
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Redraws the flagged row, then scrolls three rows past it when the list is long enough, which
     * brings the row further onto the screen. Example: position 5 with 20 rows scrolls to 8, since
     * 8 <= 20; position 18 with 20 rows scrolls to 18, since 21 > 20.
     */
    private void scrollToPosition(Integer position) throws Exception {
        if (position > -1) {
            adapter.notifyItemChanged(position);
            if (position + 3 <= dataList.size()) {
                recyclerView.smoothScrollToPosition(position + 3);
            } else {
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    @Override
    public void showEmptyView() {
        showEmptyTip("\u6682\u65f6\u8fd8\u6ca1\u6709\u97f3\u9891~",R.drawable.story_empty_audio);
    }

    /**
     * Reverses the audio order but keeps the final element in last place. Example: [A, B, S, C, X]
     * with S of type 9999 becomes [A, B, C] after removing X and S, then [C, B, A] after the
     * reverse, then [C, B, A, X]. The stored ads are then inserted again.
     */
    public void reorderAudioList(int desc) {
        pageIndex = desc;
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        AlbumAudioHybridBean lastPlayedBean = null;
        if (lastPlayedPosition > -1) {
            lastPlayedBean = dataList.get(lastPlayedPosition);
        }

        // the last item stays at the end while the rest is reversed
        AlbumAudioHybridBean adViewHolder = dataList.remove(dataList.size() - 1);
        // Type-9999 items are removed before reversing so they do not end up in reversed places;
        // insertAdItems below adds the ad items back from adBeans.
        CollectionsKt.removeAll(dataList, bean -> isSeparator(bean));
        Collections.reverse(dataList);
        dataList.add(adViewHolder);
        adapter.notifyDataSetChanged();
        insertAdItems(adBeans);
        if (lastPlayedBean != null) {
            lastPlayedPosition = dataList.indexOf(lastPlayedBean);
        }
    }

    /**
     * Items are matched only by item type 9999.
     */
    private static Boolean isSeparator(AlbumAudioHybridBean bean) {
        return bean.getItemType() == 9999;
    }

    public void playAll() {
        // Calls within 3000 ms of the previous one are dropped, so a double tap does not start two
        // downloads.
        if (isFastClick(3000)) {
            return;
        }
        if (mPresenter != null) {
            ((AlbumDetailAudioListConstract.Presenter) mPresenter).downloadAudios(dataList);
        }
    }

    /**
     * Empty lists, or lists whose first row has no audio, report false to the callback at once, so
     * the callback must be non-null on that path. Otherwise the network tip dialog decides whether
     * the first row plays.
     */
    public void playFromStart(PageCallback callback) {
        if (dataList == null || dataList.size() == 0 || dataList.get(0).getAudioInfo() == null) {
            callback.next(false);
            return;
        }
        AlbumAudioHybridBean a = dataList.get(0);
        NetworkTipDialog.show(mActivity, a.getAudioInfo().getId(), true,
                "",
                "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new NetworkTipDialog.NetworkTipCallback() {
                    @Override
                    public void onConfirm(boolean playAnyway) {
                        // After playback starts, the old last-played highlight and banner are
                        // cleared because they no longer apply.
                        playAudio(a);
                        if (lastPlayedPosition > -1) {
                            dataList.get(lastPlayedPosition).setLastPlayed(false);
                            adapter.notifyItemChanged(lastPlayedPosition);
                        }
                        clLastPlayedAudioContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.next(false);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                }, false);
    }

    /**
     * Resets paging through the base class and clears the last-played state the same way as
     * resetLastPlayed. The banner view is null-checked here because this may run before the views
     * are bound.
     */
    public void prepareLoad(PageCallback callback) {
        resetPaging(callback);
        queryInFlight = false;
        lastPlayedPosition = -1;
        if (clLastPlayedAudioContainer != null) {
            clLastPlayedAudioContainer.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void reloadCurrent() {
        retryLoad();
    }

    /**
     * Plays the first row in list order whose audition type is 1. When there is none, it shows a
     * toast and reports false. As in playFromStart, the same dialog guards playback and clears the
     * last-played marks on confirm.
     */
    public void playAuditionAudio(PageCallback callback) {
        if (dataList == null || dataList.size() == 0 || dataList.get(0).getAudioInfo() == null) {
            callback.next(false);
            return;
        }
        AlbumAudioHybridBean bean = null;
        for (AlbumAudioHybridBean albumAudioHybridBean : dataList) {
            AudioInfo audioInfo = albumAudioHybridBean.getAudioInfo();
            if (audioInfo != null && audioInfo.getAuditionType() == 1) {
                bean = albumAudioHybridBean;
                break;
            }
        }
        if (bean == null) {
            ToastUtils.show(mActivity, "\u6ca1\u6709\u53ef\u8bd5\u542c\u7684\u97f3\u9891\uff0c\u8bf7\u5148\u8d2d\u4e70\uff01");
            callback.next(false);
            return;
        }
        AlbumAudioHybridBean a = bean;
        NetworkTipDialog.show(mActivity, bean.getAudioInfo().getId(), true,
                "",
                "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new NetworkTipDialog.NetworkTipCallback() {
                    @Override
                    public void onConfirm(boolean playAnyway) {
                        playAudio(a);
                        if (lastPlayedPosition > -1) {
                            dataList.get(lastPlayedPosition).setLastPlayed(false);
                            adapter.notifyItemChanged(lastPlayedPosition);
                        }
                        clLastPlayedAudioContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.next(false);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                }, false);
    }

    /**
     * Rebuilds the queue descriptor a play from this list would carry, from the album name, queue
     * type 1 and the first row's album id. It then asks AudioBelongPlayQueueBean whether the
     * current audio belongs to that queue. An empty list or any exception, such as the first row
     * having no audio info, yields false.
     */
    public boolean isPlayingThisAlbum() {
        try {
            if (dataList == null || dataList.size() == 0) {
                return false;
            }
            AudioDetailBean detailBean = MediaManager.getInstance().getCurrentAudio();
            AudioInfo audioInfo = dataList.get(0).getAudioInfo();
            String paymentType = "";
            if (audioInfo.getPaymentType() > 0) {
                paymentType = "";
            }
            // The mapped audioDetailBean only receives the queue string; the comparison below uses
            // beanString directly.
            AudioDetailBean audioDetailBean = AudioDetailMapper.toAudioDetail(getAlbumName(), paymentType, getAlbumName(), audioInfo);

            String beanString = AudioBelongPlayQueueBean.Builder.newBuilder()
                    .setQueueName(getAlbumName())
                    .setPaymentType(paymentType)
                    .setAlbumId(audioInfo.getAlbumId())
                    .setExtra("")
                    .setQueueType(1)
                    .buildString();

            audioDetailBean.setAudioBelongPlayQueueBeanString(beanString);

            return AudioBelongPlayQueueBean.isSameQueue(detailBean, beanString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean isPlayerPlaying() {
        return MediaManager.getInstance().isPlaying();
    }


    /**
     * Copies download progress into each row whose audio id, compared as a string, matches an
     * audio-type event. Every matching row is updated, not just the first, and rows without audio
     * info are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (AlbumAudioHybridBean bean : dataList) {
            AudioInfo audioInfo = bean.getAudioInfo();
            if (audioInfo == null) {
                continue;
            }

            if (event.downloadInfo != null
                    && event.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
                    && event.downloadInfo.getAudioId().equals(String.valueOf(audioInfo.getAudioID()))) {
                audioInfo.setDownloadInfo(event.downloadInfo);
                audioInfo.setState(event.downloadInfo.getState());
                AudioListDownloader.updateDownloadState(audioInfo, false);
            }
        }
    }

    /**
     * Shows at most once per install: the preference flag is set only when the guide is dismissed.
     * If the recycler view has no child at index 1, nothing is shown and the flag stays false, so
     * a later load tries again.
     */
    private void showAudioGuide() {
        if (PreferenceHelper.getInstance().getBoolean("is_album_detail_audio_guide_showed", false)) {
            return;
        }

        View view = recyclerView.getChildAt(1);

        if (view == null)
            return;

        GuideBuilder builder = new GuideBuilder();
        AlbumAudioGuide albumAudioGuide = new AlbumAudioGuide();
        builder.setTargetView(view)
                .setAlpha(0)
                .setHighlightCorner(4)
                .setHighlightPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setGuideListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShown() {
                        albumAudioGuide.onGuideShown();
                    }

                    @Override
                    public void onDismiss() {
                        PreferenceHelper.getInstance().putBoolean("is_album_detail_audio_guide_showed", true);
                        albumAudioGuide.onGuideDismissed();
                    }
                });
        builder.addComponent(albumAudioGuide);
        GuideView guide = builder.build();
        guide.setCheckLocationInWindow(false);
        guide.show(mActivity);

        // The guide dismisses itself after 3500 ms, which also triggers onDismiss and stores the
        // flag.
        Observable.just(1).delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> startGuide(guide, p));
    }

    /**
     * The emitted value is ignored; it only marks the end of the delay.
     */
    private static void startGuide(GuideView guide, Integer p) throws Exception {
        guide.dismiss();
    }

    /**
     * Stores the row index for shareListener. PlayCheckHelper calls playBean only when its check
     * passes, and playBean goes to shareAudio.
     */
    @Override
    public void onPlayItemClick(int position) {
        AlbumAudioHybridBean bean = dataList.get(position);
        currentPosition = position;
        PlayCheckHelper.getInstance().check(mActivity, rootView, bean.getAudioInfo(), () -> playBean(bean));
    }

    private void playBean(AlbumAudioHybridBean bean) {
        shareAudio(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the share payload from the row's audio. The link text is the audio id followed by
     * "&name=" and the audio name; for example, id 42 named "Moon" gives "42&name=Moon". The title
     * gets a fuller sentence only when the album name is not empty.
     */
    private void shareAudio(AlbumAudioHybridBean bean) {
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo == null) {
            return;
        }

        String img = audioInfo.getImg();

        String shareUrl = audioInfo.getId() + "";

        shareUrl = shareUrl + "&name=" + audioInfo.getName();

        String shareTitle = audioInfo.getName();
        if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getAlbumName())) {
            shareTitle = "我和孩子正在听故事《" + audioInfo.getAlbumName() + "" + audioInfo.getName() + "，超级好听！";
        }
        ShareHelper.share(mActivity,"", img, shareTitle, audioInfo.getSubName(), shareUrl, shareListener);
    }

    /**
     * Only a successful result changes state; start, error and cancel are just logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.log("AlbumDetailAudioListFragment->onStart>>> : ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The bounds check guards against the list having been reloaded or shortened since
            // currentPosition was set.
            if (currentPosition > -1 && currentPosition < dataList.size()) {
                AlbumAudioHybridBean bean = dataList.get(currentPosition);
                if (bean != null) {
                    AudioInfo audioInfo = bean.getAudioInfo();
                    if (audioInfo != null) {
                        AudioAccessChecker.markShared(audioInfo.getAudioID());
                        // The audio is marked as shared at once, and its row is redrawn after 300
                        // ms through RxSchedulers so the new access state appears.
                        Observable.just(1)
                                .delay(300, TimeUnit.MILLISECONDS)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        accept((Integer) o);
                                    }

                                    // The raw accept casts the emitted value and forwards to this
                                    // typed overload.
                                    public void accept(Integer p) throws Exception {
                                        LogUtils.log("AlbumDetailAudioListFragment->accept>>> : " + dataList.get(currentPosition).getAudioInfo().getName());
                                        AlbumDetailAudioListFragment.this.adapter.notifyItemChanged(currentPosition);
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

    /**
     * Statistics are recorded before the access decision. An audio with payment type above 1 and
     * audition type 2 is handed to the host's locked-audio handler and refused, which requires the
     * host to be an AlbumDetailActivity. A playable row clears the last-played marks. Rows without
     * audio info return true.
     */
    @Override
    public boolean checkPlayable(int position) {
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {

            StoryStatistics.recordAudioEvent(albumDetail, audioInfo,"");

            if (audioInfo.getPaymentType() > 1 && audioInfo.getAuditionType() == 2) {
                ((AlbumDetailActivity) mActivity).onLockedAudioClick();
                return false;
            } else {
                if (lastPlayedPosition > -1) {
                    dataList.get(lastPlayedPosition).setLastPlayed(false);
                    adapter.notifyItemChanged(lastPlayedPosition);
                }
                clLastPlayedAudioContainer.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Records the event against albumDetail only for rows that have audio info; ad and other rows
     * are ignored.
     */
    @Override
    public void reportItemEvent(int position, String eventName) {
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {
            //设置埋点统计的 专辑id/名字
            StoryStatistics.recordAudioEvent(albumDetail, audioInfo,"" + eventName);
        }
    }

    /**
     * With no network it only shows a toast. Otherwise the banner hides at once, and the tag set
     * by showLastPlayed picks the row to play; the first row with that id plays.
     */
    @OnClick(R2.id.tv_last_played_audio)
    public void onClickLastPlayedAudio(View v) {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net);
            return;
        }
        clLastPlayedAudioContainer.setVisibility(View.GONE);
        if (tvLastPlayedAudio.getTag() == null) {
            return;
        }
        long id = (long) tvLastPlayedAudio.getTag();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            AlbumAudioHybridBean bean = dataList.get(i);
            if (bean == null || bean.getAudioInfo() == null) {
                continue;
            }
            if (bean.getAudioInfo().getId() == id) {
                playAudio(bean);
                StoryStatistics.recordAudioEvent(albumDetail, bean.getAudioInfo(), "");
                break;
            }
        }
        // The highlight is cleared even when no row matched the tagged id.
        if (lastPlayedPosition > -1) {
            dataList.get(lastPlayedPosition).setLastPlayed(false);
            adapter.notifyItemChanged(lastPlayedPosition);
        }
    }

    /**
     * Rows whose publish type is 3 go to the restricted-audio handler; other rows are shared and
     * their index is stored for shareListener.
     */
    @Override
    public void onItemMoreClick(int position) {
        AlbumAudioHybridBean bean = dataList.get(position);
        AudioInfo audioInfo = bean.getAudioInfo();
        if (audioInfo != null) {
            if (audioInfo.getPublishTypeIml() == 3) {
                onRestrictedAudioClick(bean);
            } else {
                currentPosition = position;
                shareAudio(dataList.get(position));
            }
        }
    }


    /**
     * Requests one native ad for the current place id. An exception from the presenter is printed
     * and swallowed, so the list still shows without an ad.
     */
    private void loadAd() {
        adParamBuilder = new AdParamBean.Builder();
        adParamBuilder
                .setAppName(getString(R.string.replaceable_string_app_name))
                .setPlaceId(getAdPlaceId())
                .setCount(1);

        try {
            adPresenter.loadNativeAd(adParamBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdManagerInterface getAdManager() {
        return adManager;
    }

    @Override
    public void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface) {
        // Results for other place ids are ignored, so adManager only ever holds the manager for
        // this list's slot.
        if (placeId == getAdPlaceId()) {
            adManager = adManagerInterface;
        }
    }

    @Override
    public void getAdManagerInterfaceFailed(int placeId, String errorString) {

    }

    @Override
    public void getAdConfigSuccess() {

    }

    @Override
    public void getAdConfigFailed(String errorString) {

    }

    @Override
    public boolean isAuthorizedNetwork() {
        return false;
    }

    @Override
    public void onAdFailed(int position) {

    }

    /**
     * adBeans is replaced, not appended to, so reorderAudioList inserts only the latest ads.
     */
    @Override
    public void onAdLoad(List<AdBean> list) {
        adBeans.clear();
        adBeans.addAll(list);
        insertAdItems(list);
    }

    /**
     * The developer setting switches between two place ids: 475 when debug ad data is enabled, 479
     * otherwise.
     */
    private int getAdPlaceId() {
        if (DeveloperHelper.getDefault().getDeveloperBean().isShowDebugAdData()) {
            return 475;
        } else {
            return 479;
        }
    }

    @Override
    public void onAdTimeOut(int position) {

    }

    @Override
    public void onAdInit(int placeId, TimerManagerInterface timerManager) {

    }

    @Override
    public void onAdAnalyse(String errorType, int errorCode, String url, Throwable e) {

    }

    @Override
    public void onAdAnalyse(int placeId, String platformType, int adPosition, String requestId, String messageId) {

    }

    @Override
    public void onAdShow(int adPosition, AdParamBean adParamBean) {

    }

    @Override
    public void onAdShow(int adPosition) {
    }

    @Override
    public void onAdClick(int adPosition, int adNo, String url) {

    }

    @Override
    public void onAdDismiss(int placeId) {

    }

    @Override
    public void onDialogShow(Dialog dialog) {

    }

    @Override
    public void onAccountClick(int adPosition, String url) {

    }

    @Override
    public void onAccountDetachView() {

    }

    /**
     * Set by the host and may be null; getRecyclerView's scroll listener forwards scroll-state
     * changes to it.
     */
    private AnswerEntranceListener scrollBehavior;

    public void setScrollBehavior(AnswerEntranceListener scrollBehavior) {
        this.scrollBehavior = scrollBehavior;
    }


}

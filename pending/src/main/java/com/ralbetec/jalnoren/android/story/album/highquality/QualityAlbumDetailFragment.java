/*
 * Drives a detail screen for one album with two swipeable tabs, an introduction and an audio list,
 * plus header buttons to like, share, sort, download and play the whole album. loadData and
 * refreshPrice read the album id from the fragment arguments and ask the presenter for details.
 * Results come back through the AlbumDetailView callbacks: showAlbumDetail fills the cover and
 * builds the tabs, showPrice stores the payment status, and showRedeemResult applies a like
 * change. The fields albumDetail, albumStatus, playAllActive and playAllPlaying are shared by the
 * click handlers, the EventBus subscribers and the host activity updates. Most handlers assume
 * showAlbumDetail has already created audioListFragment and that showPrice has already set
 * albumStatus.
 */
package com.ralbetec.jalnoren.android.story.album.highquality;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.listen.R2;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumLikeChangedEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumSortChangedEvent;
import com.ralbetec.jalnoren.android.story.album.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailConstract;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailPresenter;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationDialogListener;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationPermissionDialog;
import com.ralbetec.jalnoren.android.story.guides.GuideHelper;
import com.ralbetec.jalnoren.android.story.picbook.book.util.NotificationUtils;
import com.ralbetec.jalnoren.android.story.picbook.book.anim.ClickAnimUtil;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.keys.StatusBarUtils;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.base.behaviors.FixAppBarLayoutBehavior;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.guide.GuideBuilder;
import com.ralbetec.jalnoren.base.guide.GuideDialog;
import com.ralbetec.jalnoren.base.prefs.SharedHelper;
import com.ralbetec.jalnoren.base.util.AnimationHelper;
import app.audio4.AudioPlayer;
import com.ralbetec.jalnoren.base.util.MarqueeUtils;
import app.toast.ToastUtils;
import app.keys.JsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsOpener;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import com.ralbetec.jalnoren.story.answer.AnswerLauncher;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;

/**
 * Detail page of a high-quality album with an introduction tab and an audio list tab.
 */
public class QualityAlbumDetailFragment extends BaseFragment implements AlbumDetailConstract.AlbumDetailView, AnswerEntranceListener {

    /**
     * Host activity, cast from mActivity in initView. It is used to open the buy dialog, report
     * play state, pass on the price and report load success or failure.
     */
    private AlbumDetailActivity albumActivity;
    /**
     * These three values are copied from the fragment arguments in loadData, and again in
     * refreshPrice when the album id there differs. An albumId of 0 stops loadData before any
     * request is sent.
     */
    private int goType;
    private long albumId;
    private String albumName;

    /**
     * Header like button. albumDetail.isLiked() selects "del" or "add" for the presenter request.
     * The liked flag itself is not flipped here; showRedeemResult flips it only after a successful
     * result.
     */
    @OnClick(R2.id.detail_tv_collection)
    public void onClickAlbumLikeImg() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        // A running loadingDrawable means a like request is still waiting for its result, so a
        // second tap is ignored. refreshCollectButton stops the animation once showRedeemResult
        // runs.
        if (albumDetail == null || isDoubleClick() || loadingDrawable.isRunning()) {
            return;
        }
        // Swaps the button icon for the animated loading drawable until refreshCollectButton draws
        // the real icon again.
        showLoadingOn(detail_tv_collection);
        String eventType = "";
        if (albumDetail.isLiked()) {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "del");
            eventType = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "add");
            eventType = "";
        }
        StoryStatistics.onAlbumEvent(albumDetail, null, eventType);

    }

    /**
     * Toolbar copy of the like handler, used while the app bar is collapsed. The spinner goes on
     * the toolbar button, and after a successful change the AlbumLikeChangedEvent handler redraws
     * that icon through updateToolbarState.
     */
    @OnClick(R2.id.toolbar_tv_right_secondary)
    public void onClickToolbarAlbumLikeImg() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        if (albumDetail == null || isDoubleClick() || loadingDrawable.isRunning()) {
            return;
        }
        showLoadingOn(toolbar_tv_right_secondary);
        String eventType = "";
        if (albumDetail.isLiked()) {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "del");
            eventType = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "add");
            eventType = "";
        }
        StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
    }

    /**
     * Builds the share parameter by plain concatenation with no encoding. For id 42, name Tales
     * and price type 2 it gives "42&name=Tales&priceType=2". The title is a fixed text followed by
     * the album name.
     */
    @OnClick(R2.id.toolbar_tv_right)
    public void onClickAlbumShareImg() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        if (albumDetail == null) {
            return;
        }
        String shareUrl=albumDetail.getId()+"";
        shareUrl += "&name="+albumDetail.getName();
        shareUrl += "&priceType="+albumDetail.getPriceType();

        String title = "\u6211\u548c\u5b69\u5b50\u6b63\u5728\u542c\u6545\u4e8b\u300a" + albumDetail.getName() + "";
        ShareHelper.share(mActivity, "", albumDetail.getImg(),
                title, albumDetail.getSummary(), shareUrl);
        StoryStatistics.onAlbumEvent(albumDetail, null, "");
    }

    /**
     * A null albumStatus means showPrice has not run yet, so the tap is ignored. A pay type above
     * 1 opens the buy dialog. Pay types of 1 or less, -1 included, start or toggle play-all.
     */
    @OnClick(R2.id.detail_tv_play_all)
    public void onClickPlayAllImg() {
        if (albumStatus == null) {
            return;
        }
        if (albumStatus.getPayType() > 1) {
            albumActivity.showBuyDialog();
            StoryStatistics.onAlbumEvent(albumDetail, null, "");
            return;
        } else {
            playAll();
        }
    }

    /**
     * State machine over playAllActive and playAllPlaying. Starting from inactive, a tap calls
     * playLastPlayedAudio and sets both flags true. Later taps alternate between refreshPage,
     * taken while playing, and bindLoadCallback, taken while paused, and flip playAllPlaying each
     * time. The callbacks passed in reset the flags when they report no error.
     */
    private void playAll() {
        String eventType = "";
        if (playAllActive) {
            if (playAllPlaying) {
                audioListFragment.refreshPage();
                eventType = "";
            } else {
                audioListFragment.bindLoadCallback(error -> { onPlayAllFinished(error); });
                eventType = "";
            }
            playAllPlaying = !playAllPlaying;
        } else {
            // The network is checked only when starting from the inactive state. Toggling an album
            // that is already active works offline.
            if (!NetworkUtils.isNetworkConnected(mActivity)){
                ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
                return;
            }

            playAllActive = true;
            playAllPlaying = true;
            audioListFragment.playLastPlayedAudio(error -> { onPlayAllStopped(error); });
            eventType = "";
        }
        updatePlayAllButton();
        StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
    }

    /**
     * Clears only the playing flag and keeps play-all active, so the next tap takes the toggle
     * branch and not playLastPlayedAudio. When error is true, the flags stay as they are.
     */
    private void onPlayAllFinished(boolean error) {
        if ( !error ) {
            playAllPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * Resets both flags, so the next tap starts again through playLastPlayedAudio. The button is
     * redrawn only when no error is reported.
     */
    private void onPlayAllStopped(boolean error) {
        if ( !error ) {
            playAllActive = false;
            playAllPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * Starts play-all straight away, with no network or pay-type check. The play button is not
     * redrawn here; that happens when the callback or an AlbumRefreshEvent arrives.
     */
    @Override
    public void hideBuyButton() {
        playAllActive = true;
        playAllPlaying = true;
        audioListFragment.playLastPlayedAudio(error -> { onPlayAllPaused(error); });
    }

    /**
     * Same reset as onPlayAllStopped: both flags go false and the button is redrawn, but only when
     * no error is reported.
     */
    private void onPlayAllPaused(boolean error) {
        if ( !error ) {
            playAllActive = false;
            playAllPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * albumStatus must already be set by showPrice, because it is read here without a null check.
     * Pay type 1 shows a fixed warning toast, above 1 opens the buy dialog, and 0 or below
     * (including -1) falls through to the audio list call.
     */
    @OnClick(R2.id.detail_tv_download)
    public void onClickDownloadAllImg() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        int paidType = albumStatus.getPayType();
        String eventType = "";
        if (paidType > 0) {
            if (paidType == 1) {
                ToastUtils.showWarningToast(mActivity, "\u9650\u65f6\u514d\u8d39\u4e0d\u80fd\u4e0b\u8f7d\uff01");
            } else {
                albumActivity.showBuyDialog();
            }
            StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
            return;
        }
        audioListFragment.stopLoadingAnimation();
        StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
    }

    /**
     * Any value other than 1 becomes 1, and 1 becomes 2. The button is redrawn first, then the new
     * order is passed to the audio list.
     */
    @OnClick(R2.id.detail_tv_sort)
    public void onClickSortImg() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        String eventType = "";
        if (sortOrder == 1) {
            sortOrder = 2;
            eventType = "";
        } else {
            sortOrder = 1;
            eventType = "";
        }
        updateSortButton();
        audioListFragment.changeSortType(sortOrder);
        StoryStatistics.onAlbumEvent(albumDetail, null, "" + eventType);
    }

    /**
     * Order 1 shows the descending icon and any other value shows the ascending one. Bounds must
     * be set by hand because setCompoundDrawables draws a drawable with empty bounds as nothing.
     */
    private void updateSortButton() {
        String eventType = "";

        Drawable sortDrawable = null;
        if (sortOrder == 1) {
            eventType = "";
            sortDrawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_desc);
        } else {
            eventType = "";
            sortDrawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_asc);
        }
        sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
        detail_tv_sort.setCompoundDrawables(sortDrawable, null, null, null);
        detail_tv_sort.setText(eventType);
    }

    /**
     * Sort changes made elsewhere only redraw the button here and do not call changeSortType. That
     * avoids sending the same change back to the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSortChangedEvent event) {
        sortOrder = event.sortType;
        updateSortButton();
    }

    /**
     * Play-all counts as active when the event reports it started, or when the audio list's play
     * list key equals the event's album name. The button is redrawn only for pay types of 1 or
     * less, but the activity always gets the new state. This handler needs audioListFragment and
     * albumStatus to be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumRefreshEvent event) {
        playAllActive = event.playAllStarted
                || audioListFragment.getPlayListKey().equals(event.albumName);
        playAllPlaying = event.playing;
        if (albumStatus.getPayType() <= 1) {
            updatePlayAllButton();
        }
        albumActivity.updatePlayState(playAllActive, playAllPlaying);
    }

    /**
     * The pause icon appears only when play-all is both active and playing; every other state
     * shows the play-all icon. Bounds are set for the same reason as in updateSortButton.
     */
    private void updatePlayAllButton() {
        String eventType = "";
        Drawable playDrawable = null;
        if (playAllActive) {
            if (playAllPlaying) {
                playDrawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_pause);
                eventType = "";
            } else {
                playDrawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
                eventType = "";
            }
        } else {
            playDrawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
            eventType = "";
        }
        playDrawable.setBounds(0, 0, playDrawable.getMinimumWidth(), playDrawable.getMinimumHeight());
        detail_tv_play_all.setCompoundDrawables(playDrawable, null, null, null);
        detail_tv_play_all.setText(eventType);
    }

    /**
     * Checks the network, then toggles audition playback through togglePlay.
     */
    @Override
    public void showBuyButton() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        togglePlay();
    }

    /**
     * Uses the same two flags and branch layout as playAll, but starts with playAuditionAudio and
     * reports state to the activity instead of redrawing the local button. Because the flags are
     * shared, both paths see each other's state.
     */
    private void togglePlay() {
        String eventType = "";
        if (playAllActive) {
            if (playAllPlaying) {
                audioListFragment.refreshPage();
                eventType = "";
            } else {
                audioListFragment.bindLoadCallback(error -> { onAlbumPaused(error); });
                eventType = "";
            }
            playAllPlaying = !playAllPlaying;
        } else {
            playAllActive = true;
            playAllPlaying = true;
            audioListFragment.playAuditionAudio(error -> { onAlbumStopped(error); });
            eventType = "";
        }
        albumActivity.updatePlayState(playAllActive, playAllPlaying);
        StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
    }

    /**
     * On success, clears only the playing flag and pushes the state to the activity. When error is
     * true, nothing changes.
     */
    private void onAlbumPaused(boolean error) {
        if ( !error ) {
            playAllPlaying = false;
            albumActivity.updatePlayState(playAllActive, playAllPlaying);
        }
    }

    /**
     * On success, resets both flags, so the next togglePlay call starts audition playback again.
     */
    private void onAlbumStopped(boolean error) {
        if ( !error ) {
            playAllActive = false;
            playAllPlaying = false;
            albumActivity.updatePlayState(playAllActive, playAllPlaying);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * appBarBehavior is created in bindEventListener and installed again in showQCardIcon.
     * scrollRange is the 400px dimension, compared with the app bar offset. collectIconOffset is
     * 0.44 of the 198px dimension; if that resolves to 198 pixels, the offset is 87.12 pixels.
     */
    private FixAppBarLayoutBehavior appBarBehavior;
    private int scrollRange;
    private float collectIconOffset;

    /**
     * tabTitles and tabFragments are filled together in setupTabs, with index 0 for the
     * introduction and 1 for the audio list. The adapter reads its count from tabTitles and its
     * pages from tabFragments, so both must have the same length.
     */
    private SectionsPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Created once in setupTabs and reused while the fragment lives. showGuide, showQCardIcon and
     * onPageSelected dereference it.
     */
    private QualityAlbumDetailIntroductionFragment introductionFragment;

    // Loading animation shown on the like buttons while a request runs
    AnimationDrawable loadingDrawable;

    /**
     * The toolbar and header views below are bound by ButterKnife before initView runs. The null
     * checks on them guard against layouts that lack a view.
     */
    @BindView(R2.id.listen_common_toolbar_left_tv)
    TextView toolbar_tv_left;
    @BindView(R2.id.listen_common_toolbar_title_tv)
    TextView toolbar_tv_title;
    @BindView(R2.id.listen_common_toolbar_right_tv)
    TextView toolbar_tv_right;

    @BindView(R2.id.listen_common_toolbar_right_secondary_tv)
    TextView toolbar_tv_right_secondary;

    @BindView(R2.id.detail_appbar)
    AppBarLayout appBarLayout;

    @BindView(R2.id.detail_viewpager)
    ViewPager detail_viewpager;
    @BindView(R2.id.detail_tv_name)
    TextView detail_tv_name;
    @BindView(R2.id.detail_tv_share)
    TextView detail_tv_share;
    @BindView(R2.id.detail_tv_collection)
    TextView detail_tv_collection;
    @BindView(R2.id.detail_tv_download)
    TextView detail_tv_download;
    @BindView(R2.id.detail_tv_play_all)
    TextView detail_tv_play_all;
    @BindView(R2.id.detail_tv_sort)
    TextView detail_tv_sort;
    @BindView(R2.id.detail_v_divider)
    View v_divider;
    @BindView(R2.id.detail_cl_content_control)
    View detail_cl_content_control;
    @BindView(R2.id.detail_tabLayout)
    CustomIndicatorTabLayout detail_tabLayout;
    @BindView(R2.id.listen_common_toolbar_v_top)
    View toolbar_v_top;

    @BindView(R2.id.iv_answer_entrance)
    ImageView ivAnswerEntrance;

    /**
     * entranceAnimPending is true while the answer entrance sits in its resting position
     * (translation 0). It goes false after the button slides out by collectIconOffset.
     * entranceDisposable holds the pending delayed slide-back so a newer tab change can cancel it.
     */
    private boolean entranceAnimPending = false;
    private long entranceDelayMs = 300;
    private Disposable entranceDisposable;


    /**
     * Album parsed from the "album" JSON argument. It is used only to prefer its img2 cover in
     * loadCover, and is reset to null when refreshPrice sees a new album id.
     */
    private AlbumInfo albumInfo = null;
    /**
     * Set only by showAlbumDetail with a non-null value. Handlers that run before the first load
     * either return early or catch the resulting exception.
     */
    private AlbumInfo albumDetail;
    private QualityAlbumDetailAudioListFragment audioListFragment;
    private Animation shareAnimation;
    private RequestOptions glideOptions;
    /**
     * guideShown blocks a second guide within this fragment. guideDisposable holds the 2700 ms
     * delay from setupTabs so onDestroyView can cancel it.
     */
    private boolean guideShown = false;
    private Disposable guideDisposable;

    // Sort order of the audio list, toggled between 1 and 2
    private int sortOrder = 1;

    // Play/pause all button states
    private boolean playAllActive = false;
    private boolean playAllPlaying = false;

    /**
     * Looked up with findViewById in initToolbar instead of being bound, and used by loadCover as
     * the Glide target.
     */
    ImageView blurBgView;

    @BindView(R2.id.iv_paid_icon)
    ImageView ivPaidIcon;
    /**
     * Set by showPrice. Pay type 1 hides the download button, values above 1 lead to the buy
     * dialog, and -1 shows the paid icon.
     */
    private AlbumPrice albumStatus;

    /**
     * albumChanged is set by refreshPrice and read by setupTabs. pageSelectedOnce keeps the first
     * onPageSelected call from being reported.
     */
    private boolean albumChanged = false;
    private boolean pageSelectedOnce = false;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Protected, so a subclass can override it to return another presenter for initPresenter.
     */
    protected AlbumDetailConstract.Presenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_quality_fragment;
    }

    @Override
    public void showErr(NetworkError error) {
        ToastUtils.showWarningToast(mActivity, error.message);
    }

    /**
     * Registers for EventBus here; onDestroy unregisters. The loading drawable is fetched once and
     * shared by both like buttons, so only one spinner state exists at a time.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        albumActivity = (AlbumDetailActivity) mActivity;
        glideOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
        loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(
                mActivity, R.drawable.story_album_detail_collection_loading);
        initToolbar();
        // Both dimensions are read once here and reused by the entrance animation and the app bar
        // offset check.
        collectIconOffset = getResources().getDimensionPixelOffset(R.dimen.swdp_198px) * 0.44f;
        scrollRange = getContext().getResources().getDimensionPixelOffset(R.dimen.swdp_400px);

        // Marks the entrance as at rest and sets its translation to 0 over 1 ms, matching what
        // scheduleEntranceAnimation checks for later.
        entranceAnimPending = true;
        ClickAnimUtil.translate(ivAnswerEntrance, 1, false, 0.0f);
    }

    /**
     * Reloads only when the argument album id differs from the current one. albumChanged stays set
     * so setupTabs retitles the audio tab and forwards the flag in AlbumDataEvent. Any exception,
     * such as missing arguments, is printed and swallowed.
     */
    @Override
    public void refreshPrice() {
        try {
            albumChanged = getArguments().getLong("album_id") != albumId;
            if (albumChanged) {
                goType = getArguments().getInt("go_type");
                albumId = getArguments().getLong("album_id");
                albumName = getArguments().getString("album_name");
                albumInfo = null;
                ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty or missing "album" argument leaves albumInfo null. An albumId of 0 returns before
     * any request, so the screen is left unfilled.
     */
    @Override
    public void loadData() {
        goType = getArguments().getInt("go_type");
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        if (TextUtils.isEmpty(getArguments().getString("album", ""))) {
            albumInfo = null;
        } else {
            albumInfo = JsonUtils.fromJson(getArguments().getString("album", ""), AlbumInfo.class);
        }
        if (albumId == 0) {
            return;
        }

        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);
    }

    /**
     * Reloads details with the flag set to false and refreshes the audio list silently.
     * audioListFragment must already exist.
     */
    @Override
    public void showCollectState() {
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, false);
        audioListFragment.loadDataSilently();
    }


    /**
     * Returns early if the views were not bound. The global layout listener removes itself on its
     * first call, so cancelLightStatusBar runs only once, after the first layout.
     */
    @Override
    protected void bindEventListener() {
        if (appBarLayout == null || detail_viewpager == null) {
            return;
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarBehavior = new FixAppBarLayoutBehavior();
        layoutParams.setBehavior(appBarBehavior);
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((BaseActivity) getActivity()).cancelLightStatusBar();
            }
        });

        // Every offset change goes to onAppBarOffsetChanged, which switches the toolbar look and
        // the scroll listener.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> QualityAlbumDetailFragment.this.onAppBarOffsetChanged(layout, i));

        detail_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tab 0 gets a 552px app bar and any other tab gets 642px, set through new layout
            // params. Selecting tab 1 stops playback in the introduction. The label remains unset
            // for tabs other than 0.
            @Override
            public void onPageSelected(int position) {
                if (appBarLayout == null) {
                    return;
                }
                int height = (int) getResources().getDimension(R.dimen.swdp_642px);
                String eventType = "";
                if (position == 0) {
                    height = (int) getResources().getDimension(R.dimen.swdp_552px);
                    eventType = "";
                }
                if (position==1) {
                    introductionFragment.stopPlayback();
                }
                CoordinatorLayout.LayoutParams swipeRefreshLayoutLayoutParams = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                appBarLayout.setLayoutParams(swipeRefreshLayoutLayoutParams);
                // The first selection comes from setup and is not reported
                if (pageSelectedOnce) {
                    StoryStatistics.onAlbumEvent(albumDetail, null, eventType);
                }
                pageSelectedOnce = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Switches the toolbar between its expanded and collapsed look while the app bar scrolls.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int i) {
        // The offset is 0 when fully expanded and negative while collapsing. At exactly
        // -scrollRange (fully collapsed), this fragment stops listening to the behavior's scroll.
        if (Math.abs(i) == scrollRange) {
            appBarBehavior.setScrollListener(null);
        } else {
            appBarBehavior.setScrollListener(QualityAlbumDetailFragment.this);
        }

        if (toolbar_tv_title == null) {
            return;
        }
        try {
            String currentTitle = toolbar_tv_title.getText().toString();
            // Less than 300px scrolled means the expanded look: title cleared, white back icon,
            // plain share icon, light status bar off. For example, offset -350 against a 300 pixel
            // threshold takes the collapsed branch. Each branch acts only when the title is not
            // already in its target state and updateToolbarState reports a visibility change.
            if (i > -(int) getResources().getDimension(R.dimen.swdp_300px)) {
                if (!"".equals(currentTitle)) {
                    if (updateToolbarState(View.INVISIBLE)) {
                        toolbar_tv_title.setText("");
                        toolbar_tv_title.setPadding( 0, 0, 0, 0);
                        toolbar_tv_title.setSelected(false);
                        Drawable backDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back_white);
                        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
                        toolbar_tv_left.setCompoundDrawables(backDrawable, null, null, null);
                        Drawable shareDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share);
                        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
                        toolbar_tv_right.setCompoundDrawables(shareDrawable, null, null, null);
                        toolbar_tv_right.setVisibility(View.VISIBLE);

                        ((BaseActivity) getActivity()).cancelLightStatusBar();
                    }
                }
            }
            else if (!albumDetail.getName().equals(currentTitle)) {
                if (updateToolbarState(View.VISIBLE)) {
                    toolbar_tv_title.setText(albumDetail.getName());
                    // Names longer than 11 characters get 70px of right padding for the marquee.
                    if(albumDetail.getName().length() > 11){
                        toolbar_tv_title.setPadding( 0, 0,getResources().getDimensionPixelSize(R.dimen.swdp_70px), 0);
                    }
                    toolbar_tv_title.setSelected(true);
                    MarqueeUtils.startMarquee(toolbar_tv_title);
                    Drawable backDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back);
                    backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
                    toolbar_tv_left.setCompoundDrawables(backDrawable, null, null, null);
                    Drawable shareDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share_yellow);
                    shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
                    toolbar_tv_right.setCompoundDrawables(shareDrawable, null, null, null);

                    ((BaseActivity) getActivity()).changeToLightStatusBar();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new animation and restarts it on the share button.
     */
    private void showShareAnimation() {
        if (toolbar_tv_right == null) {
            return ;
        }
        shareAnimation = AnimationHelper.createAnimation(5, 5, 3000, 3000);
        startShareAnimation();
    }

    private void hideShareButton() {
        if (toolbar_tv_right == null) {
            return ;
        }
        toolbar_tv_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels the previous animation first, so only one runs on the share button.
     */
    private void startShareAnimation() {
        stopShareAnimation();
        if (shareAnimation != null) {
            toolbar_tv_right.setAnimation(shareAnimation);
            shareAnimation.start();
        }
    }

    private void stopShareAnimation() {
        if (shareAnimation != null) {
            shareAnimation.cancel();
        }
    }

    /**
     * Sets the top spacer to the status bar height so the toolbar content sits below the status
     * bar. It also gives every toolbar button its expanded-state icon.
     */
    private void initToolbar() {
        blurBgView = rootView.findViewById(R.id.listen_album_detail_iv_blur_bg);
        if (toolbar_v_top != null) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(mActivity));
            toolbar_v_top.setLayoutParams(params);
        }

        if (toolbar_tv_right != null) {
            Drawable shareDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share);
            shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
            toolbar_tv_right.setCompoundDrawables(shareDrawable, null, null, null);
            showShareAnimation();
        }

        if (toolbar_tv_title != null) {
            toolbar_tv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setText("");
        }

        if (toolbar_tv_left != null) {
            toolbar_tv_left.setVisibility(View.VISIBLE);
            toolbar_tv_left.setText("");
            Drawable backDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back_white);
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(backDrawable, null, null, null);
            toolbar_tv_left.setOnClickListener(view -> onBackClick(view));
        }
    }

    private void onBackClick(View view) {
        mActivity.finish();
    }

    /**
     * Updates the toolbar's secondary like button and the icons beside it.
     * @param newState visibility for the secondary like button, View.VISIBLE or View.INVISIBLE
     * @return true if the visibility changed, false otherwise
     */
    private boolean updateToolbarState(int newState) {
        // The collapsed state hides the paid icon. The expanded state shows it according to the
        // price, and leaves it as it is when the price is unknown.
        if (newState == View.VISIBLE) {
            hidePaidIcon();
        } else {
            updatePaidIconForState();
        }
        int oldVisibility = toolbar_tv_right_secondary.getVisibility();
        Object oldIconTag = toolbar_tv_right_secondary.getTag();
        // The tag stores the liked state last drawn, as a Boolean, so the drawable is reloaded
        // only when the state differs or has never been drawn (null tag).
        if (oldIconTag == null || albumDetail.isLiked() != ((Boolean) oldIconTag).booleanValue()) {
            Drawable likeDrawable = null;
            if (albumDetail.isLiked()) {
                likeDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collected);
            } else {
                likeDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collect);
            }
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            toolbar_tv_right_secondary.setCompoundDrawables(likeDrawable, null, null, null);
            toolbar_tv_right_secondary.setTag(albumDetail.isLiked());
        }
        // The liked icon and the paid icon are updated even when the visibility does not change.
        // Callers use the false result to skip their own redraw.
        if (oldVisibility == newState) {
            return false;
        }

        if (newState == View.INVISIBLE) {
            hideShareButton();
        } else {
            showShareAnimation();
        }
        toolbar_tv_right_secondary.setVisibility(newState);
        // Always sets the yellow share icon. In the expanded branch of onAppBarOffsetChanged, the
        // caller then replaces it with the plain share icon.
        if (toolbar_tv_right != null) {
            Drawable shareDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share_yellow);
            shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
            toolbar_tv_right.setCompoundDrawables(shareDrawable, null, null, null);
        }

        return true;
    }

    /**
     * Creates the tabs on first load, or refreshes them when the album data changes.
     * @param albumDetail the loaded album
     */
    private void setupTabs(AlbumInfo albumDetail) {
        // A title prefix is chosen for category ids 2, 8, 10 and 3. The audio tab title is the
        // prefix, the audio count and ")"; for 12 audios, that is the prefix followed by "12)".
        String count = "";
        if (2 == albumDetail.getCategoryId()) {
            count = "";
        } else if (8 == albumDetail.getCategoryId()) {
            count = "";
        } else if (10 == albumDetail.getCategoryId()) {
            count = "";
        } else if (3 == albumDetail.getCategoryId()) {
            count = "";
        }

        // Once both tab fragments exist, later loads only post AlbumDataEvent, and retitle the
        // audio tab when the album changed. The fragments are not rebuilt.
        if (introductionFragment != null && audioListFragment != null) {
            EventBus.getDefault().post(new AlbumDataEvent(albumDetail, albumChanged));
            if (albumChanged) {
                tabTitles[1] = count + albumDetail.getAudioCount() + ")";
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }

        tabTitles = new String[]{"", count + albumDetail.getAudioCount() + ")"};
        introductionFragment = new QualityAlbumDetailIntroductionFragment();

        // Both child fragments get this fragment's arguments bundle, extended with the
        // introduction text, detail items and category id.
        Bundle bundle = getArguments();
        bundle.putString("album_introduction", albumDetail.getAlbumDes());
        bundle.putParcelableArrayList("quality_album_detail_items", albumDetail.getDetailItems());
        introductionFragment.setArguments(bundle);

        audioListFragment = new QualityAlbumDetailAudioListFragment();
        bundle = getArguments();
        bundle.putInt("cate_id", albumDetail.getCategoryId());
        audioListFragment.setArguments(bundle);
        audioListFragment.injectVDividerView(v_divider);

        tabFragments.clear();
        tabFragments.add(introductionFragment);
        tabFragments.add(audioListFragment);
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        detail_tabLayout.setupWithViewPager(detail_viewpager);
        detail_viewpager.setAdapter(pagerAdapter);

        // First visit of this album opens the introduction tab and shows the guide
        if (SharedHelper.get("ALBUM_FIRST_ENTER").getBoolean(albumId + "", true)) {
            StoryStatistics.onAlbumEvent(albumDetail, null, "");
            selectTab(0);
            if (appBarLayout != null) {
                int height = (int) getResources().getDimension(R.dimen.swdp_552px);
                CoordinatorLayout.LayoutParams swipeRefreshLayoutLayoutParams = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                appBarLayout.setLayoutParams(swipeRefreshLayoutLayoutParams);
            }
            guideDisposable = Observable.just(1)
                    .delay(2700, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer ignored) throws Exception {
                            QualityAlbumDetailFragment.this.showGuide();
                        }
                    });
        } else {
            selectTab(1);
        }

        StoryStatistics.onAlbumEvent(albumDetail, null, "");
    }
    /**
     * Changes tab only when needed, so an already selected tab gets no extra onPageSelected call.
     * The tab at targetTab must exist.
     */
    public void selectTab(int targetTab) {
        if (detail_viewpager.getCurrentItem() != targetTab) {
            detail_tabLayout.getTabAt(targetTab).select();
            detail_viewpager.setCurrentItem(targetTab);
        }
    }

    /**
     * Returns early when getImg is null, even though the image loaded is getImg2, or albumInfo's
     * img2 when that is non-empty. A ".gif" anywhere in the URL, in any letter case, makes Glide
     * decode it as an animated GIF.
     */
    private void loadCover(AlbumInfo albumDetail) {
        try {
            if (albumDetail == null || albumDetail.getImg() == null) {
                return;
            }

            String imgUrl = albumDetail.getImg2();
            // Prefer the cover passed in with the arguments
            if (albumInfo != null && !TextUtils.isEmpty(albumInfo.getImg2())) {
                imgUrl = albumInfo.getImg2();
            }

            if (imgUrl != null && imgUrl.toLowerCase().indexOf(".gif") > -1) {
                Glide.with(mActivity).asGif().load(imgUrl).apply(glideOptions).into(blurBgView);
            } else {
                Glide.with(mActivity).load(imgUrl).apply(glideOptions).into(blurBgView);
            }
            detail_tv_name.setText(albumDetail.getName());

            refreshCollectButton();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three guards apply: the app-wide flag in NotificationUtils, a missing introduction fragment,
     * and this fragment's guideShown. Both flags are set before the dialog is built, so a failure
     * during setup still counts as shown.
     */
    private void showGuide() {

        if(NotificationUtils.isAlbumGuideShown()){
            return;
        }
        if (introductionFragment == null || guideShown) {
            return;
        }

        NotificationUtils.setAlbumGuideShown();
        guideShown = true;

        GuideBuilder builder = new GuideBuilder();
        GuideHelper helper = new GuideHelper();
        // Highlights v_divider with a transparent mask and blocks touches outside the guide. The
        // listener forwards show and dismiss to GuideHelper and NotificationUtils.
        builder.setTargetView(v_divider)
                .setMaskAlpha(0)
                .setHighlightCorner(4)
                .setHighlightPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShown() {
                        helper.onGuideShown();
                    }

                    @Override
                    public void onDismiss() {
                        NotificationUtils.onAlbumGuideDismissed();
                        helper.onGuideDismissed();
                    }
                });
        builder.addComponent(helper);
        GuideDialog guideDialog = builder.create();
        guideDialog.setCheckLocationInWindow(false);
        guideDialog.show(mActivity);
        // Close the guide automatically after a while
        Observable.just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> guideDialog.dismiss());
    }


    /**
     * Shows the base error view and tells the activity that loading failed.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        albumActivity.onAlbumLoadFailed();
    }

    /**
     * An offline state only shows a toast and does not stop the update. albumDetail must be stored
     * before loadCover and setupTabs, which read it. setupTabs must run before setAlbumDetail
     * because it creates audioListFragment on the first load.
     */
    @Override
    public void showAlbumDetail(AlbumInfo albumDetail) {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
        }
        if (albumDetail == null) {
            return;
        }

        albumActivity.onAlbumLoaded();
        this.albumDetail = albumDetail;

        loadCover(albumDetail);
        setupTabs(albumDetail);

        audioListFragment.setAlbumDetail(albumDetail);
    }

    /**
     * On success, flips liked locally, shows a toast for the new state, and posts
     * AlbumLikeChangedEvent, which this fragment also receives to redraw the toolbar icon. The
     * finally block always redraws the header button, which also stops the spinner after a failed
     * request.
     */
    @Override
    public void showRedeemResult(boolean result) {
        try {
            if (result) {
                albumDetail.setLiked(!albumDetail.isLiked());
                if (albumDetail.isLiked()) {
                    ToastUtils.showToast(mActivity,"\u5df2\u6dfb\u52a0\u5230\u6211\u7684\u8ba2\u9605");
                    showNotificationDialog();
                } else {
                    ToastUtils.showToast(mActivity,"");
                }
                EventBus.getDefault().post(new AlbumLikeChangedEvent(albumDetail.getId(), albumDetail.isLiked()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            refreshCollectButton();
        }
    }

    /**
     * Stores the price for the play, download and refresh handlers and forwards it to the
     * activity. Pay type 1 hides the download button.
     */
    @Override
    public void showPrice(AlbumPrice albumPrice) {
        this.albumStatus = albumPrice;
        albumActivity.setAlbumPrice(albumPrice);
        if (1 == albumPrice.getPayType()) {
            detail_tv_download.setVisibility(View.GONE);
        } else {
            detail_tv_download.setVisibility(View.VISIBLE);
        }

        updatePaidIcon();
    }

    /**
     * Shows the paid icon only for paid albums, hides it when the price is unknown.
     */
    private void updatePaidIcon() {
        // Only pay type -1 shows the icon. Other values, and a missing price, hide it.
        if (albumStatus != null) {
            if (albumStatus.getPayType() == -1) {
                ivPaidIcon.setVisibility(View.VISIBLE);
            } else {
                ivPaidIcon.setVisibility(View.GONE);
            }
        } else {
            ivPaidIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updatePaidIcon, except that a null albumStatus leaves the icon as it is.
     */
    private void updatePaidIconForState() {
        if (albumStatus != null) {
            if (albumStatus.getPayType() == -1) {
                ivPaidIcon.setVisibility(View.VISIBLE);
            } else {
                ivPaidIcon.setVisibility(View.GONE);
            }
        }
    }

    private void hidePaidIcon() {
        ivPaidIcon.setVisibility(View.GONE);
    }

    @OnClick(R2.id.iv_answer_entrance)
    public void onClickAnswerEntrance() {
        if (!NetworkUtils.isNetworkConnected(mActivity)){
            ToastUtils.showWarningToast(mActivity, R.string.common_no_net);
            return;
        }
        Bundle bundle = new Bundle();
        // The cast keeps only the low 32 bits of the id; for example, 2147483648 becomes
        // -2147483648.
        bundle.putInt("album_id", (int) albumId);
        bundle.putString("from_page", "");
        AnswerLauncher.INSTANCE.start(bundle);
        // Pause playback shortly after the answer page is opened
        Observable.timer(150L, TimeUnit.MILLISECONDS).subscribe(aLong -> MediaManager.getInstance().pause());
        StoryStatistics.onAlbumEvent(albumDetail, null, "");
    }

    /**
     * Installs the behavior again on the app bar's current layout params. An empty URL or no
     * network hides the entrance and detaches this fragment as scroll listener from the behavior
     * and both tabs. Otherwise the image is loaded and all three are attached. Both tab fragments
     * must already exist.
     */
    @Override
    public void showQCardIcon(String QCardUrl){
        boolean isInOffline = !NetworkUtils.isNetworkConnected(getContext());
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(appBarBehavior);
        if (TextUtils.isEmpty(QCardUrl) || isInOffline) {
            ivAnswerEntrance.setVisibility(View.GONE);
            appBarBehavior.setScrollListener(null);
            audioListFragment.setScrollListener((AnswerEntranceListener) null);
            introductionFragment.setScrollListener(null);
            return;
        }
        // The ".gif" check here is case-sensitive, unlike the check in loadCover.
        if (QCardUrl.endsWith(".gif")) {
            Glide.with(getContext())
                    .asGif()
                    .load(QCardUrl)
                    .into(ivAnswerEntrance);
        } else {
            Glide.with(getContext())
                    .load(QCardUrl)
                    .into(ivAnswerEntrance);
        }
        ivAnswerEntrance.setVisibility(View.VISIBLE);
        appBarBehavior.setScrollListener(QualityAlbumDetailFragment.this);
        audioListFragment.setScrollListener(QualityAlbumDetailFragment.this);
        introductionFragment.setScrollListener(QualityAlbumDetailFragment.this);
    }

    // Entrance button animator based on tab index
    @Override
    public void onTabStateChanged(int index, boolean isReachBottom) {
        // Cancels a pending slide-back, so rapid tab changes keep only the latest request.
        if (entranceDisposable != null && !entranceDisposable.isDisposed()) {
            entranceDisposable.dispose();
        }
        // Index 0 schedules the slide-back into the resting position after entranceDelayMs. Any
        // other index slides the button out by collectIconOffset over 500 ms, but only if it is at
        // rest, so repeated calls do not animate again.
        if (index == 0) {
            scheduleEntranceAnimation();
        } else {
            if (entranceAnimPending) {
                entranceAnimPending = false;
                ClickAnimUtil.translate(ivAnswerEntrance, 500, false, collectIconOffset);
            }
        }
    }

    // Entrance button animator - schedule
    private void scheduleEntranceAnimation() {
        // onSubscribe stores the disposable so onTabStateChanged can cancel the delay. onComplete
        // slides the button back over 750 ms, but only if it is not already at rest.
        Observable.just(1)
                .delay(entranceDelayMs, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        entranceDisposable = d;
                    }
                    @Override
                    public void onNext(Integer integer) {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        if (!entranceAnimPending) {
                            entranceAnimPending = true;
                            ClickAnimUtil.translate(ivAnswerEntrance, 750, false, 0.0f);
                        }
                    }
                });
    }

    private void showNotificationDialog() {
        // Runs only when NotificationUtils allows it. The show is recorded first, and the label
        // derived from the show count tags every analytics event this dialog sends.
        if (NotificationUtils.shouldShowPermissionDialog(getContext())) {
            NotificationUtils.recordDialogShown();
            final String name = NotificationUtils.getCountLabel(NotificationUtils.getDialogShowCount());
            NotificationDialogListener dialogListener = new NotificationDialogListener() {
                @Override
                public void onClose() {
                    AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","",name);
                }
                @Override
                public void onConfirm(boolean allowNotification) {
                    // Opens the system notification settings whatever the checkbox state;
                    // allowNotification only selects which analytics event is recorded.
                    new NotificationSettingsOpener(mActivity).open();
                    if (allowNotification) {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u5f00\u542f\u901a\u77e5(\u52fe\u9009\u4e0d\u518d\u63d0\u793a)",name);
                    } else {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u5f00\u542f\u901a\u77e5",name);
                    }
                }
                @Override
                public void onCancel(boolean rememberChoice) {
                    // Stores the remember-choice flag before recording which cancel path was
                    // taken.
                    NotificationUtils.setNoMoreReminder(rememberChoice);
                    if (rememberChoice) {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","",name);
                    } else {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","",name);
                    }
                }
                @Override
                public void onNoMoreReminderChecked(boolean allowNotification) {
                    if (allowNotification) {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u52fe\u9009\u4e0d\u518d\u63d0\u793a",name);
                    } else {
                        AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u53d6\u6d88\u52fe\u9009\u4e0d\u518d\u63d0\u793a",name);
                    }
                }
            };
            NotificationPermissionDialog dialog = new NotificationPermissionDialog(getContext(),
                    "","",
                    getResources().getString(R.string.listen_notification_open_tips),
                    dialogListener, true, true, false, false, 0.8f
            );
            // The appearance event is recorded before show(), so it is logged even if showing
            // fails.
            AnalysisManager.getInstance().recordEvent("\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97","\u51fa\u73b0\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97", name);
            dialog.show();
        }
    }

    /**
     * Pages come from tabFragments by position and the count from tabTitles. getPageTitle returns
     * null for positions past the titles.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
        @Override
        public int getCount() {
            return tabTitles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if (position < tabTitles.length)
                return tabTitles[position];
            return null;
        }
    }
    /**
     * Releases the audio player, cancels the delayed guide if it is still pending, stops the share
     * animation and detaches the audio list's scroll listener. EventBus stays registered until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.release();
        if (guideDisposable != null && !guideDisposable.isDisposed()) {
            guideDisposable.dispose();
        }
        if(toolbar_tv_right != null) {
            toolbar_tv_right.clearAnimation();
        }
        if(audioListFragment != null) {
            audioListFragment.setScrollListener((AnswerEntranceListener) null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumLikeChangedEvent event) {
        // Ignores events for other albums. albumDetail must already be loaded. Passing the current
        // visibility leaves visibility unchanged, but the tag comparison in updateToolbarState
        // still redraws the toolbar like icon.
        if (albumDetail.getId() == event.albumId) {
            albumDetail.setLiked(event.liked);
            refreshCollectButton();
            updateToolbarState(toolbar_tv_right_secondary.getVisibility());
        }
    }

    /**
     * Stops the shared spinner first, then draws the liked or unliked icon. Liked uses 24px left
     * padding and 4px icon padding; unliked uses 30px and 10px. Both use 10px of bottom padding.
     * Errors, such as a null albumDetail, are printed and ignored.
     */
    private void refreshCollectButton() {
        try {
            stopLoadingAnimation();
            Resources resources = mActivity.getResources();
            String eventType = "";
            Drawable likeDrawable = null;
            int likePadding = 0;
            if (albumDetail.isLiked()) {
                likeDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collected);
                eventType = "";
                likePadding = resources.getDimensionPixelSize(R.dimen.swdp_24px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_4px));
            } else {
                likeDrawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collect);
                eventType = "";
                likePadding = resources.getDimensionPixelSize(R.dimen.swdp_30px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_10px));
            }
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            detail_tv_collection.setCompoundDrawables(likeDrawable, null, null, null);
            detail_tv_collection.setText(eventType);
            int topPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_10px);
            detail_tv_collection.setPadding(likePadding, 0, 0, topPadding);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // The click interval is tracked, but a click is never treated as a double click
    private boolean isDoubleClick() {
        long clickTime = System.currentTimeMillis();
        boolean isDouble = clickTime - lastClickTime < 800;
        lastClickTime = clickTime;
        return false;
    }
    private long lastClickTime = 0;

    /**
     * Puts the single shared loadingDrawable on the given button and starts it. Its running state
     * is what the like handlers check to ignore extra taps.
     */
    private void showLoadingOn(TextView textView) {
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        textView.setCompoundDrawables(loadingDrawable, null, null, null);
        startLoadingAnimation();
    }

    private void stopLoadingAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    private void startLoadingAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    /**
     * Returns null until showAlbumDetail has received an album.
     */
    @Override
    public AlbumInfo getAlbumDetail() {
        return albumDetail;
    }
}

/*
 * Shows a detail page of videos whose presenter, list model and request form are chosen from the
 * "video_from" argument. onViewCreated reads the arguments that createInstance wrote and sizes the
 * layout for the device class. It then wires the slide layout, side page and audio control, binds
 * a presenter to a new model or to one handed over through AwemeManager or DetailParamHolder, and
 * clears both holders. The owned DetailFragmentPanel renders items and calls back into loadMore,
 * refresh and deleteAweme, which reach the presenter through requestData. EventBus handlers on the
 * main thread update controller state, back-button alpha, progress-bar alpha and playback, and
 * onDestroyView cancels animators and unbinds the presenter.
 */
package com.ss.android.ugc.aweme.detail.ui;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.common.utility.Logger;
import com.ralbetec.android.util.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ralbetec.android.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.base.ComponentTypes;
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;
import com.ss.android.ugc.aweme.base.ui.AudioControlView;
import com.ss.android.ugc.aweme.carplay.common.DetailParamHolder;
import com.ss.android.ugc.aweme.carplay.data.params.ListParams;
import com.ss.android.ugc.aweme.carplay.sticker.model.StickerAwemeListModel;
import com.ss.android.ugc.aweme.carplay.voicecontrol.TabSwitchEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlHandler;
import com.ss.android.ugc.aweme.challenge.model.ChallengeAwemeListModel;
import com.ss.android.ugc.aweme.comment.event.CommentDialogEvent;
import com.ss.android.ugc.aweme.common.BaseModel;
import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter;
import com.ss.android.ugc.aweme.detail.event.ProgressAlphaEvent;
import com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel;
import com.ss.android.ugc.aweme.detail.presenter.DetailListPresenter;
import com.ss.android.ugc.aweme.detail.presenter.DetailModel;
import com.ss.android.ugc.aweme.detail.presenter.DetailPresenter;
import com.ss.android.ugc.aweme.discover.search.SearchAwemeModel;
import com.ss.android.ugc.aweme.discover.search.SearchAwemePresenter;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.AwemePrivacyHelper;
import com.ss.android.ugc.aweme.feed.adapter.LoadMoreListener;
import com.ss.android.ugc.aweme.feed.adapter.VideoAdapter;
import com.ss.android.ugc.aweme.feed.event.BackToFeedEvent;
import com.ss.android.ugc.aweme.feed.event.DetailEventTypeEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEventTypeEvent;
import com.ss.android.ugc.aweme.feed.event.FeedExtraEvent;
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent;
import com.ss.android.ugc.aweme.feed.event.FinishDetailEvent;
import com.ss.android.ugc.aweme.feed.event.ResumePlayEvent;
import com.ss.android.ugc.aweme.feed.listener.OnAwemeChangedListener;
import com.ss.android.ugc.aweme.feed.listener.OnAwemeDeleteListener;
import com.ss.android.ugc.aweme.feed.listener.OnFeedRefreshListener;
import com.ss.android.ugc.aweme.feed.listener.OnFlingEndListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.presenter.FeedListModel;
import com.ss.android.ugc.aweme.feed.presenter.FeedListPresenter;
import com.ss.android.ugc.aweme.feed.ui.SlideSwitchLayout;
import com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout;
import com.ss.android.ugc.aweme.feed.widget.LoadMoreFrameLayout;
import com.ss.android.ugc.aweme.follow.presenter.FollowFeedModel;
import com.ss.android.ugc.aweme.follow.presenter.FollowFeedPresenter;
import com.ss.android.ugc.aweme.main.MainPageController;
import com.ss.android.ugc.aweme.main.MainPageScrollListener;
import com.ss.android.ugc.aweme.main.page.horizontal.HorizontalPage;
import com.ss.android.ugc.aweme.music.model.MusicAwemeListModel;
import com.ss.android.ugc.aweme.player.state.PlaybackStatus;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.data.ProfileAwemeListModel;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.shortvideo.anim.AlphaAnimator;
import com.ss.android.ugc.aweme.shortvideo.ui.VideoPlayerProgressbar;
import com.ss.android.ugc.common.component.fragment.IFragmentComponent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the panel's load-more, refresh and delete listener; onViewCreated registers this
 * fragment with the panel for those roles, so they only fire after the view is set up.
 */
public class DetailFragment extends AmeBaseFragment implements LoadMoreListener, OnFeedRefreshListener, OnAwemeDeleteListener {
    @BindView(2131428233)
    View mLayout;
    @BindView(2131427954)
    LinearLayout mLlHorizontalContainer;
    @BindView(2131427969)
    LoadMoreFrameLayout mLoadMoreLayout;
    @BindView(2131428652)
    LinearLayout mProfileView;
    @BindView(2131428176)
    FeedSwipeRefreshLayout mRefreshLayout;
    @BindView(2131428302)
    SlideSwitchLayout mSlideSwitchLayout;
    @BindView(2131428382)
    protected DmtStatusView mStatusView;
    @BindView(2131427384)
    AudioControlView mAudioControlView;
    @BindView(2131427397)
    View mBackView;
    @BindView(2131428639)
    VideoPlayerProgressbar mVideoPlayerProgressbar;
    /**
     * Single item id from argument "id"; handed to the panel and sent alone by the default branch
     * of requestData.
     */
    String awemeId;
    /**
     * Raw id list from argument "ids"; requestData wraps it in square brackets when the event type
     * is "discovery".
     */
    String awemeIds;
    private String musicId;
    private String challengeId;
    private String extraChallengeId;
    private String stickerId;
    /**
     * Defaults to -1 when the argument is absent; added to a per-source base to form the panel
     * page type, so "from_music" with videoType 2 gives 4002.
     */
    private int videoType;
    /**
     * Source key that selects the presenter and model in onViewCreated and the request arguments
     * in requestData and requestFirstPage.
     */
    String videoFrom;
    private String eventType;
    public String userId;
    private String searchKeyword;
    /**
     * Author uid of the last item seen by onAwemeChanged, so the page controller is only updated
     * when the author changes.
     */
    private String currentUid;
    /**
     * Item most recently reported by the panel; read by the fling-end toast check and the delayed
     * main-thread runnable.
     */
    Aweme currentAweme;

    private String invitationCode;
    private String invitorId;
    private int enterpriseType;
    /**
     * Created anew in each onViewCreated; event handlers write event type, extra and back-to-feed
     * state into it.
     */
    MainPageController pageController;
    private String challengeProfileFrom;
    private boolean isHashtagChallenge = false;
    private boolean useSurfaceView = true;
    /**
     * When true, tryFinish returns without finishing, which also covers the back button and
     * FinishDetailEvent.
     */
    private boolean isBackBlocked = false;
    private boolean isFirstLoad = true;
    private final int animDuration = 300;
    private TimeInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Both are cancelled with their listeners removed in onDestroyView.
     */
    AnimatorSet fadeInAnimator;
    AnimatorSet fadeOutAnimator;
    /**
     * Rebuilt on every audio-control hide and cancelled when the control shows again, so only one
     * hide sequence runs at a time.
     */
    AnimatorSet controlAnimator;

    /**
     * Created with the fragment, so it exists before onViewCreated and is registered as a
     * component in registerComponents.
     */
    DetailFragmentPanel detailPanel = new DetailFragmentPanel();

    /**
     * Assigned in onViewCreated; loadMore, refresh, requestData and requestPage dereference it
     * without a null check, so they depend on that having run.
     */
    private BasePresenter presenter;
    private String enterMethod;
    /**
     * Screen width recorded only for the large-screen and default layouts; it stays 0 on fold,
     * flip and tablet devices and feeds the pad-mode width choice in onMultiWindowModeChanged.
     */
    private int cachedScreenWidth;
    /**
     * Set by onMultiWindowModeChanged and read by onResume.
     */
    private boolean inMultiWindowMode;

    /**
     * getActivity returns null once the fragment is detached, so the finish is skipped in that
     * case.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Bound by ButterKnife to the back button's click.
     */
    @OnClick({R.id.btn_back})
    public void back() {
        tryFinish();
    }

    /**
     * Animates from the current alpha rather than from 0, so a call during a running hide
     * continues smoothly to fully visible.
     */
    public final void showBackButton() {
        AlphaAnimator.animateAlpha(this.mBackView, this.mBackView.getAlpha(), 1.0f);
    }

    public final void tryFinish() {
        if (this.isBackBlocked) {
            return;
        }
        finishActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because AnimatorSet.cancel notifies listeners of
        // cancel and end, which would otherwise run against a torn-down view.
        if (this.fadeInAnimator != null) {
            this.fadeInAnimator.removeAllListeners();
            this.fadeInAnimator.cancel();
        }
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.removeAllListeners();
            this.fadeOutAnimator.cancel();
        }
        // Detaches the hide/show callbacks set in onViewCreated so the audio control no longer
        // drives this fragment's animators.
        this.mAudioControlView.onHideListener = null;
        super.onDestroyView();
        detailPanel.onDestroyView();
        // FollowFeedPresenter gets feedView by direct assignment in onViewCreated rather than
        // through bindView, so it is cleared here separately as well.
        if (this.presenter != null) {
            this.presenter.unBindView();
            if ((this.presenter instanceof FollowFeedPresenter)) {
                ((FollowFeedPresenter) this.presenter).feedView = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedEventTypeEvent event) {
        // The slide-layout and activity checks tie the update to a live view; events arriving
        // before onViewCreated or after detach are dropped.
        if (event != null && this.mSlideSwitchLayout != null && getActivity() != null) {
            this.pageController.eventType = event.eventType;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedExtraEvent event) {
        if (event != null && this.mSlideSwitchLayout != null && getActivity() != null) {
            this.pageController.extra = event.extra;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailEventTypeEvent event) {
        if (event != null && this.mSlideSwitchLayout != null && getActivity() != null) {
            this.pageController.eventType = event.eventType;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackToFeedEvent event) {
        // Reacts only to events tagged with this activity's hash, so other detail pages ignore it.
        if (event != null && this.mSlideSwitchLayout != null && getActivity() != null && event.activityHash == getActivity().hashCode() && this.mSlideSwitchLayout != null) {
            MainPageController controller = this.pageController;
            if (this.mSlideSwitchLayout != null) {
                // Switches to the feed page only if another page is showing, then marks backToFeed
                // whether or not a switch happened.
                int feedPage = SlideSwitchLayout.Page.FEED;
                if (this.mSlideSwitchLayout.getCurrentItem() != feedPage) {
                    this.mSlideSwitchLayout.setCurrentItem(feedPage);
                }
                controller.backToFeed = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishDetailEvent event) {
        // Handles only events for this activity and goes through tryFinish, so a blocked back
        // state also stops this finish.
        if (event != null && getActivity() != null && event.activityHash == getActivity().hashCode() && this.detailPanel != null) {
            tryFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentDialogEvent event) {
        if (!(event == null || this.mSlideSwitchLayout == null || getActivity() == null || event.host == null)) {
            // Only the simple class names are compared, so any activity of the host's class
            // counts. The back button is hidden for shown events and shown again for dismissed
            // events, whatever the host.
            if (TextUtils.equals(getActivity().getClass().getSimpleName(), event.host.getClass().getSimpleName())) {
                this.mSlideSwitchLayout.setCanScroll(!event.shown);
            }

            if (event.shown) {
                hideBackButton();
            } else {
                showBackButton();
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Stored before anything else so onResume knows whether to re-apply the width.
        this.inMultiWindowMode = isInMultiWindowMode;
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        int screenWidth = UIUtils.getScreenWidth(getContext());
        Logger.i("DetailFragmentTest", "onMultiWindowsModeChanged: width is " + screenWidth);
        // Leaving multi-window in pad mode picks the width: a reported width below the cached one
        // is replaced by the cached width, otherwise 1920 is used. With cached 1600, a reported
        // 1200 gives 1600 and a reported 2000 gives 1920.
        if (AppFeatureConfig.instance.isPadMode() && !isInMultiWindowMode) {
            if (screenWidth < this.cachedScreenWidth) {
                screenWidth = this.cachedScreenWidth;
            } else {
                screenWidth = 1920;
            }
        }
        // Height -1 is MATCH_PARENT; only the width changes.
        this.mLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, -1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current screen width on resume while still in multi-window pad mode.
        if (AppFeatureConfig.instance.isPadMode() && this.inMultiWindowMode) {
            int screenWidth = UIUtils.getScreenWidth(getContext());
            Logger.i("DetailFragmentTest", "onResume: width is " + screenWidth);
            this.mLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, -1));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        BaseModel model;
        super.onViewCreated(view, bundle);
        // getArguments returns null when none were set, and the next line would then throw, so the
        // fragment has to be built through createInstance or its wrappers.
        Bundle arguments = getArguments();
        this.awemeId = arguments.getString("id");
        this.awemeIds = arguments.getString("ids");
        this.eventType = arguments.getString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", "");
        this.userId = arguments.getString("userid", "");
        this.videoType = arguments.getInt("video_type", -1);
        this.videoFrom = arguments.getString("video_from");
        this.challengeProfileFrom = arguments.getString("video_challenge_profile_from", "");
        this.challengeId = arguments.getString("challenge_id");
        this.stickerId = arguments.getString("sticker_id");
        this.extraChallengeId = arguments.getString("challenge_id");
        this.musicId = arguments.getString("music_id");
        this.invitationCode = arguments.getString("invitation_code");
        this.invitorId = arguments.getString("invitor");
        this.enterpriseType = arguments.getInt("profile_enterprise_type", 0);
        this.enterMethod = arguments.getString("enter_method");
        this.isHashtagChallenge = arguments.getBoolean("extra_challenge_is_hashtag", false);
        this.searchKeyword = arguments.getString("search_keyword");
        LinearLayout.LayoutParams layoutParams;
        // Missing key reads as false.
        this.useSurfaceView = arguments.getBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE");
        // The device classes are tested in order and the first match wins, so a device that is
        // both fold and tablet gets 1328. Only the last two branches record cachedScreenWidth.
        if (AppFeatureConfig.instance.isFoldScreen()) {
            layoutParams = new LinearLayout.LayoutParams(1328, -1);
        } else if (AppFeatureConfig.instance.isFlipScreen()) {
            layoutParams = new LinearLayout.LayoutParams(1280, -1);
        } else if (AppFeatureConfig.instance.isTablet()) {
            layoutParams = new LinearLayout.LayoutParams(1800, -1);
        } else if (AppFeatureConfig.instance.isLargeScreen()) {
            this.cachedScreenWidth = UIUtils.getScreenWidth(getContext());
            Logger.e("DetailScreen", "screenWidth is " + this.cachedScreenWidth);
            layoutParams = new LinearLayout.LayoutParams(1920, -1);
        } else {
            this.cachedScreenWidth = UIUtils.getScreenWidth(getContext());
            layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(getContext()), -1);
        }
        // One params object is shared by the profile view and the main layout, so both get the
        // same width.
        this.mProfileView.setLayoutParams(layoutParams);
        this.mLayout.setLayoutParams(layoutParams);
        this.mStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(getContext()));

        this.pageController = new MainPageController();
        this.pageController.eventType = this.eventType;
        boolean networkUnavailable = false;
        if (this.detailPanel != null) {
            // The enter method becomes the panel's event tag before any listener is attached.
            this.detailPanel.setEventTag(this.enterMethod);
            MainPageController pC = this.pageController;
            SlideSwitchLayout slideSwitchLayout = this.mSlideSwitchLayout;
            DetailFragmentPanel panel = this.detailPanel;
            if (!(slideSwitchLayout == null || slideSwitchLayout.getContext() == null)) {
                // The scroll listener gets a 15 dp threshold converted to pixels for the current
                // display density.
                slideSwitchLayout.setOnFeedScrollListener(new MainPageScrollListener(pC, slideSwitchLayout, (int) UIUtils.dip2Px(slideSwitchLayout.getContext(), 15.0f), panel));
            }
            // An offline start shows a toast and sets the flag that skips the wiring below.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                UIUtils.displayToast(getActivity(), (int) R.string.network_unavailable);
                networkUnavailable = true;
            }
        }
        // Without a network the side pages and slide listeners are left unset
        if (!networkUnavailable) {
            this.pageController.pageCallback = new MainPageController.PageCallback() {
            };
            // The side page is attached to the horizontal container and inserted at index 0, ahead
            // of existing children.
            this.pageController.horizontalPage = new HorizontalPage(getActivity()).attach(getActivity(), this.mLlHorizontalContainer);
            this.mLlHorizontalContainer.addView(this.pageController.horizontalPage.getView(), 0);
            // Scrolling starts disabled; CommentDialogEvent later toggles setCanScroll.
            this.mSlideSwitchLayout.setCanScrollToCamera(false);
            this.mSlideSwitchLayout.setCanScroll(false);
            this.mSlideSwitchLayout.setOnFlingEndListener(new OnFlingEndListener() {
                @Override
                public final void onFlingEnd() {
                    // When a fling lands on the profile page while the current item is a raw ad or
                    // has aweme type 1, a not-supported toast is shown; the page itself is not
                    // moved back.
                    if (DetailFragment.this.mSlideSwitchLayout != null && DetailFragment.this.currentAweme != null && DetailFragment.this.mSlideSwitchLayout.isProfilePage()
                            && (DetailFragment.this.currentAweme.isRawAd() || DetailFragment.this.currentAweme.getAwemeType() == 1)) {
                        UIUtils.displayToast(DetailFragment.this.getContext(), (int) R.string.ad_not_support);
                    }
                }
            });
            this.mAudioControlView.setOnAudioControlViewHideListener(new AudioControlView.OnAudioControlViewHideListener() {
                @Override
                public final void onHide() {
                    // Each hide builds a fresh set in which the progress bar's show animation
                    // starts only after the volume hide animation finishes.
                    DetailFragment.this.controlAnimator = new AnimatorSet();
                    DetailFragment.this.controlAnimator.play(DetailFragment.this.mVideoPlayerProgressbar.getShowAnim()).after(DetailFragment.this.mAudioControlView.getHideVolumeAnim());
                    DetailFragment.this.controlAnimator.start();
                }

                @Override
                public final void onShow() {
                    // Showing the control stops a pending hide sequence and snaps the progress bar
                    // invisible and the audio control fully opaque.
                    if (DetailFragment.this.controlAnimator != null) {
                        DetailFragment.this.controlAnimator.cancel();
                    }
                    DetailFragment.this.mVideoPlayerProgressbar.setAlpha(0.0f);
                    DetailFragment.this.mAudioControlView.setAlpha(1.0f);
                }
            });
            // The surface-view argument is honoured only off pad and tablet devices; otherwise the
            // panel is told not to use a surface view.
            if (!AppFeatureConfig.instance.isPadMode() && !AppFeatureConfig.instance.isTablet()) {
                this.detailPanel.setUseSurfaceView(this.useSurfaceView);
            } else {
                this.detailPanel.setUseSurfaceView(false);
            }
        }
        this.detailPanel.setEventLabel(this.eventType);
        this.detailPanel.videoFrom = this.videoFrom;
        // The panel initialises its views before the presenter is bound to it further down.
        this.detailPanel.onViewCreated(view, bundle);
        // Pull-to-refresh is disabled on this page; refresh only happens through the refresh
        // callback or FeedRefreshEvent.
        this.mRefreshLayout.setEnabled(false);
        int type;
        boolean needRequestData;
        // Models handed over by the opening screen; both holders are cleared at the end of this
        // method so a later detail page does not reuse them.
        final BaseListModel cachedModel = AwemeManager.inst().listModel;
        final ListParams carPlayParams = DetailParamHolder.Store.INSTANCE.params;
        // Each branch sets the panel page type, whether a fresh model needs a first request, the
        // presenter and the model. Feed sources reuse the handed-over model only if it is a
        // FeedListModel and otherwise create FeedListModel(6).
        if ("from_time_line".equals(this.videoFrom)) {
            type = 2;
            needRequestData = true;
            this.presenter = new FeedListPresenter();
            ((FeedListPresenter) this.presenter).feedView = this.detailPanel;
            if (cachedModel == null || !(cachedModel instanceof FeedListModel)) {
                model = new FeedListModel(6);
            } else {
                model = cachedModel;
            }
        } else if ("from_hot".equals(this.videoFrom)) {
            type = 0;
            needRequestData = true;
            this.presenter = new FeedListPresenter();
            ((FeedListPresenter) this.presenter).feedView = this.detailPanel;
            if (cachedModel == null || !(cachedModel instanceof FeedListModel)) {
                model = new FeedListModel(6);
            } else {
                model = cachedModel;
            }
        } else if ("from_profile_self".equals(this.videoFrom) || "from_profile_other".equals(this.videoFrom)) {
            // Profile sources add videoType to 1000 for self and 2000 for others, so another
            // user's profile with videoType 1 gives 2001.
            type = ("from_profile_self".equals(this.videoFrom) ? 1000 : 2000) + this.videoType;
            needRequestData = true;
            this.presenter = new BaseListPresenter();
            if (cachedModel == null || !(cachedModel instanceof ProfileAwemeListModel)) {
                model = new ProfileAwemeListModel();
            } else {
                model = cachedModel;
            }
        } else {
            // Music, challenge and sticker pages take their items from the car-play parameters
            // when present and mark no first request as needed.
            if ("from_music".equals(this.videoFrom)) {
                type = 4000 + this.videoType;
                MusicAwemeListModel musicModel = new MusicAwemeListModel();
                this.presenter = new BaseListPresenter();
                needRequestData = false;
                if (carPlayParams != null) {
                    musicModel.setData(carPlayParams.items, carPlayParams.cursor, carPlayParams.hasMore);
                }
                model = musicModel;
            } else if ("from_challenge".equals(this.videoFrom)) {
                type = 3000 + this.videoType;
                ChallengeAwemeListModel challengeModel = new ChallengeAwemeListModel();
                this.presenter = new BaseListPresenter();
                needRequestData = false;
                if (carPlayParams != null) {
                    challengeModel.setData(carPlayParams.items, carPlayParams.cursor, carPlayParams.hasMore);
                }
                model = challengeModel;
            } else if ("from_sticker".equals(this.videoFrom)) {
                type = 10000 + this.videoType;
                StickerAwemeListModel stickerModel = new StickerAwemeListModel();
                this.presenter = new BaseListPresenter();
                needRequestData = false;
                if (carPlayParams != null) {
                    stickerModel.setData(carPlayParams.items, carPlayParams.cursor, carPlayParams.hasMore);
                }
                model = stickerModel;
            } else if ("from_window_following".equals(this.videoFrom)) {
                // This source depends on a handed-over model; without one the activity is finished
                // and the method returns before the panel or presenter are wired.
                type = 8000;
                needRequestData = true;
                this.presenter = new BaseListPresenter();
                if (cachedModel == null) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                model = cachedModel;
            } else if ("from_nearby".equals(this.videoFrom)) {
                type = 7;
                needRequestData = true;
                this.presenter = new FeedListPresenter();
                ((FeedListPresenter) this.presenter).feedView = this.detailPanel;
                if (cachedModel == null || !(cachedModel instanceof FeedListModel)) {
                    model = new FeedListModel(6);
                } else {
                    model = cachedModel;
                }
            } else if ("from_follow".equals(this.videoFrom)) {
                type = 1;
                needRequestData = true;
                this.presenter = new FeedListPresenter();
                ((FeedListPresenter) this.presenter).feedView = this.detailPanel;
                if (cachedModel == null || !(cachedModel instanceof FeedListModel)) {
                    model = new FeedListModel(6);
                } else {
                    model = cachedModel;
                }
            } else if ("from_follow_tab".equals(this.videoFrom)) {
                type = 1;
                needRequestData = true;
                this.presenter = new FollowFeedPresenter();
                ((FollowFeedPresenter) this.presenter).itemChangedView = this.detailPanel;
                if (cachedModel == null || !(cachedModel instanceof FollowFeedModel)) {
                    model = new FollowFeedModel();
                } else {
                    model = cachedModel;
                }
            } else if ("from_chat".equals(this.videoFrom)) {
                // Chat and the fallback branch both load a single item through DetailPresenter.
                type = 7000;
                needRequestData = true;
                this.presenter = new DetailPresenter();
                model = new DetailModel();
            } else if ("from_search".equals(this.videoFrom)) {
                type = 11000;
                needRequestData = true;
                this.presenter = new SearchAwemePresenter();
                if (cachedModel == null || !(cachedModel instanceof SearchAwemeModel)) {
                    model = new SearchAwemeModel();
                } else {
                    model = cachedModel;
                }
            } else {
                // Any other source, including a null videoFrom from newBasicInstance, lands here
                // with page type -1.
                this.presenter = new DetailPresenter();
                model = new DetailModel();
                needRequestData = true;
                type = -1;
            }
        }
        this.detailPanel.setPageType(type);
        this.detailPanel.awemeId = this.awemeId;
        this.detailPanel.hostFragment = this;
        this.detailPanel.setRefreshListener(this);
        this.detailPanel.setDeleteListener(this);
        this.detailPanel.setEventLabel(this.eventType);
        // Own-profile mode is on only for the "from_profile_self" source.
        this.detailPanel.isMyProfile = "from_profile_self".equals(this.videoFrom);
        // Called by the panel when the shown item changes; items without an author are ignored
        // entirely.
        this.detailPanel.onAwemeChangedListener = new OnAwemeChangedListener() {
            @Override
            public final void onAwemeChanged(Aweme aweme) {
                if (aweme != null && aweme.getAuthor() != null) {
                    DetailFragment.this.currentAweme = aweme;
                    // Authors flagged as fake ads block sliding to the profile page; every other
                    // author re-enables it.
                    if (DetailFragment.this.currentAweme.getAuthor().isAdFake()) {
                        DetailFragment.this.mSlideSwitchLayout.setCanScrollToProfile(false);
                    } else {
                        DetailFragment.this.mSlideSwitchLayout.setCanScrollToProfile(true);
                    }
                    String uid = aweme.getAuthor().getUid();
                    // TextUtils.equals treats two nulls as equal, so controller uid and item are
                    // only replaced when the author uid actually changes.
                    if (!TextUtils.equals(DetailFragment.this.currentUid, uid)) {
                        DetailFragment.this.currentUid = uid;
                        DetailFragment.this.pageController.uid = DetailFragment.this.currentUid;
                        DetailFragment.this.pageController.aweme = aweme;
                        if (DetailFragment.this.currentAweme.isRawAd() && DetailFragment.this.currentAweme.getAuthor() != null) {
                            DetailFragment.this.currentAweme.getAuthor().getNickname();
                        }
                        // Runs 300 ms later on the main thread and re-checks that the fragment is
                        // still added, its activity is not finishing and an item is set.
                        Worker.postMain(new Runnable() {
                            @Override
                            public final void run() {
                                if (DetailFragment.this.isAdded() && !DetailFragment.this.getActivity().isFinishing() && DetailFragment.this.currentAweme != null) {
                                    MainPageController controller = DetailFragment.this.pageController;
                                    DetailFragment.this.currentAweme.getAuthor();
                                }
                            }
                        }, 300);
                    }
                    // Only one toast is shown, checked in order: private and not own, then
                    // friend-only and not own and not a friend, then deleted.
                    if (aweme.getStatus() != null) {
                        if (AwemePrivacyHelper.isPrivate(aweme) && !DetailFragment.isOwnAweme(aweme)) {
                            UIUtils.displayToast(DetailFragment.this.getContext(), R.string.privite_vido_hint);
                        } else if (!DetailFragment.isOwnAweme(aweme) && AwemePrivacyHelper.isFriendVisible(aweme) && !AwemePrivacyHelper.isFriend(aweme)) {
                            UIUtils.displayToast(DetailFragment.this.getContext(), R.string.friend_visible_opus_hint);
                        } else if (aweme.getStatus().isDelete()) {
                            UIUtils.displayToast(DetailFragment.this.getContext(), R.string.video_deleted);
                        }
                    }
                }
            }
        };
        // The follow tab gets its view by direct field assignment instead of bindView, matching
        // the separate clearing in onDestroyView.
        if ("from_follow_tab".equals(this.videoFrom)) {
            ((FollowFeedPresenter) this.presenter).feedView = this.detailPanel;
        } else {
            this.presenter.bindView(this.detailPanel);
        }
        // List presenters also report item insertions and removals to the panel.
        if (this.presenter instanceof BaseListPresenter) {
            ((BaseListPresenter) this.presenter).bindItemChangedView(this.detailPanel);
        }
        this.presenter.bindModel(model);
        // Tests the handed-over model, not the bound one: an empty challenge list requests list
        // type 2 and an empty music list list type 0, and requestFirstPage only sends for a
        // matching source.
        if (cachedModel instanceof ChallengeAwemeListModel) {
            ChallengeAwemeListModel challengeListModel = (ChallengeAwemeListModel) cachedModel;
            if (CollectionUtils.isEmpty(challengeListModel.getItems())) {
                requestFirstPage(1, 2);
            }
        } else if (cachedModel instanceof MusicAwemeListModel) {
            MusicAwemeListModel musicListModel = (MusicAwemeListModel) cachedModel;
            if (CollectionUtils.isEmpty(musicListModel.getItems())) {
                requestFirstPage(1, 0);
            }
        }
        // The panel picks its starting item before any request is issued.
        this.detailPanel.initCurrentItem();
        // A first request is sent only for a freshly created model on a source that needs data.
        // From "from_hot" with a cached FeedListModel nothing is sent; without one, requestData(1)
        // runs against the new FeedListModel(6).
        if (model != null && model != cachedModel && needRequestData) {
            requestData(1);
        }
        // Clearing the holders after binding hands ownership of the cached model to this
        // presenter.
        AwemeManager.inst().listModel = null;
        DetailParamHolder.Store.INSTANCE.params = null;
    }

    @Override
    protected int configDefaultRegisterFlags() {
        return 1;
    }

    @Override
    public SparseArray<IFragmentComponent> registerComponents() {
        SparseArray<IFragmentComponent> registerComponents = super.registerComponents();
        // Adds the panel to the components collected by the base class under the detail panel key.
        registerComponents.append(ComponentTypes.Detail.PANEL, this.detailPanel);
        return registerComponents;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility so the panel knows when this page is shown to the user.
        this.detailPanel.setUserVisible(isVisibleToUser);
    }

    public final void hideBackButton() {
        AlphaAnimator.animateAlpha(this.mBackView, this.mBackView.getAlpha(), 0.0f);
    }

    @Override
    public final void refresh() {
        // Refresh uses query type 4, the same one loadMore sends.
        requestData(4);
    }

    @Override
    public final boolean loadMore() {
        // Returns false while a request is in flight, so the panel does not start another;
        // otherwise the loading-more flag is set on the feed presenter or, for other presenters,
        // on the panel.
        if (this.presenter.isLoading()) {
            return false;
        }
        if (this.presenter instanceof FeedListPresenter) {
            ((FeedListPresenter) this.presenter).loadingMore = true;
        } else if (this.presenter instanceof FollowFeedPresenter) {
            ((FollowFeedPresenter) this.presenter).loadingMore = true;
        } else {
            this.detailPanel.setLoadingMore(true);
        }
        return requestData(4);
    }

    /**
     * The first matching branch wins; the "discovery" event-type test comes after the profile,
     * music and challenge sources, so it takes precedence over sticker, nearby, poi, follow and
     * search. Returns false only when the presenter is already loading.
     */
    private boolean requestData(int queryType) {
        if (this.presenter.isLoading()) {
            return false;
        }
        if ("from_time_line".equals(this.videoFrom)) {
            // Time line passes extraType -1, so requestPage sends the three-argument form without
            // an extra value.
            requestPage(queryType, 2, -1);
        } else if ("from_hot".equals(this.videoFrom)) {
            requestPage(queryType, 0, 0);
        } else if ("from_profile_self".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), Boolean.valueOf(true), this.userId, Integer.valueOf(this.videoType), Integer.valueOf(1000));
        } else if ("from_profile_other".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), Boolean.valueOf(true), this.userId, Integer.valueOf(this.videoType), Integer.valueOf(2000));
        } else if ("from_music".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), musicId, Integer.valueOf(this.videoType));
        } else if ("from_challenge".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), this.challengeId, Integer.valueOf(this.videoType), Boolean.valueOf(this.isHashtagChallenge));
        } else if ("discovery".equals(this.eventType)) {
            this.presenter.sendRequest("[" + this.awemeIds + "]");
        } else if ("from_sticker".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), this.stickerId, Integer.valueOf(this.videoType));
        } else if ("from_nearby".equals(this.videoFrom)) {
            requestPage(queryType, 7, 0);
        } else if ("from_poi".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), this.extraChallengeId, Integer.valueOf(this.videoType));
        } else if ("from_follow".equals(this.videoFrom)) {
            requestPage(queryType, 1, -1);
        } else if ("from_follow_tab".equals(this.videoFrom)) {
            // Follow tab: query type 1 sends pull value 1, while 4 and any other type send 2.
            if (queryType == 1) {
                this.presenter.sendRequest(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(0));
            } else if (queryType == 4) {
                this.presenter.sendRequest(Integer.valueOf(4), Integer.valueOf(2), Integer.valueOf(0));
            } else {
                this.presenter.sendRequest(Integer.valueOf(queryType), Integer.valueOf(2), Integer.valueOf(0));
            }
        } else if ("from_search".equals(this.videoFrom)) {
            // Search passes a refresh flag of 1 only for query type 1, so load-more and refresh
            // both send 0.
            boolean isRefresh = queryType == 1;
            this.presenter.sendRequest(Integer.valueOf(queryType), this.searchKeyword, Integer.valueOf(isRefresh ? 1 : 0), Integer.valueOf(1), null);
        } else {
            this.presenter.sendRequest(this.awemeId);
        }
        return true;
    }

    /**
     * Maps query type to pull type: 1 to 1, 2 to 3, 4 to 2, and anything else to 1. A non-negative
     * extraType is appended, so "from_hot" on refresh sends (4, 0, 2, 0) and time line on first
     * load sends (1, 2, 1).
     */
    private void requestPage(int queryType, int feedType, int extraType) {
        // Checked again here as well as in requestData.
        if (!this.presenter.isLoading()) {
            int pullType = 1;
            if (queryType != 1) {
                if (queryType == 2) {
                    pullType = 3;
                } else if (queryType == 4) {
                    pullType = 2;
                }
            }
            if (extraType >= 0) {
                this.presenter.sendRequest(Integer.valueOf(queryType), Integer.valueOf(feedType), Integer.valueOf(pullType), Integer.valueOf(extraType));
            } else {
                this.presenter.sendRequest(Integer.valueOf(queryType), Integer.valueOf(feedType), Integer.valueOf(pullType));
            }
        }
    }

    /**
     * Only music and challenge sources send anything; for every other source this does nothing.
     */
    private void requestFirstPage(int queryType, int listType) {
        if ("from_music".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), this.musicId, Integer.valueOf(listType));
        } else if ("from_challenge".equals(this.videoFrom)) {
            this.presenter.sendRequest(Integer.valueOf(queryType), this.challengeId, Integer.valueOf(listType), Boolean.valueOf(this.isHashtagChallenge));
        }
    }

    @Override
    public final boolean deleteAweme(String id) {
        // Looks the id up in AwemeManager; an unknown id returns false without touching the
        // presenter.
        Aweme aweme = AwemeManager.inst().getAweme(id);
        if (aweme == null) {
            return false;
        }
        // List presenters remove the item and return their own result.
        if (this.presenter instanceof BaseListPresenter) {
            return ((BaseListPresenter) this.presenter).deleteItem(aweme);
        }
        if (this.presenter instanceof DetailListPresenter) {
            return ((DetailListPresenter) this.presenter).deleteItem(aweme);
        }
        // A single-item page has nothing left after a delete, so its activity is finished, yet
        // false is still returned.
        if (this.presenter instanceof DetailPresenter) {
            Activity activity = this.detailPanel.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return false;
    }

    /**
     * Leaves source, user, music, challenge and enter method null, videoType 0 and search keyword
     * empty, so onViewCreated takes the fallback single-item branch.
     */
    public static DetailFragment newBasicInstance(String awemeId, String awemeIds, String eventType, String invitationCode, String invitor, int enterpriseType, String challengeProfileFrom, boolean useSurfaceView) {
        return newInstance(awemeId, awemeIds, eventType, null, null, 0, null, null, invitationCode, invitor, null, enterpriseType, challengeProfileFrom, "", useSurfaceView);
    }

    public static DetailFragment newInstance(String awemeId, String awemeIds, String eventType, String videoFrom, String userId, int videoType, String musicId, String challengeId, String invitationCode, String invitor, String enterMethod, int enterpriseType, String challengeProfileFrom, String searchKeyword, boolean useSurfaceView) {
        return createInstance(awemeId, awemeIds, eventType, videoFrom, userId, videoType, musicId, challengeId, invitationCode, invitor, enterMethod, enterpriseType, challengeProfileFrom, false, searchKeyword, useSurfaceView);
    }

    private static DetailFragment createInstance(String awemeId, String awemeIds, String eventType, String videoFrom, String userId, int videoType, String musicId, String challengeId, String invitationCode, String invitor, String enterMethod, int enterpriseType, String challengeProfileFrom, boolean isHashtag, String searchKeyword, boolean useSurfaceView) {
        // The capacity of 1 is only a starting size; the Bundle grows for the keys below.
        Bundle bundle = new Bundle(1);
        bundle.putString("id", awemeId);
        bundle.putString("ids", awemeIds);
        bundle.putString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", eventType);
        bundle.putInt("video_type", videoType);
        bundle.putString("video_from", videoFrom);
        bundle.putString("userid", userId);
        bundle.putString("music_id", musicId);
        bundle.putString("challenge_id", challengeId);
        bundle.putString("invitation_code", invitationCode);
        bundle.putString("invitor", invitor);
        bundle.putInt("profile_enterprise_type", enterpriseType);
        bundle.putString("video_challenge_profile_from", challengeProfileFrom);
        bundle.putString("enter_method", enterMethod);
        bundle.putBoolean("extra_challenge_is_hashtag", false);
        bundle.putString("search_keyword", searchKeyword);
        bundle.putBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE", useSurfaceView);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * True only for the hot, nearby and follow-tab sources; a null argument gives false.
     */
    public static boolean isSpecialSource(String eventType) {
        return "from_hot".equals(eventType) || StringUtils.equal(eventType, "from_nearby") || TextUtils.equals(eventType, "from_follow_tab");
    }

    /**
     * Compares the author's uid with the current user's uid; an item with no author counts as not
     * own.
     */
    public static boolean isOwnAweme(Aweme aweme) {
        User author = aweme.getAuthor();
        if (author != null) {
            return TextUtils.equals(author.getUid(), UserManager.inst().getCurUser().getUid());
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressAlphaEvent event) {
        // The event alpha is doubled, so 0.3 sets the progress bar to 0.6.
        this.mVideoPlayerProgressbar.setAlpha(event.alpha * 2.0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent tabSwitchEvent) {
        // Voice tab switches are handled only while this fragment is resumed and visible to the
        // user.
        if (isResumed() && getUserVisibleHint()) {
            VoiceControlHandler.handle(tabSwitchEvent, this.detailPanel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResumePlayEvent event) {
        // Needs a current item view; then the adapter's current position is refreshed and playback
        // is marked active.
        if (this.detailPanel != null && this.detailPanel.getCurrentItemView() != null) {
            VideoAdapter adapter = this.detailPanel.getAdapter();
            if (adapter != null) {
                adapter.refreshItem(adapter.getCurrentPosition(), true);
            }
            PlaybackStatus.INSTANCE.setActive(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent event) {
        // Only refreshes from "from_cell_recommend" reload, using query type 4.
        if (TextUtils.equals(event.from, "from_cell_recommend")) {
            requestData(4);
        }
    }
}

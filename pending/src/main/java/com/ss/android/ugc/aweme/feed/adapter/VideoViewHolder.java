/*
 * Binds one feed video item to a card layout and handles taps on it. bindAweme stores the item and
 * lazily inflates the feed-tag and risk-warning stubs. For the current item only, it then calls
 * bindData to fill in the cover, author, counts, music, labels and description. Taps arrive
 * through onClick, which checks login, network and privacy before sending numbered FeedLoadEvents
 * to the EventListener, posting EventBus events or opening router URLs. Like state lives in
 * isDigged and diggCount and reaches the views through tryPlay, while a playback observer, added
 * in playOnSurface and removed on stop, pause or invisibility, keeps the play icon and cover in
 * step with the player.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.common.utility.Logger;
import com.ralbetec.android.util.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ixvonia.build.BuildFlags;
import com.ralbetec.android.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.anim.KeyframeAnimationListener;
import com.ss.android.ugc.aweme.anim.KeyframeLoadCallback;
import com.ss.android.ugc.aweme.anim.KeyframeLoader;
import com.ss.android.ugc.aweme.app.AppStateHolder;
import com.ss.android.ugc.aweme.app.BaseMediaApplication;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.EventBuilder;
import com.ss.android.ugc.aweme.base.ComponentTypes;
import com.ss.android.ugc.aweme.base.FrescoHelper;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.AnimationImageView;
import com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView;
import com.ss.android.ugc.aweme.base.ui.CircleImageView;
import com.ss.android.ugc.aweme.base.ui.FeedTagLayout;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.base.ui.TagLayout;
import com.ss.android.ugc.aweme.carplay.debug.CarouselTracker;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.main.event.MusicDetailEvent;
import com.ss.android.ugc.aweme.carplay.sticker.widget.StickerTagBinder;
import com.ss.android.ugc.aweme.carplay.sticker.widget.VideoFeedTagView;
import com.ss.android.ugc.aweme.carplay.util.ClickUtils;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.aweme.detail.ui.DetailFragment;
import com.ss.android.ugc.aweme.feed.AwemePrivacyUtils;
import com.ss.android.ugc.aweme.feed.FeedKeyUtils;
import com.ss.android.ugc.aweme.feed.LogPbManager;
import com.ss.android.ugc.aweme.feed.event.EventListener;
import com.ss.android.ugc.aweme.feed.event.FeedLoadEvent;
import com.ss.android.ugc.aweme.feed.event.FeedLongPressEvent;
import com.ss.android.ugc.aweme.feed.event.FollowEvent;
import com.ss.android.ugc.aweme.feed.event.FollowFeedLongPressEvent;
import com.ss.android.ugc.aweme.feed.event.FreshFeedLongPressEvent;
import com.ss.android.ugc.aweme.feed.event.PrivateLabelEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeLabelModel;
import com.ss.android.ugc.aweme.feed.model.AwemeStatistics;
import com.ss.android.ugc.aweme.feed.model.Video;
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout;
import com.ss.android.ugc.aweme.format.NumberFormatter;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginReporter;
import com.ss.android.ugc.aweme.metrics.EventTracker;
import com.ss.android.ugc.aweme.mobparam.MobParamUtils;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.player.state.PlayStateObserver;
import com.ss.android.ugc.aweme.player.state.PlaybackEventListener;
import com.ss.android.ugc.aweme.player.state.PlaybackStatus;
import com.ss.android.ugc.aweme.player.state.PlayerConfig;
import com.ss.android.ugc.aweme.player.state.PlayerMessages;
import com.ss.android.ugc.aweme.player.state.PlayerTypeUtils;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.event.DiggChangedEvent;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.report.ReportUtils;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.router.RouterUrlBuilder;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.aweme.utils.TouchAnimUtils;
import com.ss.android.ugc.aweme.utils.experiment.ExperimentConfig;
import com.ss.android.ugc.common.component.fragment.ComponentFragment;

import g.e.i.c;
import g.e.i.e_2;
import g.e.i.g.k_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VideoViewHolder extends VideoControlViewHolder {
    /**
     * Kept in one final field so that the same observer instance added in playOnSurface can be
     * removed again in stopPlayback, onInvisible and onFragmentPause.
     */
    private final PlayStateObserver playStateListener = (PlaybackEventListener) event -> onPlayStateEvent(event);
    /**
     * Shared by all holders. The first constructor that finds it null loads the follow animation
     * asynchronously, and setFollowAnimation stores the result here. Later holders and
     * updateFollowView then reuse it instead of loading the file again.
     */
    private static LottieComposition followComposition;
    boolean isPaused;
    Context context2;
    public Aweme aweme2;
    /**
     * Passed in as curItemPos. getFeedType maps it to a feed type, and both event-parameter
     * builders combine it with the item to form the request key used for the log_pb lookup.
     */
    public int position2;
    private Fragment fragment;
    @BindView(R.id.widget_container)
    public ViewGroup mWidgetContainer;
    /**
     * Rewritten on every bindAweme call; bindData runs only while this is true.
     */
    public boolean isCurrentItem = false;
    /**
     * Receives every FeedLoadEvent this holder produces. When it is null, sendAwemeEvent, the
     * follow click and performUnFollow send nothing.
     */
    private EventListener<FeedLoadEvent> eventListener;

    @BindView(R.id.tag_layout)
    TagLayout tagLayout;
    @BindView(R.id.user_avatar)
    AvatarWithBorderView mAvatarView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.aweme_desc)
    MentionTextView mDescView;
    @BindView(R.id.follow)
    AnimationImageView mFollowView;
    @BindView(R.id.cover)
    RemoteImageView mCoverView;
    @BindView(2131428213)
    ViewGroup llRightMenu;
    @BindView(R.id.digg_key_frame)
    ImageView mDiggKeyFrame;
    @BindView(R.id.digg_container)
    ViewGroup diggContainer;
    @BindView(R.id.music_title)
    TextView mMusicTitleView;
    @BindView(R.id.music_cover)
    CircleImageView mMusicCoverView;
    @BindView(R.id.digg)
    View mDiggView;
    @BindView(R.id.comment_container)
    View mCommentContainerView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;
    @BindView(R.id.digg_count)
    TextView mDiggCountView;
    @BindView(R.id.play)
    ImageView mIvPlay;
    /**
     * Pixel size read from a dimension resource when ButterKnife binds. It is the requested size
     * for the avatar image and for the main music cover when that shows the track's own cover.
     */
    @BindDimen(R.dimen.dlg_btn_radius)
    int avatarSize;
    @BindView(R.id.txt_extra)
    TextView mTxtExtra;
    @BindView(R.id.fl_music_cover_container)
    FrameLayout flMusicCoverContainer;
    @BindView(R.id.ll_aweme_intro)
    ViewGroup llAwemeIntro;
    @BindView(R.id.iv_relieve_tag)
    AnimationImageView mIvRelieveTag;
    @BindView(R.id.feed_report_warn_ll_viewStub)
    ViewStub feedReportWarnllStub;
    @BindView(R.id.vs_video_feedtag_container)
    ViewStub mVideoFeedTagViewStub;
    @BindView(R.id.music_info_split)
    View mBottomView;
    @BindView(R.id.gradual_bottom_bg_view)
    View mGradualBottomView;
    @BindView(R.id.iv_music_icon)
    ImageView mIvMusicIcon;
    @BindView(R.id.iv_ori_music_cover)
    CircleImageView ivOriginMusicCover;
    @BindView(R.id.tv_local_test_desc)
    TextView tvLocalTestDesc;
    /**
     * Replaced on every like by playDiggAnimation and then set as the drawable of mDiggKeyFrame.
     */
    c diggAnimation;
    @BindView(R.id.long_press_layout)
    LongPressLayout mLongPressLayout;
    @BindView(R.id.ll_poi_distance)
    protected LinearLayout poiDistanceLayout;
    @BindView(R.id.tv_poi_distance)
    protected DmtTextView poiDistance;
    /**
     * Null until the matching ViewStub is first inflated in bindAweme or initPoiDistance checks
     * it. After that, the same views are reused and only their visibility changes between items.
     */
    private VideoFeedTagView feedTagView;
    private ViewGroup reportWarnLayout;
    private int awemeFrom;
    private String requestId;

    /**
     * Static, so the dp-to-pixel conversion normally runs once per process. The constructor
     * recomputes all four values whenever any one of them is still zero or below.
     */
    private static int bigIconSize;
    private static int mediumIconSize;
    private static int smallIconSize;
    private static int tinyIconSize;
    /**
     * Pixel size for mention spans. It is computed from an integer resource on the first bindData
     * that shows a description, then shared by all holders.
     */
    private static float descSpanSize;
    /**
     * The like count on display. bindData resets it from the item statistics, and each like or
     * unlike moves it by one before tryPlay redraws the text.
     */
    private int diggCount;
    /**
     * Whether the like icon is selected. Only tryPlay writes it, and onClick compares it with the
     * item's userDigg to choose between the like and unlike branches.
     */
    private boolean isDigged;
    /**
     * Page tag of the feed. It selects the long-press event, the tag binding style and
     * follow-button visibility, and it becomes enter_from in analytics. It is null when the holder
     * was built with the "upload" source.
     */
    private String enterFrom;
    private boolean isPersonalPage;

    private boolean hasBound = false;

    /**
     * When false, the long-press listener returns at once and posts nothing.
     */
    private boolean canShowLongPress = true;

    @Override
    public final boolean isLongPressMode() {
        return mLongPressLayout.inLongPressMode;
    }

    @Override
    public final void setLongPressMode(boolean longPressMode) {
        mLongPressLayout.setInLongPressMode(longPressMode);
    }

    /**
     * The fragment must be a ComponentFragment, because the feed player component handed to the
     * superclass is fetched from it with a cast; any other Fragment makes this constructor throw
     * ClassCastException.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public VideoViewHolder(int awemeFrom, View itemView, EventListener<FeedLoadEvent> eventListener, String clickSource, final View.OnTouchListener listener, Fragment fragment, int curItemPos, boolean isDeltaSeekOptimizeEnable) {
        super(itemView, itemView.getContext(), (FeedPlayerComponent) ((ComponentFragment) fragment).getComponent(ComponentTypes.Keys.FEED_PLAYER), fragment, isDeltaSeekOptimizeEnable);

        context2 = itemView.getContext();

        hidePlayIcon();
        // Fills every @BindView and @BindDimen field. Each statement below that touches a view
        // depends on this having run first.
        ButterKnife.bind(this, itemView);

        this.enterFrom = clickSource;
        this.awemeFrom = awemeFrom;
        this.fragment = fragment;
        this.position2 = curItemPos;
        this.eventListener = eventListener;
        // An "upload" source clears enterFrom, so the long-press listener ignores this holder and
        // analytics carry no enter_from, since JSONObject.put with a null value stores no mapping.
        if ("upload".equals(clickSource)) {
            this.enterFrom = null;
        }
        // One shared listener fades the avatar, music cover and title to half alpha while pressed
        // and restores full alpha on release.
        final View.OnTouchListener touchListener = TouchAnimUtils.createPressAlphaListener(0.5f, 1f, null);
        mAvatarView.setOnTouchListener(touchListener);
        mMusicCoverView.setOnTouchListener(touchListener);
        mTitleView.setOnTouchListener(touchListener);

        // Until the asynchronous load completes, this holder's follow view has no composition. The
        // callback then fills the static cache and applies the composition to this same view.
        if (followComposition == null) {
            LottieComposition.Factory.fromAssetFileName(context2, "anim_follow_people.json", composition -> setFollowAnimation(composition));
        } else {
            mFollowView.setComposition(followComposition);
        }
        mFollowView.loop(false);

        // Example: on a screen with density 2, the sizes become 120, 114, 92 and 92 pixels.
        if (bigIconSize <= 0 || mediumIconSize <= 0 || smallIconSize <= 0 || tinyIconSize <= 0) {
            bigIconSize = (int) UIUtils.dip2Px(context2, 60);
            mediumIconSize = (int) UIUtils.dip2Px(context2, 57);
            smallIconSize = (int) UIUtils.dip2Px(context2, 46);
            tinyIconSize = (int) UIUtils.dip2Px(context2, 46);
        }

        //init LongPressLayout
        mLongPressLayout.setListener(new LongPressLayout.OnLongPressListener() {
            @Override
            public void onLongPress() {
                if(!canShowLongPress){
                    return;
                }

                // Long press is ignored everywhere except the four home feeds checked here, so any
                // other enterFrom, including null, does nothing.
                if (!TextUtils.equals(enterFrom, "homepage_hot")
                        && !TextUtils.equals(enterFrom, "homepage_follow")
                        && !TextUtils.equals(enterFrom, "homepage_fresh")
                        && !TextUtils.equals(enterFrom, "homepage_adolescent")){

                    return;
                }

                // Example: "homepage_fresh" posts FreshFeedLongPressEvent; "homepage_hot" and
                // "homepage_adolescent" post FeedLongPressEvent; "homepage_follow" posts
                // FollowFeedLongPressEvent. Each event is built with (true, false, awemeFrom).
                if (TextUtils.equals(enterFrom, "homepage_hot") ||
                    TextUtils.equals(enterFrom, "homepage_fresh")) {
                    if (TextUtils.equals(enterFrom, "homepage_fresh")) {
                        EventBus.getDefault().post(new FreshFeedLongPressEvent(true, false, awemeFrom));
                    } else {
                        EventBus.getDefault().post(new FeedLongPressEvent(true, false, awemeFrom));
                    }
                } else if (TextUtils.equals(enterFrom, "homepage_follow")) {
                    EventBus.getDefault().post(new FollowFeedLongPressEvent(true, false, awemeFrom));
                } else if(TextUtils.equals(enterFrom, "homepage_adolescent")) {
                    EventBus.getDefault().post(new FeedLongPressEvent(true, false, awemeFrom));
                }
            }
        });
        // Taps that do not become long presses are passed to the touch listener supplied by the
        // caller.
        mLongPressLayout.setTapListener(listener);
    }

    @OnClick({R.id.digg_container, R.id.user_avatar, R.id.comment_container, R.id.follow, R.id.music_cover, R.id.title, R.id.aweme_desc, R.id.iv_music_icon, R.id.music_title, R.id.music_info_split})
    public void onClick(View view) {
        // ClickUtils.isFastClick judges this click against a 300 ms window, and a click it flags
        // is dropped before any branch runs. The programmatic clicks from clickDigg, clickComment
        // and clickFollow pass through this same check.
        if (ClickUtils.isFastClick(view, 300)) {
            Logger.d("digg_check", "digg clicked_doubleclick");
            return;
        }
        switch (view.getId()) {
            // Opening a profile needs a network connection. Event 19 is sent only when the item
            // has an author, immediately before that author's profile opens.
            case R.id.user_avatar:
                if (isClickBlocked()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context2)) {
                    UIUtils.displayToast(context2, R.string.network_unavailable);
                    return;
                }
                if (aweme2 != null && aweme2.getAuthor() != null) {
                    sendAwemeEvent(19);
                    openUserProfile(aweme2.getAuthor().getUid());
                }
                break;
            case R.id.comment_container:

                if (aweme2 == null) {
                    break;
                }

                // A private item of another user, or a friends-only item whose author is not a
                // mutual friend, stops here with a toast and no press animation. The user's own
                // items pass both checks.
                if (AwemePrivacyUtils.isPrivate(aweme2) && !AwemeUtils.isSelfAweme(aweme2)) {
                    //私密视频
                    UIUtils.displayToast(context2, R.string.privite_vido_hint);
                    break;
                } else if (!AwemeUtils.isSelfAweme(aweme2) && AwemePrivacyUtils.isFriendVisible(aweme2) &&
                        !AwemePrivacyUtils.isMutualFriend(aweme2)) {
                    //仅朋友可见
                    UIUtils.displayToast(context2, R.string.friend_visible_opus_hint);
                    break;
                }

                // The container shrinks to 80% over 80 ms. It grows back over another 80 ms, and
                // because that second animation starts from the first one's end action, the two
                // run in sequence.
                if (view != null) {
                    view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(80)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    view.animate().scaleX(1).scaleY(1).setDuration(80).start();
                                }
                            }).start();
                }

                // Only commentable items send event 7 to the listener. Otherwise a toast says
                // whether the item was deleted or is simply closed to comments.
                if (AwemeUtils.canComment(aweme2)) {
                    sendAwemeEvent(7);
                } else if (AwemeUtils.isDeleted(aweme2)) {
                    UIUtils.displayToast(context2, R.string.video_deleted);
                } else {
                    UIUtils.displayToast(context2, R.string.can_not_comment);
                }
                break;
            case R.id.digg_container:
                Logger.d("digg_check", "digg clicked_1");
                // Checks run in this order: login (context2 is cast to Activity for the login
                // toast), network, the forbidden and unavailable checks, then null checks on the
                // context and item.
                if (!UserManager.inst().isLogin()) {
                    LoginReporter.logLoginPrompt("click_like", enterFrom);
                    LoginHelper.showLoginToast((Activity) context2);
                    break;
                } else if (!NetworkUtils.isNetworkAvailable(context2)) {
                    UIUtils.displayToast(context2, R.string.network_unavailable);
                    break;
                }
                if (isDiggForbidden(aweme2)) {
                    break;
                }
                if (isAwemeUnavailable(aweme2)) {
                    break;
                }
                Logger.d("digg_check", "digg clicked_2");
                Aweme aweme = this.aweme2;
                if (context2 == null || aweme == null) {
                    break;
                }
                // Example: with diggCount 120, isDigged false and userDigg 0, event 5 is sent and
                // the count becomes 121, but the icon and text change only when
                // playDiggAnimation's load callback calls tryPlay(true). Unlike sends event 6 and
                // redraws at once with tryPlay(false). If isDigged and userDigg disagree, neither
                // branch runs, yet DiggChangedEvent is still posted.
                if (!isDigged && aweme.getUserDigg() == 0) {
                    sendAwemeEvent(5);
                    diggCount += 1;

                    //click animation
                    playDiggAnimation();
                } else if (isDigged && aweme.getUserDigg() != 0) {
                    sendAwemeEvent(6);
                    diggCount -= 1;
                    tryPlay(false);
                }
                EventBus.getDefault().post(new DiggChangedEvent());
                break;
            // Works like the avatar branch but without the network check, and sends event 18
            // instead of 19.
            case R.id.title:
                if (isClickBlocked()) {
                    return;
                }
                if (aweme2 == null || aweme2.getAuthor() == null) {
                    break;
                }
                sendAwemeEvent(18);
                openUserProfile(aweme2.getAuthor().getUid());
                break;
            // Follow proceeds only for a loaded item whose author is not yet followed (status 0)
            // and is not the current user. It also needs a listener to receive event 12.
            case R.id.follow:
                if (isClickBlocked()) {
                    return;
                }

                if (this.aweme2 == null) {
                    return;
                }

                User author = this.aweme2.getAuthor();
                if (author == null) {
                    return;
                }
                if (author.getFollowStatus() != 0) {
                    return;
                }

                if (TextUtils.equals(author.getUid(), UserManager.inst().getCurUserId())) {
                    return;
                }

                if (eventListener == null) {
                    break;
                }

                // Event 12 is sent whether or not the user is logged in; only the animation below
                // depends on login.
                eventListener.onInternalEvent(new FeedLoadEvent(12, aweme2));
                // isFollowAnimating stays true until the animation ends, so updateFollowView will
                // not hide the button partway through. On its end, the listener removes itself and
                // posts FollowEvent, so a finished click leaves no listener attached.
                if (UserManager.inst().isLogin()) {
                    mFollowView.playAnimation();
                    mFollowView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isFollowAnimating = false;
                            mFollowView.removeAnimatorListener(this);
                            EventBus.getDefault().post(new FollowEvent(aweme2));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    isFollowAnimating = true;

                }
                break;
            // The clickSource field carries the enter method for this click only: "click_cover"
            // for the cover, and otherwise "click_music" when it is null or empty. After it is
            // written into enter_method, it is set back to null.
            case R.id.music_title:
            case R.id.music_cover:
                if (isClickBlocked()) {
                    return;
                }

                if (view.getId() == R.id.music_cover) {
                    clickSource = "click_cover";
                }

                if (clickSource == null || "".equals(clickSource)) {
                    clickSource = "click_music";
                }

                if (aweme2 != null && aweme2.getMusic() != null) {
                    Music music = aweme2.getMusic();
                    if (!TextUtils.isEmpty(music.getMid())) {

                        // awemeFrom 1 opens music detail through a MusicDetailEvent, and awemeFrom
                        // 2 opens a router URL carrying the music id and aweme id. Any other
                        // value, or an empty music id, opens nothing, but the enter_music_detail
                        // event below is still sent.
                        if (awemeFrom == 1) {

                            EventBus.getDefault().post(new MusicDetailEvent(music.getMid(), "", 0));
                        } else if (awemeFrom == 2) {

                            RouterManager.getInstance().open((Activity) context2, RouterUrlBuilder.newBuilder("aweme://music/detail/" + aweme2.getMusic().getMid())
                                    .addParmas("aweme_id", aweme2 != null ? aweme2.getAid() : "")   //跳到单曲详情页
                                    .build());
                        }
                    }

                    JSONObject commonParams = buildMusicEventParams(aweme2);

                    try {
                        commonParams.put("enter_method", new String(clickSource));
                        clickSource = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String curEnterFrom = enterFrom;

                    // Example: enterFrom "opus" with isPersonalPage false is reported as
                    // "others_homepage". Every other enterFrom value is sent unchanged.
                    if ("opus".equals(enterFrom) || "collection".equals(enterFrom)) {
                        if (isPersonalPage) {
                            curEnterFrom = "personal_homepage";
                        } else {
                            curEnterFrom = "others_homepage";
                        }
                    }

                    EventTracker.sendEvent("enter_music_detail", curEnterFrom, aweme2.getAid(), aweme2.getMusic().getMid(), commonParams);
                }
                break;
            // Description taps do nothing here beyond the block check; taps on mention and hashtag
            // spans go to the span listener set in bindData.
            case R.id.aweme_desc:
                if (isClickBlocked()) {
                    return;
                }
                break;
        }
    }

    /**
     * The caller must make sure the item has music, because its id is read without a check. log_pb
     * comes from LogPbManager, keyed by the request key built from the item and position2. Any
     * value that is null, including enter_from, is left out of the JSON by put.
     */
    private JSONObject buildMusicEventParams(Aweme aweme) {
        JSONObject commonParams = new JSONObject();
        String aid = MobParamUtils.getGroupId(aweme);
        String uid = MobParamUtils.getAuthorId(aweme);
        Long menicID = aweme.getMusic().getId();
        String aweme_pos = FeedKeyUtils.getRequestKey(aweme, position2);
        String requestId = LogPbManager.Companion.getInstance().getLogPb(aweme_pos);
        try {
            commonParams.put("enter_from", enterFrom);
            commonParams.put("group_id", aid);
            commonParams.put("author_id", uid);
            commonParams.put("music_id", menicID);

            commonParams.put("log_pb", requestId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    /**
     * Runs in two stages. First the like icon shrinks to zero over 200 ms, and only in its end
     * action is the "anim_likes_explode" keyframe loaded. The load callback then builds the
     * animation and calls tryPlay(true) to select the icon and show the new count. It also snaps
     * the icon back to full size in 1 ms and puts the animation into mDiggKeyFrame with alpha 0 on
     * a software layer.
     */
    private void playDiggAnimation() {
        mDiggView.animate().scaleY(0f).scaleX(0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                KeyframeLoader.getInstance().load("anim_likes_explode", new KeyframeLoadCallback() {
                    @Override
                    public void onLoaded(k_2 composition) {
                        e_2 config = new e_2();
                        config.g(60);
                        config.f(composition);

                        diggAnimation = config.e().a();
                        tryPlay(true);
                        mDiggView.animate().scaleX(1.f).scaleY(1.f).setDuration(1).start();
                        mDiggKeyFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        mDiggKeyFrame.setImageDrawable(diggAnimation);
                        mDiggKeyFrame.setImageAlpha(0);
                        diggAnimation.j();
                        diggAnimation.l();
                        diggAnimation.g(diggAnimationListener);
                    }
                });

            }
        }).start();
    }

    /**
     * Attached to each new like animation in playDiggAnimation. It adds nothing to the base
     * class's end handling.
     */
    private KeyframeAnimationListener<ImageView> diggAnimationListener = new KeyframeAnimationListener<ImageView>() {
        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
        }
    };

    /**
     * Maps position2 to a feed type: 0→1, 1→2, 2→7, 3002 or 3003→6, 4000 or 4001→5, 7000→8. Any
     * other position gives 4 for the user's own item and 3 otherwise. Example: position2 15 on
     * someone else's item yields 3.
     */
    private int getFeedType() {
        int type = 3;
        switch (position2) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 7;
                break;
            case 3002:
            case 3003: {
                type = 6;
                break;
            }
            case 4000:
            case 4001: {
                type = 5;
                break;
            }
            case 7000: {
                type = 8;
                break;
            }
            default: {
                type = AwemeUtils.isSelfAweme(aweme2) ? 4 : 3;
            }
        }
        return type;
    }

    /**
     * An empty uid does nothing. Otherwise the carplay profile URL for that uid is opened, except
     * in the case checked below.
     */
    private void openUserProfile(String userUid) {
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        int feedType = getFeedType();
        // For feed types 3 and 4, the activity is finished instead of routing when all of these
        // hold: the holder sits in a DetailFragment whose userId is the target, the target is this
        // item's author, and the activity is a DetailActivity.
        if (feedType == 3 || feedType == 4) {

            if (fragment instanceof DetailFragment && ((DetailFragment) fragment).userId.equals(userUid)) {

                Activity activity = fragment.getActivity();
                if (activity != null) {
                    if (userUid.equals(aweme2.getAuthorUid())) {
                        if (activity instanceof DetailActivity) {
                            activity.finish();
                            return;
                        }
                    }
                }
            }
        }
        RouterManager.getInstance().open((Activity) context2, RouterUrlBuilder.newBuilder("aweme://user/profile/carplay/" + userUid)
                .build());
    }

    private boolean isMuted = false;
    /**
     * Enter method for the music click in progress; onClick sets it and clears it again within the
     * same click.
     */
    private String clickSource = null;

    /**
     * aweme2 must be set, because it is dereferenced straight away. bindAweme calls this only for
     * the current item, after it has stored aweme2 and updated the feed-tag and warning views.
     */
    public void bindData() {
        hasBound = false;
        final Video video = aweme2.getVideo();

        mFollowView.setVisibility(View.VISIBLE);
        mDiggCountView.setVisibility(View.VISIBLE);
        mCommentContainerView.setVisibility(View.VISIBLE);
        mCommentCountView.setVisibility(View.VISIBLE);
        tagLayout.remindInfoListener = new TagLayout.RemindInfoListener() {

        };

        // A cover is shown only when the video has at least one play URL. Zero or negative
        // dimensions are reported to the monitor with the first URL as errorUrl and are still
        // passed to resizeView unchanged.
        if (video != null && video.getPlayAddr() != null && !CollectionUtils.isEmpty(video.getPlayAddr().getUrlList())) {
            if (video.getWidth() <= 0 || video.getHeight() <= 0) {
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.addValuePair("width", String.valueOf(video.getWidth()));
                eventBuilder.addValuePair("height", String.valueOf(video.getHeight()));
                eventBuilder.addValuePair("groupId", aweme2.getAid());
                eventBuilder.addValuePair("errorUrl", video.getPlayAddr().getUrlList().get(0));
                TerminalMonitor.monitorCommonLog("log_video_invalid", null, eventBuilder.build());
            }
            resizeView(mCoverView, video.getWidth(), video.getHeight());
            mCoverView.setVisibility(View.VISIBLE);
            // The image is requested at whatever width and height the cover view has at this
            // moment.
            FrescoHelper.bindImage(mCoverView, video.getOriginCover(), mCoverView.getWidth(), mCoverView.getHeight());
        }

        User author = aweme2.getAuthor();
        if (author != null) {
            // For the user's own item, roomId is copied from the signed-in user onto the author.
            if (author.isMe()) {
                author.roomId = UserManager.inst().getCurUser().roomId;
            }
            mAvatarView.setVisibility(View.VISIBLE);
            mAvatarView.setBorderColor(R.color.avatar_border_color);
            FrescoHelper.bindImage(mAvatarView, author.getAvatarThumb(), avatarSize, avatarSize);
            mTitleView.setText(context2.getString(R.string.feed_title, author.getNickname()));
            mTitleView.getPaint().setFakeBoldText(true);
            updateFollowView(author.getFollowStatus());
        } else {
            mTitleView.setText("");
        }
        AwemeStatistics statistics = aweme2.getStatistics();
        // Both counts need statistics and an author. If either is missing, both show the formatted
        // value of zero.
        if (statistics != null && author != null) {
            mCommentCountView.setText(NumberFormatter.formatCount(statistics.getComemntCount()));
            mDiggCountView.setText(NumberFormatter.formatCount(statistics.getDiggCount()));

        } else {
            mCommentCountView.setText(NumberFormatter.formatCount(0L));
            mDiggCountView.setText(NumberFormatter.formatCount(0L));
        }
        Music music = aweme2.getMusic();
        // There are three cover layouts. A body-dance track shows its cover in the small 27-by-27
        // view with a body-dance placeholder in the main one. A track without an owner id shows
        // its cover in the main view and hides the small one. A track with an owner shows its
        // cover small, with the default music placeholder in the main view.
        if (music != null) {
            boolean isBodyDanceSong = music != null && music.getBodyDanceUrl() != null;
            if (isBodyDanceSong) {
                ivOriginMusicCover.setVisibility(View.VISIBLE);
                FrescoHelper.bindImage(ivOriginMusicCover, music.getCoverThumb(), 27, 27);
                FrescoHelper.bindDrawableResource(mMusicCoverView, R.drawable.img_body_dance_defaultmusic);
            } else if (TextUtils.isEmpty(music.getOwnerId())) {
                FrescoHelper.bindImage(mMusicCoverView, music.getCoverThumb(), avatarSize, avatarSize);
                ivOriginMusicCover.setVisibility(View.GONE);
            } else {
                ivOriginMusicCover.setVisibility(View.VISIBLE);
                FrescoHelper.bindImage(ivOriginMusicCover, music.getCoverThumb(), 27, 27);
                FrescoHelper.bindDrawableResource(mMusicCoverView, R.drawable.ic_img_defaultmusic);
            }
            mMusicTitleView.setText(context2.getResources().getString(R.string.music_title_with_music, music.getMusicName(), music.getAuthorName()));
        } else {
            // With no music, the title uses the default music text and the author's nickname, or
            // an empty string when there is no author.
            mMusicTitleView.setText(context2.getResources().getString(R.string.music_title, context2.getResources().getString(R.string.music_info_default), author != null ? author.getNickname() : ""));
            FrescoHelper.bindDrawableResource(mMusicCoverView, R.drawable.ic_img_defaultmusic);
            ivOriginMusicCover.setVisibility(View.GONE);
        }
        boolean isAutoPlay;
        AppFeatureConfig featureConfig = AppFeatureConfig.INSTANCE;
        isAutoPlay = AppFeatureConfig.isAutoPlay();
        // Labels and the relieve tag appear only when auto-play is off. With auto-play on, both
        // are hidden.
        if (!isAutoPlay) {

            tagLayout.setEventType(enterFrom);
            List<AwemeLabelModel> videoLabels = aweme2.getVideoLabels();
            // For another user's private item, every type-1 label is removed before binding, and
            // i-- keeps the index on the element that moved into the freed slot. Example: for [A,
            // B] with A of type 1, A is removed at i 0, i drops to -1, the loop raises it to 0,
            // and B is checked next.
            if (!CollectionUtils.isEmpty(videoLabels)) {
                for (int i = 0; i < videoLabels.size(); i++) {
                    AwemeLabelModel l = videoLabels.get(i);
                    if (l == null || l.getLabelType() != 1) {
                        continue;
                    }
                    if (!AwemeUtils.isSelfAweme(aweme2) && AwemePrivacyUtils.isPrivate(aweme2)) {
                        videoLabels.remove(l);
                        i--;
                    }
                }
            }
            // The hot feed uses bindHotTags and every other page uses bindTags, both with tag
            // style (7, 20).
            if (StringUtils.equal(enterFrom, "homepage_hot")) {
                tagLayout.bindHotTags(aweme2, videoLabels, new TagLayout.TagStyle(7, 20));
            } else {
                tagLayout.bindTags(aweme2, videoLabels, new TagLayout.TagStyle(7, 20));
            }
            // A relieve item loops its Lottie tag animation, loaded with the strong cache
            // strategy. Any other item stops the animation and hides the view.
            if (aweme2.isRelieve()) {
                mIvRelieveTag.startAnimation("anti_addiction_tag.json", "images", LottieAnimationView.CacheStrategy.Strong);
                mIvRelieveTag.loop(true);
                mIvRelieveTag.setVisibility(View.VISIBLE);
            } else {
                mIvRelieveTag.stopAnimation();
                mIvRelieveTag.setVisibility(View.GONE);
            }
        } else {
            mIvRelieveTag.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(aweme2.getDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(aweme2.getDesc());
            if (context2 != null) {
                if (descSpanSize <= 0) {
                    descSpanSize = UIUtils.sp2px(context2, context2.getResources().getInteger(R.integer.sDp_15));
                }
                mDescView.setSpanSize(descSpanSize);
                mDescView.setSpanStyle(1);
                mDescView.setOnSpanClickListener(new MentionTextView.MentionListener() {
                    @Override
                    public void onSpanClick(TextExtraStruct user) {
                        // In restricted mode, taps on spans do nothing, and the text extras that
                        // create those spans are not set below either.
                        if (ExperimentConfig.getInstance().restrictedMode) {
                            return;
                        }
                        // A tapped span may carry a user id, a hashtag id or both. A user id logs
                        // enter_detail and opens that profile. A hashtag id logs enter_tag_detail
                        // and, when it is not empty, opens the challenge page. The enter_detail
                        // JSON always has an empty group_id and uses the stored requestId, or ""
                        // when there is none.
                        if (user != null) {
                            MobClickHelper.onEvent(context2, "name", "video_at", aweme2.getAid(), user.getUserId());
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("group_id", "");
                                jsonObject.put("request_id", TextUtils.isEmpty(requestId) ? "" : requestId);
                                jsonObject.put("enter_from", enterFrom);
                                jsonObject.put("enter_method", "click_head");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String userId = user.getUserId();
                            if (userId != null) {
                                MobClickHelper.onEvent(MobClick.obtain().setEventName("enter_detail").setLabelName("personal_homepage").setValue(userId).setJsonObject(jsonObject));

                                openUserProfile(userId);
                            }

                            if (user.getHashTagId() != null) {
                                JSONObject commonParams = buildTagEventParams(aweme2, user.getHashTagId());
                                EventTracker.sendEvent("enter_tag_detail", enterFrom, aweme2.getAid(), String.valueOf(user.getHashTagId()), commonParams);

                                String id = user.getHashTagId();
                                if (!TextUtils.isEmpty(id)) {
                                    RouterManager.getInstance().open((Activity)context2, RouterUrlBuilder.newBuilder("aweme://challenge/detail/"+id)
                                            .build());
                                }
                            }
                        }
                    }
                });
                if (!ExperimentConfig.getInstance().restrictedMode) {
                    mDescView.setTextExtraList(aweme2.getTextExtra());
                }
                mDescView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            mDescView.setVisibility(View.GONE);
        }

        // Example: a statistics digg count of 42 with userDigg 1 shows the icon selected with 42.
        // Here any userDigg other than 1 counts as not liked, while onClick treats any non-zero
        // userDigg as liked.
        diggCount = aweme2.getStatistics() == null ? 0 : aweme2.getStatistics().getDiggCount();

        // The music cover container is set back to no rotation for each newly bound item.
        flMusicCoverContainer.setRotation(0f);
        if (TextUtils.isEmpty(aweme2.getExtra())) {
            mTxtExtra.setVisibility(View.GONE);
        } else {
            mTxtExtra.setText(aweme2.getExtra());
            mTxtExtra.setVisibility(View.VISIBLE);
        }


        boolean isUserDigged = aweme2.getUserDigg() == 1;
        tryPlay(isUserDigged);

        // The report-warning stub gets a top margin of 20 dp inside CarPlayMainActivity and 45 dp
        // anywhere else.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) feedReportWarnllStub.getLayoutParams();


        if (context2 instanceof CarPlayMainActivity) {
            params.topMargin = (int)UIUtils.dip2Px(context2, 20);
        } else {
            params.topMargin = (int) UIUtils.dip2Px(context2, 45);
        }
        feedReportWarnllStub.setLayoutParams(params);
        if (aweme2.getMusic() != null) {
            aweme2.getMusic().isOriginMusic();
        }
        mIvMusicIcon.setImageResource(R.drawable.ic_home_musicnote3);

        if (aweme2 != null && !aweme2.isRawAd()) {
            aweme2.getAwemeType();
        }

        // This runs after bindAweme has already shown feedTagView, so an item with a distance ends
        // up showing the distance row with the feed tag hidden.
        initPoiDistance(aweme2);

        // A deleted item is left with no cover image, even when one was bound above.
        if (AwemeUtils.isDeleted(aweme2)) {
            mCoverView.setImageDrawable(null);
        }

        // The test label is shown on the "carplay_local_test" channel. Internal-test builds also
        // show it, with text made of a fixed prefix and the name of the current player type.
        if (TextUtils.equals("carplay_local_test", BaseMediaApplication.getInst().getChannel())) {
            tvLocalTestDesc.setVisibility(View.VISIBLE);
        }

        if (BuildFlags.isInternalTest()) {
            String description = "示例科技内部测试版本，请勿外发-" + PlayerTypeUtils.getName(PlayerConfig.Companion.getInstance().getPlayerType());
            tvLocalTestDesc.setText(description);
            tvLocalTestDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These helpers go through performClick, so they pass the same fast-click, login, network and
     * privacy checks in onClick as real taps.
     */
    public final void clickComment() {
        mCommentContainerView.performClick();
    }

    public final void clickDigg() {
        diggContainer.performClick();
    }

    /**
     * Acts only while the item is liked, so it can only ever unlike.
     */
    public final void clickDiggIfLiked() {
        if (isDigged) {
            diggContainer.performClick();
        }
    }

    public final void clickFollow() {
        mFollowView.performClick();
    }

    /**
     * True from the start of a follow animation until its end callback. While it is true,
     * updateFollowView leaves the button visible.
     */
    private boolean isFollowAnimating = false;

    /**
     * aweme2 must be set. Unfollow is skipped when there is no author, when the item is the user's
     * own, or when there is no listener; otherwise event 29 is sent.
     */
    public final void performUnFollow() {

        Logger.d("VideoViewHolder", "performUnFollow");
        User author = this.aweme2.getAuthor();
        if (author == null) {
            Logger.d("VideoViewHolder", "author is null");
            return;
        }

        if (TextUtils.equals(author.getUid(), UserManager.inst().getCurUserId())) {
            Logger.d("VideoViewHolder", "you can't unfollow yourself");
            return;
        }

        if (eventListener == null) {
            Logger.d("VideoViewHolder", "mOnInternalEventListener is null ");
            return;
        }


        Logger.d("VideoViewHolder", "you can't unfollow yourself");
        eventListener.onInternalEvent(new FeedLoadEvent(29, aweme2));
        // After event 29, only a logged-in user on homepage_hot gets the follow button made
        // visible again; the other branches only log.
        if (UserManager.inst().isLogin() && TextUtils.equals(enterFrom, "homepage_hot")) {
            Logger.d("VideoViewHolder", "mFollowView is going to show");
            mFollowView.setVisibility(View.VISIBLE);
        } else if (!UserManager.inst().isLogin()) {
            Logger.d("VideoViewHolder", "cur is not login");
        } else if (TextUtils.equals(enterFrom, "homepage_follow")) {
            Logger.d("VideoViewHolder", "cur page is in FollowFeedFragment");
        }
    }

    /**
     * Each carousel callback shows a toast and sets CarouselTracker's state: 1 when added, 0 when
     * canceled.
     */
    public final void onCarouselAdded() {
        UIUtils.displayToast(context2, R.string.already_carousel);
        CarouselTracker.setCarouselState(1);
    }

    public final void onCarouselCanceled() {
        UIUtils.displayToast(context2, R.string.already_cancel_carousel);
        CarouselTracker.setCarouselState(0);
    }

    /**
     * Follows the same like path as onClick (event 5, count plus one, animation), but without the
     * login, network, forbidden or availability checks. It is skipped in restricted mode and when
     * the item is already liked.
     */
    @Override
    public final void autoDigg(Aweme aweme) {
        if (context2 == null || aweme == null) {
            return;
        }
        if (!ExperimentConfig.getInstance().restrictedMode && !isDigged && aweme.getUserDigg() == 0) {
            sendAwemeEvent(5);
            diggCount++;
            playDiggAnimation();
        }
    }

    /**
     * Flips only the local like state and count, without sending any event. Example: a liked item
     * showing 10 becomes deselected with 9.
     */
    @Override
    public final void onDiggToggle(Aweme aweme) {
        if (context2 == null || aweme == null) {
            return;
        }

        if (!isDigged) {
            diggCount++;
            tryPlay(true);
        } else if (isDigged) {
            diggCount--;
            tryPlay(false);
        }
    }

    /**
     * Refreshes only the comment count text from the item statistics; with no item or no
     * statistics, nothing changes.
     */
    @Override
    public final void updateCommentCount() {
        if (aweme2 == null) {
            return;
        }
        AwemeStatistics stats = aweme2.getStatistics();
        if (stats == null) {
            return;
        }
        mCommentCountView.setText(NumberFormatter.formatCount(stats.getComemntCount()));
    }

    /**
     * Static, and posted to the default EventBus rather than to a holder's listener, so it needs
     * no instance.
     */
    public static void postRefreshEvent() {
        EventBus.getDefault().post(new FeedLoadEvent(28));
    }

    /**
     * The stored id is written onto the item by sendAwemeEvent, put into the mention-click JSON
     * and passed to the feed tag layout when it binds. An already inflated feed tag view receives
     * it immediately.
     */
    public final void setRequestId(String requestId) {
        this.requestId = requestId;
        if (feedTagView != null) {
            feedTagView.setRequestId(requestId);
        }
    }

    /**
     * Called from the Lottie load callback. It fills the shared cache and updates only the holder
     * whose constructor started the load.
     */
    private void setFollowAnimation(LottieComposition composition) {
        followComposition = composition;
        mFollowView.setComposition(composition);
    }

    @Override
    protected final Context getContext() {
        return context2;
    }

    /**
     * Always reports progress as 0.
     */
    @Override
    public final int getProgress() {
        return 0;
    }

    /**
     * A non-empty requestId is written onto aweme2 before the event is built, so listeners can
     * read it from the item; this step needs aweme2 to be set.
     */
    private void sendAwemeEvent(int type) {
        if (!TextUtils.isEmpty(requestId)) {
            aweme2.setRequestId(requestId);
        }

        if (eventListener != null && aweme2 != null) {
            eventListener.onInternalEvent(new FeedLoadEvent(type, aweme2));
        }
    }

    /**
     * The superclass binds first. A null item returns early, so the previous aweme2 and the views
     * showing it stay unchanged.
     */
    @Override
    public void bindAweme(Aweme aweme, boolean isCurrentItem) {
        super.bindAweme(aweme, isCurrentItem);
        if (aweme == null) {
            return;
        }
        this.aweme2 = aweme;
        // The feed-tag stub is inflated at most once, since a ViewStub cannot be inflated twice,
        // and later items reuse feedTagView. When the item has a tag layout, it is shown and the
        // sticker is hidden. Otherwise the sticker entrance appears only if its view exists and
        // StickerTagBinder.canShow allows it, with an empty name when the item has no sticker
        // info.
        if (VideoFeedTagView.hasFeedTag(this.aweme2)) {
            if (feedTagView == null) {
                View feedTagRootView = mVideoFeedTagViewStub.inflate();
                if (feedTagRootView.findViewById(R.id.video_feed_tag_view) != null) {
                    feedTagView = feedTagRootView.findViewById(R.id.video_feed_tag_view);
                }
            }
            if (feedTagView != null) {
                feedTagView.setAwemeFrom(awemeFrom);
                VideoFeedTagView tagView = feedTagView;
                Aweme currentAweme = this.aweme2;
                if (FeedTagLayout.hasTag(currentAweme)) {
                    tagView.feedTagLayout.setVisibility(View.VISIBLE);
                    tagView.stickerBinder.hide();
                    tagView.feedTagLayout.bind(currentAweme, (Activity) tagView.context, enterFrom, requestId);
                } else {
                    tagView.feedTagLayout.setVisibility(View.GONE);
                    StickerTagBinder stickerBinder = tagView.stickerBinder;
                    if (stickerBinder.stickerView != null && StickerTagBinder.canShow(currentAweme)) {
                        stickerBinder.aweme = currentAweme;
                        stickerBinder.stickerView.setOnClickListener(new StickerTagBinder.EntranceClickListener(stickerBinder));
                        stickerBinder.stickerView.setVisibility(View.VISIBLE);
                        stickerBinder.stickerView.setStickerName(currentAweme.getStickerEntranceInfo() != null ? currentAweme.getStickerEntranceInfo().name : "");
                    } else {
                        stickerBinder.hide();
                    }
                }
                feedTagView.setVisibility(View.VISIBLE);
            }
        } else {
            if (feedTagView != null) {
                feedTagView.setVisibility(View.GONE);
            }
        }

        // The risk warning shows for items flagged isWarn unless ReportUtils says to hide it. Its
        // stub is inflated lazily in the same way as the feed tag.
        boolean isWarnVideo = aweme2 != null && aweme2.getAwemeRiskModel() != null && aweme2.getAwemeRiskModel().isWarn();
        if (isWarnVideo && !ReportUtils.shouldHideRiskWarning(this.aweme2)) {

            if (reportWarnLayout == null) {
                View reportWarnRootLayout = feedReportWarnllStub.inflate();
                if (reportWarnRootLayout.findViewById(R.id.feed_report_warn_ll) != null) {
                    reportWarnLayout = reportWarnRootLayout.findViewById(R.id.feed_report_warn_ll);
                }
            }

            if (reportWarnLayout != null) {
                reportWarnLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (reportWarnLayout != null) {
                reportWarnLayout.setVisibility(View.GONE);
            }
        }

        // The flag is stored before bindData so it matches the item now being bound.
        this.isCurrentItem = isCurrentItem;

        if (isCurrentItem) {
            bindData();
        }
    }

    @Override
    public final Aweme getAweme() {
        return aweme2;
    }

    /**
     * Updates only the like UI: it stores the flag, selects or deselects the icon and shows the
     * formatted diggCount. It starts no playback, and with no item it does nothing.
     */
    public final void tryPlay(boolean userDigged) {
        if (aweme2 == null) {
            return;
        }

        this.isDigged = userDigged;
        mDiggView.setSelected(isDigged);
        mDiggCountView.setText(NumberFormatter.formatCount(diggCount));
    }

    /**
     * Once the superclass has stopped playback, the observer is dropped so later player states no
     * longer touch this holder's views, and the play icon is hidden.
     */
    @Override
    public final void stopPlayback(int errorPosition) {
        super.stopPlayback(errorPosition);
        PlaybackStatus.Companion.removeObserver(playStateListener);

        hidePlayIcon();
    }

    private void hidePlayIcon() {
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }

    /**
     * The observer is added before the superclass starts playback, so it is already listening
     * while playback begins.
     */
    @Override
    public final void playOnSurface(Surface surface, Aweme aweme, int curPlayPositionMillis) {
        PlaybackStatus.Companion.addObserver(playStateListener);

        super.playOnSurface(surface, aweme, curPlayPositionMillis);
    }

    /**
     * State singletons are compared by identity, while Rendering is matched by type. Idle,
     * Preparing and Stopped hide the play icon and show the cover. Paused shows the play icon and
     * leaves the cover as it is. Playing hides the icon, and Rendering hides the cover so the
     * video frames become visible.
     */
    private void onPlayStateEvent(PlayerMessages.Playback.StateChanged event) {
        Object state = event.state;

        if (state == PlaybackStatus.State.Idle.INSTANCE || state == PlaybackStatus.State.Preparing.INSTANCE || state == PlaybackStatus.State.Stopped.INSTANCE) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
            mCoverView.setVisibility(View.VISIBLE);
        } else if (state == PlaybackStatus.State.Paused.INSTANCE) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.VISIBLE);
            }
        } else if (state == PlaybackStatus.State.Playing.INSTANCE) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
        } else if (state instanceof PlaybackStatus.State.Rendering) {
            mCoverView.setVisibility(View.GONE);
        }
    }

    public final void updateFollowView(int status) {
        if (aweme2 == null || aweme2.getAuthor() == null) {
            return;
        }
        mFollowView.clearAnimation();

        // 关注按钮逻辑：
        // 1、是自己或在关注页时不显示关注按钮
        // 2、关注后，则隐藏
        // 3、未关注，则显示
        if (StringUtils.equal(aweme2.getAuthor().getUid(), UserManager.inst().getCurUserId())
                || StringUtils.equal(enterFrom, "homepage_follow")) {
            // INVISIBLE rather than GONE keeps the button's space in the layout. This applies to
            // the user's own items and to every item on homepage_follow.
            mFollowView.setVisibility(View.INVISIBLE);
            return;
        }

        // Example: status 0 for another author on homepage_hot makes the button visible, reset to
        // the first frame with progress 0. Any non-zero status hides it unless a follow animation
        // is still running.
        if (status == 0) {
            if (followComposition == null) {

                // With no cached composition, the animation is loaded by file name under the weak
                // cache strategy.
                mFollowView.setAnimation("anim_follow_people.json", LottieAnimationView.CacheStrategy.Weak);

            } else {
                mFollowView.setComposition(followComposition);
            }
            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setProgress(0f);
        } else {
            if (!isFollowAnimating) {
                mFollowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns false here, so the avatar, title, follow, music and description clicks all go ahead;
     * subclasses can override it to block them.
     */
    protected boolean isClickBlocked() {
        return false;
    }

    /**
     * Leaving the screen drops the playback observer, as stopPlayback and onFragmentPause also do.
     */
    @Override
    public final void onInvisible() {
        super.onInvisible();
        PlaybackStatus.Companion.removeObserver(playStateListener);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        PlaybackStatus.Companion.removeObserver(playStateListener);
    }

    @Override
    public final void onFragmentResume2() {

    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Reads the item last bound into tagLayout rather than aweme2. It logs only when that item has
     * a valid relation label and the relation tag view exists.
     */
    @Override
    public final void logLikeBannerShow() {
        if (tagLayout == null) {
            return;
        }
        Aweme item = tagLayout.aweme;
        if (item == null) {
            return;
        }
        if (item.getRelationLabel() != null && item.getRelationLabel().isValid() && tagLayout.relationTagView != null) {
            MobClickHelper.onEvent(MobClick.obtain().setEventName("show").setLabelName("like_banner").setValue(item.getAid()).setExtValueString(UserManager.inst().getCurUserId()));
        }
    }

    /**
     * Events for other items are ignored, and aweme2 must be set for the id comparison. The
     * event's URL model is stored on the item as its private label.
     */
    @Override
    public final void onLabelUpdated(PrivateLabelEvent event) {
        if (!aweme2.getAid().equals(event.aweme.getAid())) {
            return;
        }
        UrlModel urlModel = event.labelInfo.urlModel;
        aweme2.setLabelPrivate(urlModel);
        AwemeLabelModel label = null;
        if (urlModel != null) {
            label = new AwemeLabelModel();
            label.setLabelType(1);
            label.setUrlModels(urlModel);
        }
        if (aweme2 != null) {
            List<AwemeLabelModel> labels = aweme2.videoLabels;
            if (labels != null) {
                // The new label, which is null when the event carries no URL model, becomes the
                // first entry: inserted into an empty list, or replacing index 0 otherwise.
                if (labels.size() == 0) {
                    aweme2.videoLabels.add(0, label);
                } else {
                    aweme2.videoLabels.set(0, label);
                }
            }
        }
        // Tags are cleared when the private-label setting is off or the URL list is empty;
        // otherwise they are rebound with style (7, 20).
        if (!AppStateHolder.getInstance().privateLabelSetting.getValue()) {

            tagLayout.clearTags();
            return;
        }

        if (urlModel == null || CollectionUtils.isEmpty(urlModel.getUrlList())) {
            tagLayout.clearTags();
        } else {
            tagLayout.bindTags(aweme2, aweme2.getVideoLabels(), new TagLayout.TagStyle(7, 20));
        }
    }

    /**
     * Builds the same base parameters as the music event, with tag_id in place of music_id. Any
     * value that is null is left out by put.
     */
    public final JSONObject buildTagEventParams(Aweme aweme, String mTagId) {
        JSONObject commonParams = new JSONObject();
        String aid = MobParamUtils.getGroupId(aweme);
        String uid = MobParamUtils.getAuthorId(aweme);
        String aweme_pos = FeedKeyUtils.getRequestKey(aweme, position2);
        String requestId = LogPbManager.Companion.getInstance().getLogPb(aweme_pos);
        try {
            commonParams.put("enter_from", enterFrom);
            commonParams.put("group_id", aid);
            commonParams.put("author_id", uid);
            commonParams.put("log_pb", requestId);
            commonParams.put("tag_id", mTagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    /**
     * Does nothing when the distance is empty or the distance views are missing. Otherwise it
     * shows the distance text and hides the feed tag view, if one has been inflated.
     */
    private void initPoiDistance(Aweme aweme) {
        String distance = aweme.getDistance();

        if (TextUtils.isEmpty(distance)) {
            Logger.d("VideoViewHolder", "initPoiDistance: aweme.getDistance() == null");
            return;
        }

        if (poiDistanceLayout == null || poiDistance == null) {
            Logger.d("VideoViewHolder", "initPoiDistance: poiDistanceLayout == null");
            return;
        }

        Logger.d("VideoViewHolder", "initPoiDistance: distance == " + distance);
        poiDistanceLayout.setVisibility(View.VISIBLE);
        poiDistance.setText(distance);
        if (feedTagView != null) {
            feedTagView.setVisibility(View.GONE);
        }
    }
}

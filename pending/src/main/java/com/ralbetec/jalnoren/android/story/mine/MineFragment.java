/*
 * Drives a profile screen that shows the baby's name, gender, age and avatar, three play
 * statistics, and a login button whose look depends on account state. Each menu row routes to
 * another screen and logs a statistics event. refreshUserInfo fills the profile views and runs
 * from loadData and on every AccountChangedEvent, while refreshStatValues also reruns on each
 * resume. The night-mode switch stores the blue-filter setting and broadcasts it locally, and the
 * share row opens a ShareDialog whose picks go through shareBoardListener. A layout listener on
 * the activity content tracks whether the navigation bar is showing and passes that to the sleep
 * AudioTimer.
 */
package com.ralbetec.jalnoren.android.story.mine;

import a.a.n;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.audio.listen.audio.ListenAudioUtils;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.audio.ShareDialog;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimerListener;
import com.ralbetec.jalnoren.android.story.setting.group.GroupJoinHelper;
import com.ralbetec.jalnoren.base.stats.PlayStatsManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.PermissionDialog;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener;
import com.ralbetec.jalnoren.story.account.AccountModule.AccountHolder.AccountManager;
import com.ralbetec.jalnoren.story.account.AccountModule.AccountNavigator;
import image.ImageLoader;
import com.ralbetec.jalnoren.story.account.util.NameFormatter;
import com.ralbetec.jalnoren.story.account.bean.AccountChangedEvent;
import com.ralbetec.jalnoren.story.account.bean.BabyInfo;
import events.LoginEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseVisibilityFragment implements AudioTimerListener {
    @BindView(2131428040)
    ConstraintLayout storyMineClContainer;
    @BindView(2131428705)
    TextView storyMineTvFillInfo;
    @BindView(2131428702)
    View storyMineInterviewNums;
    @BindView(2131428694)
    TextView storyMineLogin;
    @BindView(2131428698)
    TextView storyMineSetting;
    @BindView(2131428703)
    TextView storyMineTvBabyName;
    @BindView(2131428693)
    LinearLayout storyMineLlBabyNameAge;
    @BindView(2131428704)
    TextView storyMineTvBabySubTitle;
    @BindView(2131428695)
    TextView tvMimePayment;
    @BindView(2131428690)
    View storyMineListenAudioDuration;
    @BindView(2131428691)
    View storyMineListenStoryNums;
    @BindView(2131428697)
    NestedScrollView storyMineRefreshLayout;
    @BindView(2131428692)
    RelativeLayout storyMineLlBabyInfo;
    @BindView(2131428685)
    Switch storyMineItemSvNightMode;
    @BindView(2131428686)
    RoundedImageView storyMineIvAvatar;

    /**
     * bindStatViews fills these label and value views from three included blocks that use the same
     * two child IDs, so each pair must be looked up inside its own block.
     */
    private TextView audioDurationLabel;
    private TextView audioDurationValue;
    private TextView storyCountLabel;
    private TextView storyCountValue;
    private TextView visitCountLabel;
    private TextView visitCountValue;

    // 初始化阶段忽略夜间模式开关的回调
    private boolean suppressNightModeCallback = true;

    private boolean restoredFromState;
    /**
     * Created in initView with this fragment passed as its AudioTimerListener.
     */
    private AudioTimer sleepTimer;

    /**
     * True while the layout listener last saw the content height equal to screen height minus
     * navigation bar height; the listener acts only when this flips.
     */
    private boolean miniPlayerShown;
    /**
     * Returned by isTimerActive; set from miniPlayerShown in initLayoutListener and by each
     * applyTimerState call.
     */
    private boolean timerActive;

    /**
     * Rebuilt on every shareFriends call. shareBoardListener uses it, so a platform pick works
     * only after shareFriends has run.
     */
    private ShareAction shareAction;
    /**
     * Overwritten in shareFriends with the formatted app-name text before it is used as the web
     * title.
     */
    private String shareText = "向你推荐app";

    /**
     * Holds the first getNavigationBarHeight result; a value above 0 marks the bar as shown at
     * start.
     */
    private int cachedAudioCount = 0;

    /**
     * Only an error gives feedback, as a toast; start, result and cancel are ignored.
     */
    private UMShareListener shareResultListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ToastUtils.show(mActivity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    };

    /**
     * Also called from the ShareDialog with a null SnsPlatform, so only share_media is used. The
     * branch is chosen by the enum's name: both WEIXIN entries check that the WEIXIN app is
     * installed, both QQ entries check for the QQ app, and anything else, such as MORE, shares at
     * once. The statistics event is logged even when the app is missing and nothing is shared.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
            String packageName = share_media.name();
            if (packageName.equals("WEIXIN") || packageName.equals("WEIXIN_CIRCLE")) {
                if (umShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                } else {
                    ToastUtils.show(mActivity, R.string.setting_need_wechat);
                }

                if (share_media.name().equals("WEIXIN")) {
                    StoryStatistics.onEvent("推荐给好友-微信");
                } else if (share_media.name().equals("WEIXIN_CIRCLE")) {
                    StoryStatistics.onEvent("推荐给好友-微信朋友圈");
                }
            } else if (packageName.equals("QQ") || packageName.equals("QZONE")) {
                if (umShareAPI.isInstall(mActivity, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                } else {
                    ToastUtils.show(mActivity, R.string.setting_need_qq);
                }

                if (share_media.name().equals("QQ")) {
                    StoryStatistics.onEvent("推荐给好友-QQ");
                } else if (share_media.name().equals("QZONE")) {
                    StoryStatistics.onEvent("推荐给好友-QQ空间");
                }
            } else {
                shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                StoryStatistics.onEvent("推荐给好友-更多");
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_fragment_main;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; this screen reads its data from AccountManager, PlayStatsManager
        // and SettingManager directly.
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the EventBus call in onDestroy; the two @Subscribe handlers below depend on
        // it.
        EventBus.a().a(this);
        ((BaseVisibilityFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        // Must run before any refreshStatValues call, since that method writes into the value
        // views found here.
        bindStatViews();
        initScrollListener();
        restoredFromState = savedInstanceState != null;
        sleepTimer = new AudioTimer(mActivity, this);
        // suppressNightModeCallback is still true at this point, so if restoring the stored state
        // fires the checked-change callback, that call only clears the flag and neither stores the
        // setting nor broadcasts.
        storyMineItemSvNightMode.setChecked(SettingManager.getInstance().isBlueFilterOn());

        // The chain ends in onInitDelayed, which clears suppressNightModeCallback; after that,
        // every switch change is handled.
        n.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(a.a.i.a_2.d())
                .subscribe(this::onInitDelayed);

        boolean shouldShowShareFriend = getActivity().getResources().getBoolean(R.bool.shouldShowShareToFriend);
        if (!shouldShowShareFriend) {
            rootView.findViewById(R.id.story_mine_share_friends).setVisibility(View.GONE);
        }
    }

    private void onInitDelayed(Integer integer) throws Exception {
        suppressNightModeCallback = false;
    }

    private void initScrollListener() {
        storyMineRefreshLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            float rate = 0;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // dis is how far the content must scroll before the top of the baby info block
                // lines up with the bottom of the header container. For example, a top of 500 and
                // a header 100 high give dis 400; a scroll of 100 then gives rate 0.25 and alpha
                // 63, and a scroll of 400 or more takes the else branch. When dis is 0 or less, no
                // scroll of 0 or more is below it, so the division never runs with a zero divisor.
                int dis = storyMineLlBabyInfo.getTop() - storyMineClContainer.getMeasuredHeight();
                if (i1 < dis) {
                    rate = i1 * 1.0f / dis;
                    alpha = (int) (255 * rate);
                    storyMineClContainer.setBackgroundColor(Color.argb(alpha, 0xFF, 0x7C, 0x5E));
                } else {
                    // The alpha field keeps its value between calls, so full opacity is set once
                    // and not repainted on every further scroll event.
                    if (alpha < 255) {
                        alpha = 255;
                        storyMineClContainer.setBackgroundColor(Color.argb(alpha, 0xFF, 0x7C, 0x5E));
                    }
                }
            }
        });
    }

    private void bindStatViews() {
        audioDurationLabel = storyMineListenAudioDuration.findViewById(R.id.mine_item_info_tv_bot);
        audioDurationValue = storyMineListenAudioDuration.findViewById(R.id.mine_item_info_tv_top);
        storyCountLabel = storyMineListenStoryNums.findViewById(R.id.mine_item_info_tv_bot);
        storyCountValue = storyMineListenStoryNums.findViewById(R.id.mine_item_info_tv_top);
        visitCountLabel = storyMineInterviewNums.findViewById(R.id.mine_item_info_tv_bot);
        visitCountValue = storyMineInterviewNums.findViewById(R.id.mine_item_info_tv_top);

        audioDurationLabel.setText("收听时长");
        storyCountLabel.setText("已听故事");
        visitCountLabel.setText("累计访问");
    }

    private void refreshStatValues() {
        // Duration is shown only when above 60 in PlayStatsManager's units, and 60 or less shows
        // "--". The story count needs at least 1. The visit value has no threshold.
        if (PlayStatsManager.getInstance().getPlayTotalTime() > 60) {
            audioDurationValue.setText(PlayStatsManager.getInstance().getPlayTotalTimeText());
        } else {
            audioDurationValue.setText("--");
        }
        if (PlayStatsManager.getInstance().getPlayTotalNum() > 0) {
            storyCountValue.setText(
                    PlayStatsManager.getInstance().getPlayTotalNumText());
        } else {
            storyCountValue.setText("--");
        }
        visitCountValue.setText(PlayStatsManager.getInstance()
                .getLoginTotalDayText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads PlayStatsManager on each resume, so totals changed while the fragment was
        // hidden show on return.
        refreshStatValues();
    }

    @Override
    public void loadData() {
        // Fills the profile views, then starts tracking navigation bar visibility for the sleep
        // timer.
        refreshUserInfo();
        initLayoutListener();
    }

    @OnClick({R.id.story_mine_login})
    public void login() {
        // Logged-in users go to the parent account screen. Others go to login with a "from" extra
        // that names this button as the origin.
        if (AccountManager.isLogin()) {
            AccountNavigator.openParentAccount(new Bundle());
            StoryStatistics.onEvent("家长账号");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "我的页登录按钮");
            AccountNavigator.openLogin(bundle);
            StoryStatistics.onEvent("点击登录");
        }
    }

    @OnClick({R.id.story_mine_ll_baby_name_age, R.id.story_mine_iv_avatar, R.id.story_mine_tv_fill_info, R.id.story_mine_iv_right})
    public void babyInfo() {
        AccountNavigator.openBabyInfo(new Bundle());
        StoryStatistics.onEvent("设置宝宝信息");
    }

    @OnClick(R.id.story_mine_setting)
    public void setting() {
        RouteNavigator.getInstance().navigate(100, null);
        StoryStatistics.onEvent("设置");
    }

    @OnClick(R.id.story_mine_recently_played)
    public void recentlyPlayed() {
        RouteNavigator.getInstance().navigate(16, null);
        StoryStatistics.onEvent("最近播放");
    }

    @OnClick(R.id.story_mine_payment)
    public void payment() {
        // Purchases need an account: without a login this opens the login screen with its own
        // "from" extra instead of the purchase screen.
        if (AccountManager.isLogin()) {
            RouteNavigator.getInstance().navigate(17, null);
            StoryStatistics.onEvent("我的购买-已登录");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "我的页我的购买");
            AccountNavigator.openLogin(bundle);
            StoryStatistics.onEvent("我的购买-未登录");
        }
    }

    @OnClick(R.id.story_mine_collection)
    public void mineCollection() {
        RouteNavigator.getInstance().navigate(24, null);
        StoryStatistics.onEvent("我的收藏");
    }

    @OnClick(R.id.story_mine_download)
    public void mineDownload() {
        ARouter.getInstance().build("/listen/download").navigation();
        StoryStatistics.onEvent("我的下载");
    }

    @OnClick(R.id.story_mine_feedback)
    public void feedback() {
        ARouter.getInstance().build("/listen/setting/feedback").navigation();
        StoryStatistics.onEvent("意见反馈");
    }

    @OnClick(R.id.story_mine_timer_setting)
    public void onClickTimerSetting() {
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        // A null playback state counts as not buffering, so the dialog opens; only an explicit
        // STATE_BUFFERING blocks it with a toast.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            ToastUtils.show(mActivity, "音频正在缓冲中，请稍后设置定时");
        } else {
            sleepTimer.showTimerDialog(mActivity);
            StoryStatistics.onEvent("定时停止播放");
        }
    }

    @OnClick(R.id.story_mine_join_group)
    public void joinGroup() {
        // Without a network connection the dialog is never shown and no statistics event is
        // logged.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showHint(mActivity, R.string.common_no_net);
            return;
        }

        String tip = String.format(getString(R.string.setting_join_us_tip), mActivity.getString(R.string.replaceable_string_app_name));

        new PermissionDialog(mActivity,
                "取消",
                "确定",
                tip,
                new PermissionDialogListener() {
                    @Override
                    public void onConfirm() {
                        StoryStatistics.onEvent("加入用户大本营-确定");
                        GroupJoinHelper.joinGroup(mActivity);
                    }

                    @Override
                    public void onCancel() {
                        StoryStatistics.onEvent("加入用户大本营-取消");
                    }
                }, true, true, false, false,0.8F)
                .show();
        // Logged when the dialog opens, separately from the confirm and cancel events logged
        // inside it.
        StoryStatistics.onEvent("加入用户大本营");
    }

    @OnClick(R.id.story_mine_share_friends)
    public void shareFriends() {
        // A new ShareAction is made per tap, so each share carries freshly built media and the
        // current shareText.
        shareAction = new ShareAction(mActivity);
        buildShareBoardConfig();
        UMImage umImage = new UMImage(mActivity, "http://img.example/audio/icon/share_icon.png");
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + mActivity.getPackageName();
        shareText = String.format(getString(R.string.setting_share_app_tip), mActivity.getString(R.string.replaceable_string_app_name));
        UMWeb media = buildWebMedia(url, shareText, umImage, getString(R.string.setting_share_app_introduce));
        // The display list fixes which platforms are offered, and the picks go to
        // shareBoardListener.
        shareAction.setShareboardclickCallback(shareBoardListener)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE)
                .withMedia(media);

        showShareDialog();
        StoryStatistics.onEvent("推荐给好友");
    }

    private void showShareDialog() {
        // Any dialog left under the same tag is removed first, so only one share dialog exists at
        // a time.
        Fragment fragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag("DIALOG_SHARE_TAG");
        if (null != fragmentByTag) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
        }

        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getActivity().getSupportFragmentManager(), "DIALOG_SHARE_TAG");
        // Runs the show transaction now, so the dialog is already in the FragmentManager when its
        // listener is set and when dismissShareDialog looks it up by tag.
        getActivity().getSupportFragmentManager().executePendingTransactions();

        shareDialog.setOnPlatformShareListener(new ShareDialog.OnPlatformShareListener() {
            @Override
            public void onPlatformShare(SHARE_MEDIA shareMedia) {
                // Reuses the board listener so a pick in the dialog gets the same install checks
                // and statistics; the dialog is then closed whether or not a share started.
                shareBoardListener.onclick(null, shareMedia);
                dismissShareDialog();
            }

            @Override
            public void onClose(String closeTag) {
                dismissShareDialog();
                StoryStatistics.onEvent("推荐给好友-关闭");
            }
        });
    }

    private void dismissShareDialog() {
        Fragment fragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag("DIALOG_SHARE_TAG");
        if (null != fragmentByTag) {
            ((ShareDialog) fragmentByTag).dismiss();
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where a plain commit would throw.
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
        }
    }

    @OnCheckedChanged(R.id.story_mine_item_sv_nightModel)
    public void onNightModeCheckedChanged(CompoundButton switchButton, boolean isOpenBlueFilter) {
        // The first change seen while the flag is set is dropped, and the flag is cleared so the
        // next change is handled.
        if (suppressNightModeCallback) {
            suppressNightModeCallback = false;
            return;
        }
        SettingManager.getInstance().setBlueFilterOn(isOpenBlueFilter);
        //发送蓝光过滤广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // To get the new state, a receiver must match this action string and read the "blueFilter"
        // boolean extra.
        Intent intent = new Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER");
        intent.putExtra("blueFilter", isOpenBlueFilter);
        localBroadcastManager.sendBroadcast(intent);
        if (isOpenBlueFilter) {
            StoryStatistics.onEvent("夜间模式-开启");
        } else {
            StoryStatistics.onEvent("夜间模式-关闭");
        }
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        refreshUserInfo();
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // The chain ends in showLoginSuccess, which shows a toast only when the event reports
        // success; a failed login shows nothing.
        n.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> showLoginSuccess(event, integer));
    }

    private void showLoginSuccess(LoginEvent event, Integer integer) throws Exception {
        if (event.isSuccess()) {
            ToastUtils.show(getContext(), "登录成功");
        }
    }

    /**
     * Indexed by BabyInfo.getSex(): 1 and 2 pick the two labels, and 0 is treated as no gender, so
     * the empty entry is never displayed.
     */
    private static final String[] genderLabels = new String[]{"", "女孩", "男孩"};

    private void refreshUserInfo() {
        boolean isLogin = AccountManager.isLogin();
        String nickName = "";
        String subTitle = "";
        String birthdayTip = "";
        boolean hasGender = false;
        boolean hasBirthTip = false;

        // The baby info is read before syncAccount is called, so this pass shows the values held
        // at that moment.
        BabyInfo babyInfo = AccountManager.getBabyInfo();
        AccountManager.syncAccount();
        if (babyInfo != null) {
            // Totals from the account overwrite PlayStatsManager's values before refreshStatValues
            // reads them; with no baby info, the existing totals stay.
            PlayStatsManager.getInstance().setTotal(babyInfo.getLoginTotalDay());
            PlayStatsManager.getInstance().setPlayTotalNum(babyInfo.getPlayTotalNum());
            PlayStatsManager.getInstance().setPlayTotalTime(babyInfo.getPlayTotalTime());
        }

        refreshStatValues();

        if (babyInfo != null) {
            nickName = TextUtils.isEmpty(babyInfo.getBabyNickName()) ? "" : babyInfo.getBabyNickName();

            hasGender = (babyInfo.getSex() == 0) ? false : true;
            if (hasGender) {
                subTitle = genderLabels[babyInfo.getSex()];
            }
            // An age of 0 means no age. For example, age 3 gives "3" plus the 周岁 suffix when
            // isBirthDay is true, and the 岁 suffix otherwise.
            hasBirthTip = (babyInfo.getAge() == 0) ? false : true;
            if (hasBirthTip) {
                String birthdayText = String.valueOf(babyInfo.getAge());
                birthdayText += babyInfo.isBirthDay() ? "周岁" : "岁";
                birthdayTip = birthdayText;
            }

            if (TextUtils.isEmpty(babyInfo.getBabyAvatar())) {
                storyMineIvAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                storyMineIvAvatar.setImageResource(R.drawable.account_bind_plus_gray);
            } else {
                int size = getResources().getDimensionPixelSize(R.dimen.swdp_44px);
                ImageLoader.loadImage(storyMineIvAvatar, babyInfo.getBabyAvatar(), size, R.drawable.account_avatar_default);
            }
        } else {
            storyMineIvAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            storyMineIvAvatar.setImageResource(R.drawable.account_bind_plus_gray);
        }

        // Gender and age are joined with three spaces, as in the gender label followed by the age
        // text. When only one is present it is shown alone, and with neither the subtitle is
        // hidden.
        if (hasGender && hasBirthTip) {
            subTitle += "   ";
            subTitle += birthdayTip;
            storyMineTvBabySubTitle.setText(subTitle);
            storyMineTvBabySubTitle.setVisibility(View.VISIBLE);
        } else if (hasGender) {
            storyMineTvBabySubTitle.setText(subTitle);
            storyMineTvBabySubTitle.setVisibility(View.VISIBLE);
        } else if (hasBirthTip) {
            storyMineTvBabySubTitle.setText(birthdayTip);
            storyMineTvBabySubTitle.setVisibility(View.VISIBLE);
        } else {
            storyMineTvBabySubTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nickName)) {
            // Long names are shortened by NameFormatter.ellipsize with a limit of 7.
            storyMineTvBabyName.setText(NameFormatter.ellipsize(nickName, 7));
            storyMineLlBabyNameAge.setVisibility(View.VISIBLE);
            storyMineTvFillInfo.setVisibility(View.GONE);
            storyMineTvFillInfo.setText("完善宝贝信息");
        } else {
            storyMineLlBabyNameAge.setVisibility(View.GONE);
            storyMineTvFillInfo.setText("请填写宝贝姓名");
            storyMineTvFillInfo.setVisibility(View.VISIBLE);
        }

        if (isLogin) {
            storyMineLogin.setText("家长账号");
            storyMineLogin.setCompoundDrawables(null, null, null, null);
        } else {
            storyMineLogin.setText("点击登录");
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the icon's minimum size first; the logged-in branch shows text only.
            Drawable loginDrawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_login);
            loginDrawable.setBounds(0, 0, loginDrawable.getMinimumWidth(), loginDrawable.getMinimumHeight());
            storyMineLogin.setCompoundDrawables(loginDrawable, null, null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }

    private UMWeb buildWebMedia(String url,
                                String shareTitle,
                                UMImage thumbImage,
                                String shareContent) {
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        web.setThumb(thumbImage);
        web.setDescription(shareContent);
        return web;
    }

    private ShareBoardConfig buildShareBoardConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText(getString(R.string.setting_share));
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(getString(R.string.common_cancel));
        return config;
    }

    @Override
    public void onSleepTimeChanged() {
        // Forwards the change to MediaManager as the custom action "change_time" with no extras or
        // callback.
        MediaManager.getInstance().sendCustomAction("change_time", null, null);
    }

    @Override
    public boolean isTimerActive() {
        return timerActive;
    }

    public void setTimerActive(boolean flag) {
        this.timerActive = flag;
    }

    /**
     * Stores the flag, then tells sleepTimer. The layout listener passes the bar height when the
     * bar is shown and 0 when it is hidden.
     */
    public void applyTimerState(boolean active, int socketWindowEnabled) {
        timerActive = active;
        if (timerActive) {
            sleepTimer.onNavigationBarShown(socketWindowEnabled);
        } else {
            sleepTimer.onNavigationBarHidden(socketWindowEnabled);
        }
    }

    private void initLayoutListener() {
        cachedAudioCount = ListenAudioUtils.getNavigationBarHeight(mActivity);
        miniPlayerShown = (cachedAudioCount > 0);

        setTimerActive(miniPlayerShown);

        getActivity().findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int count = ListenAudioUtils.getNavigationBarHeight(mActivity);

                // 内容区高度等于屏幕高度减去导航栏高度时，导航栏处于显示状态
                if ((ListenAudioUtils.getScreenHeight(mActivity) - count) == view.getHeight()) {
                    // applyTimerState runs only when the state changes, so repeated layouts with
                    // the same result do nothing.
                    if (!miniPlayerShown) {
                        miniPlayerShown
                                = true;
                        applyTimerState(true, count);
                    }
                } else {
                    if (miniPlayerShown) {
                        miniPlayerShown = false;
                        applyTimerState(false, 0);
                    }
                }
            }
        });
    }
}

/*
 * Drives the "mine" tab: a header that switches between login buttons and the signed-in user's
 * email, a VIP banner, shortcut entries and settings rows, with every tap passed to onClick and
 * from there mostly to MineNavigator. initView registers for EventBus and playback callbacks and
 * adjusts the tablet layout. loadData later sizes the status-bar placeholders, attaches the header
 * fade-on-scroll, binds listeners and draws the user header. Login and VIP events redraw the
 * header or refresh account state, and the feedback badge is reloaded whenever the tab becomes
 * visible. onDestroy undoes both registrations.
 */
package com.ralbetec.jalnoren.android.story.mine

import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.devicecompat.settings.DisplaySettings
import com.ralbetec.android.modulebase.library.helper.SettingHelper
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository
import com.ralbetec.jalnoren.android.story.playrecently.PlayRecentlyManage
import com.ralbetec.jalnoren.android.story.playrecently.PlaybackObserver
import com.ralbetec.jalnoren.android.story.setting.utils.WelcomeSettingHelper
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.popup.CustomerServiceShare
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType
import com.ralbetec.ccc.ui.event.AddVipLoginRefreshEvent
import com.ralbetec.ccc.ui.event.AddVipLogoutRefreshEvent
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import events.LoginEvent
import events.LoginRefreshEvent
import kotlinx.android.synthetic.main.story_fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.SchedulerTransformer
import services.ServiceManagerImpl
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import app.toast.TabletUtils

class MineFragmentV2 : BaseVisibilityFragment(), View.OnClickListener, PlaybackObserver {

    /**
     * Set when a replies request starts and cleared on success or error, so overlapping triggers
     * (resume, visibility change, login event) start only one request at a time.
     */
    private var loading = false

    /**
     * Read on first use and reused as the placeholder height and as the scroll distance for a full
     * header cross-fade.
     */
    private val statusBarHeight by lazy {
        ImmersionBar.getStatusBarHeight(requireActivity())
    }

    /**
     * The drawable must be an animation-list, or the cast throws; refreshVipBanner shows frame 0,
     * 1 or 2 as a still image depending on account state.
     */
    private val vipBannerAnimation by lazy {
        ResourceUtils.getDrawableCompat(R.drawable.account_bg_mine_vip_banner_btn) as AnimationDrawable
    }

    /**
     * Read once per fragment instance because of lazy, so later config changes are not seen; the
     * value may be null, which refreshVipBanner treats as VIP disabled.
     */
    private val vipConfig by lazy {
        GlobalConfigDataHelper.getInstance().vipConfig
    }

    /**
     * A vertical gradient from y=0 to the label's text size, so it spans one line of text; with
     * null positions the three colours are spread evenly, and CLAMP repeats the edge colours past
     * that height. It touches tv_vip_label, so it is first built in refreshVipBanner after the
     * view exists.
     */
    private val vipLabelGradient by lazy {
        LinearGradient(
            0f,
            0f,
            0f,
            tv_vip_label.textSize,
            intArrayOf(
                Color.parseColor("#FF6B00"),
                Color.parseColor("#FF4D00"),
                Color.parseColor("#FF8A00")
            ),
            null,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Used directly for getReplies; createPresenter returns null, so the base class gets no
     * presenter.
     */
    private val presenter by lazy { MineRepository() }

    /**
     * Gives both login and register buttons the same 104:34 width-to-height ratio; loadData calls
     * it only on tablets.
     */
    private fun setupLoginButtonRatio() {
        ConstraintProperties(btn_user_login).dimensionRatio("104:34").apply()
        btn_user_register.requestLayout()
        ConstraintProperties(btn_user_register).dimensionRatio("104:34").apply()
        btn_user_login.requestLayout()
    }

    /**
     * All listeners route to onClick, except the two switch rows, which set themselves up in their
     * own helpers. The empty listener makes the action bar clickable, so taps on it do nothing.
     */
    private fun bindClickListeners() {
        iv_setting_enter.setOnClickListener(this)
        cl_user_baby_info.setOnClickListener(this)
        btn_user_login.setOnClickListener(this)
        btn_user_register.setOnClickListener(this)
        iv_vip_banner_btn.setOnClickListener(this)
        enter_like.setOnClickListener(this)
        enter_download.setOnClickListener(this)
        enter_recent_play.setOnClickListener(this)
        initSaveEyesOption()
        option_feedback.setOnClickListener(this)
        initOpenWelcomeSwitch()
        option_play_and_download.setOnClickListener(this)
        option_customer.setOnClickListener(this)
        option_share.setOnClickListener(this)
        option_report.setOnClickListener(this)
        recommend_common_column_tv_title.setOnClickListener(this)
        action_bar_mine.setOnClickListener { }
    }

    /**
     * The switch starts from the stored welcome setting, and each toggle passes the new state to
     * MineNavigator.setPlaySetting.
     */
    private fun initOpenWelcomeSwitch() {
        val switch = option_open_welcome
        switch.switchOpen = WelcomeSettingHelper.isWelcomeOpen()
        switch.optionSwitchBlock = { checked ->
            MineNavigator.setPlaySetting(checked)
        }
    }

    /**
     * If the device has its own night-display screen, the in-app switch is disabled, any stored
     * blue filter is turned off, and a tap on the row goes to onClick, which opens the device
     * settings. Otherwise the switch mirrors and updates the stored blue-filter flag.
     */
    private fun initSaveEyesOption() {
        val option = option_save_eyes
        option.optionSwitchEnable = DisplaySettings.hasNightDisplayActivity(mActivity).not()
        if (option.optionSwitchEnable) {
            option.switchOpen = SettingHelper.getDefault().isBlueFilter
            option.optionSwitchBlock = { checked ->
                MineNavigator.setBlueFilter(requireActivity(), checked)
            }
        } else {
            disableBlueFilter()
            option.setOnClickListener(this)
        }
    }

    private fun onHeaderScroll(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // The fade reaches 1 after scrolling one status-bar height and stays there. For example,
        // with a height of 72 px, scrollY 36 gives 0.5 and scrollY 200 gives 1.
        val fraction = (scrollY.toFloat() * 1.0f / statusBarHeight).coerceAtMost(1f)
        group_header.crossFade = fraction //透明度分数
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (TabletUtils.isTablet(context)) {
            // 平板上单独调整会员信息图的高度比例
            v?.findViewById<View>(R.id.iv_vip_user_info)?.let {
                // On tablets the VIP info image is held at 25% of its ConstraintLayout parent's
                // height; the cast assumes that parent type.
                val constraintSet = ConstraintSet()
                constraintSet.clone(it.parent as ConstraintLayout)
                constraintSet.constrainPercentHeight(R.id.iv_vip_user_info, 0.25f)
                constraintSet.applyTo(it.parent as ConstraintLayout)
            }
        }
        // Removed again in onDestroy; the onChange callback does nothing.
        PlayRecentlyManage.instance.addObserver(this)
    }

    override fun loadData() {
        // Synthetic view lookups give null when the layout is not present, so nothing is set up in
        // that case.
        sp_status_bar_placeholder ?: return
        // 修复view的高度
        ConstraintProperties(sp_status_bar_placeholder).constrainHeight(statusBarHeight).apply()
        ConstraintProperties(status_bar_placeholder).constrainHeight(statusBarHeight).apply()
        custom_scroll_view.requestLayout()
        sp_status_bar_placeholder.requestLayout()

        // 滚动事件监听
        custom_scroll_view.post {
            custom_scroll_view.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, scrollX,
                                                          scrollY, oldScrollX,
                                                          oldScrollY ->
                    onHeaderScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
                })
        }

        if (TabletUtils.isTablet(context)) {
            setupLoginButtonRatio()
        }

        user_avatar_preview.apply {
            // A tap on the avatar opens the login screen, the same as the user-info row.
            avatarClickBlock = {
                MineNavigator.openLogin(requireActivity())
            }
        }
        bindClickListeners()
        //刷新用户界面
        refreshUserInfo()
    }

    /**
     * 点击触发函数
     */
    override fun onClick(v: View?) {
        // Taps that come too soon after the last one are dropped before any routing.
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        // Views are matched by identity; any other view is ignored. option_save_eyes only arrives
        // here when its switch is disabled.
        when (v) {
            iv_setting_enter -> {
                MineNavigator.openHistory()
            }

            btn_user_login -> {
                MineNavigator.openLogin(requireActivity())
            }
            btn_user_register -> {
                MineNavigator.openPurchase(requireActivity())
            }
            cl_user_baby_info -> {
                MineNavigator.openLogin(requireActivity())
            }
            iv_vip_banner_btn -> {
                MineNavigator.openVip()
            }
            enter_like -> {
                MineNavigator.openCollectionTab()
            }
            enter_download -> {
                MineNavigator.openDownloadRoute()
            }
            enter_recent_play -> {
                MineNavigator.openRecordPage()
            }
            option_save_eyes -> {
                MineNavigator.checkDeviceSettings(requireActivity())
            }
            option_play_and_download -> {
                MineNavigator.openPlaySettings()
            }
            option_customer -> {
                // Skipped when the fragment has no context.
                context?.let { CustomerServiceShare.shareCustomerService(it) }
            }
            option_share -> {
                MineNavigator.openSharePopup(mActivity)
            }
            option_feedback -> {
                MineNavigator.openStoryPage()
            }
            option_report -> {
                onReportClick()
            }
            recommend_common_column_tv_title -> {
                openDevelopMain()
            }
        }
    }

    private fun onReportClick() {
        // With no network, a toast is shown and the report screen is not opened.
        if (!NetworkUtils.isConnected(requireActivity())) {
            ToastUtils.showToastRes(requireActivity(), R.string.common_no_net)
            return
        }

        AccountHelper.openReportContact()
    }

    private fun openDevelopMain() {
        // Asks the router's "DevelopService" to run its "openMain" action.
        ServiceRouterHelper.getService("DevelopService").queryAction("openMain").enqueue()
    }

    override fun getLayoutId(): Int = R.layout.story_fragment_mine

    override fun createPresenter(): IPresenter<*>? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isLogin && event.showToast) {
            ToastUtils.showToast(context, "登录成功")
        }
        refreshUserInfo()
        loadFeedbackCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent?) {
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AddVipLoginRefreshEvent?) {
        // VIP-related login events only restart expiry listening; the header is not redrawn here.
        AccountManager.instance.listenForExpiry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AddVipLogoutRefreshEvent?) {
        AccountHelper.AccountState.refreshAccount()
    }

    override fun onChange() {
    }

    override fun onResume() {
        super.onResume()
        // Resume reloads the badge only while the tab is visible to the user; tab switches are
        // handled in setUserVisibleHint.
        if (userVisibleHint) {
            loadFeedbackCount()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadFeedbackCount()
        }
    }

    private fun loadFeedbackCount() {
        // Logged-out users get a zero badge and no request; this check runs before the loading
        // guard, so it always applies.
        if (!AccountHelper.AccountState.isLoggedIn()) {
            option_feedback?.messageNum = 0
            return
        }
        if (loading) return
        loading = true
        presenter.getReplies().compose(SchedulerTransformer.applySchedulers())
            .subscribe({
                // The count is applied only for a successful reply while the activity is still
                // usable. A failure keeps the old badge, and loading is cleared either way.
                if (it.isSuccess()) {
                    activity?.isActivityAvailableWith {
                        option_feedback?.messageNum = it.data.count
                    }
                }
                loading = false
            }, {
                loading = false
            })
    }


    private fun refreshUserInfo() {
        // Events can arrive when the layout is not present; the null check on cl_user_login stops
        // the refresh then.
        cl_user_login ?: return
        val accountState = AccountHelper.AccountState
        //刷新未登录或已登录页面
        if (!accountState.isLoggedIn()) {
            cl_user_baby_info.visibility = View.GONE
            cl_user_login.visibility = View.VISIBLE
        } else {
            cl_user_login.visibility = View.GONE
            cl_user_baby_info.visibility = View.VISIBLE
            val userBean = accountState.getUserBean()
            tv_user_info_title.text = userBean.email
        }

        // Devices whose model name contains "MI MAX 2" get the default bold typeface; all others
        // get the medium custom text style.
        if (Build.MODEL.contains("MI MAX 2")) {
            tv_user_info_title.typeface = Typeface.DEFAULT_BOLD
        } else {
            tv_user_info_title.setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
        }
        // Each user-info refresh also redraws the VIP banner.
        refreshVipBanner()
    }

    private fun refreshVipBanner() {
        // A null config or disabled VIP hides the banner, the VIP info image and the VIP badge,
        // then returns.
        if (vipConfig?.isVipEnabled() != true) {
            iv_vip_banner.visibility = View.GONE
            iv_vip_user_info.visibility = View.GONE
            iv_s_vip.visibility = View.GONE
            return
        }
        iv_vip_banner.visibility = View.VISIBLE

        val tvVipLabel = tv_vip_label
        // A blank or missing config title falls back to the built-in label text.
        tvVipLabel.text = vipConfig?.loginTitle?.takeIf { it.isNotBlank() } ?: "声音陪伴成长"

        tvVipLabel.paint.shader = vipLabelGradient
        // Redraws the label so the new shader takes effect.
        tvVipLabel.invalidate()

        val accountState = AccountHelper.AccountState
        // Frame choice: logged out gives 0, a VIP user gives 2, otherwise a valid VIP from the
        // services gives 1, and anything else gives 0.
        val btnAniIndex = if (!accountState.isLoggedIn()) {
            0
        } else if (accountState.isVipUser()) {
            2
        } else if (ServiceManagerImpl.Services.isVipValid()) {
            1
        } else {
            0
        }
        iv_vip_banner_btn.setImageDrawable(
            vipBannerAnimation.getFrame(btnAniIndex)
        )

        // The badge shows for group 3014 or 2001 members. It uses the light icon when a VIP group
        // has not expired or renewal is due, and the dark icon otherwise.
        val isVip = accountState.hasGroup3014() || accountState.hasGroup2001()
        val isVipExpiration = accountState.hasNonExpiredVipGroup() || ServiceManagerImpl.Services.isVipRenewalDue()
        val ivSVip = iv_s_vip
        ivSVip.visibility = if (isVip) View.VISIBLE else View.GONE
        ivSVip.setImageResource(
            if (isVipExpiration) R.drawable.account_story_vip_icon_light
            else R.drawable.account_story_vip_icon_dark
        )

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in initView.
        EventBus.getDefault().unregister(this)
        PlayRecentlyManage.instance.removeObserver(this)
    }

    //检测蓝光滤镜设置，关闭
    private fun disableBlueFilter() {
        // Acts only when the stored flag is on: it clears the flag, broadcasts the switch action
        // with blueFilter=false to receivers in this process, and tells the user to use the
        // phone's eye-care setting.
        if (SettingHelper.getDefault().isBlueFilter) {
            SettingHelper.getDefault().isBlueFilter = false
            val intent =
                Intent("com.ralbetec.android.action.SWITCH_BLUE_FILTER").apply {
                    putExtra("blueFilter", false)
                }
            LocalBroadcastManager.getInstance(mActivity)
                .sendBroadcast(intent)
            ToastUtils.showTip(mActivity, "请使用手机设置中的护眼模式功能～")
        }
    }
}

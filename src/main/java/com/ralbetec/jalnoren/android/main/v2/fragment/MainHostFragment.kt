/*
 * Builds the home page header (age switcher, search bar and a themed background) and hosts a
 * MainTabFragment that shows the channel content below it. initView sizes the header from the
 * status bar height and applies the theme spacing. loadData puts the child fragment in place, and
 * the EventBus subscribers react to age, login, baby info, channel and theme changes. An age
 * change saves the tag, updates the header, asks HomeFragment to fetch channels again and
 * refreshes the hot words. A timed age guide is shown once the recommend page reports ready. If
 * the fragment is paused at that moment, the guide is held in pendingRunnable and posted again on
 * resume.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import app.toast.ClickThrottle
import app.ui.Dimens
import navigation.AccountHelper
import logging.Logger2
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.v2.AlphaAnimateGroup
import com.ralbetec.jalnoren.android.main.v2.MainHostAgeTimer
import com.ralbetec.jalnoren.android.main.viewmodel.MainViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.ChangeChannelEvent
import com.ralbetec.jalnoren.android.story.recommend.v2.fragment.RecommendPageReadyEvent
import com.ralbetec.jalnoren.android.story.search.v2.startSearchActivity
import com.ralbetec.jalnoren.android.story.search.v2.widget.SearchRollRecommendWordsView
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.jalnoren.base.bean.AgeGroup
import com.ralbetec.jalnoren.base.bean.AgeTagLookup
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.jalnoren.story.account.babyInfo.BabyAgeSwitcher
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import events.BabyInfoEvent
import events.LoginEvent
import events.SettingBabyAge
import themeobserver.ThemeChangeListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.setBackgroundColorOrRes
import theme.setImageTintOrDefault
import theme.setImageTintOrRes
import theme.setTextColorOrRes

/**
 * 首页 Fragment
 *
 */
@SuppressLint("MissingPermission")
class MainHostFragment : BaseFragment<MainViewModel>(), ThemeChangeListener, BackHandler {
    /**
     * Views keyed by resource id. It is filled lazily by findCachedViewById and emptied in
     * onDestroyView, so a recreated view tree never reads views from the old tree.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /** A view of this fragment's tree, looked up once and then kept in [viewCache]. */
    private fun findCachedViewById(id: Int): View? {
        // A cache hit skips the view tree walk. A miss returns null while the fragment has no
        // view, and nothing is cached then, so a later call can still find the view.
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * Computed once from the activity on first use. Both initTitleBarHeight and the rlContainer
     * height in initView depend on it.
     */
    private val statusBarHeight: Int by lazy { ImmersionBar.getStatusBarHeight(requireActivity()) }

    /** 真正承载页面内容（栏目列表和对应的 Fragment）的 Fragment，每次切换条件时会替换其中的内容 */
    private var tabFragment: MainTabFragment? = null

    /**
     * The tag loadData uses to look up an existing MainTabFragment in childFragmentManager.
     */
    private val fragmentTag = "main_host_fragment"

    /**
     * These getters cast the looked-up view, so they must only be read while the fragment's view
     * exists. A null lookup makes the cast fail.
     */
    private val tvAge: TextView
        get() = findCachedViewById(
            R.id.tv_age,
        ) as TextView

    private val ivAgeSelectBg: ImageFilterView
        get() = findCachedViewById(
            R.id.iv_age_select_bg,
        ) as ImageFilterView

    private val ivAge: ImageView
        get() = findCachedViewById(
            R.id.iv_age,
        ) as ImageView

    private val recommendHotWordsRollView: SearchRollRecommendWordsView
        get() = findCachedViewById(
            R.id.recommendHotWordsRollView,
        ) as SearchRollRecommendWordsView

    private val ivSearch: ImageFilterView
        get() = findCachedViewById(R.id.iv_search) as ImageFilterView

    private val clCommonSearch: ConstraintLayout
        get() = findCachedViewById(
            R.id.cl_common_search,
        ) as ConstraintLayout

    private val rlAge: ConstraintLayout
        get() = findCachedViewById(
            R.id.rl_age,
        ) as ConstraintLayout

    private val commonTitleBarTop: View
        get() = findCachedViewById(
            R.id.common_title_bar_top,
        ) as View

    private val rlContainer: View
        get() = findCachedViewById(R.id.rl_container)!!

    /**
     * The group shown in the header. onAgeTagSelected compares against it to drop repeated
     * selections, and trackAgeSelect passes it to the age popup.
     */
    private var ageGroup: AgeGroup = AgeGroup.UNSELECTED

    /**
     * 绑定监听
     *
     * 该方法在 onViewModelReady() 中调用
     *
     */
    private fun bindEventListener() {
        // 处理搜索化点击
        clCommonSearch.setOnClickListener(this::onSearchClick)
        // 处理年龄选择点击
        rlAge.setOnClickListener(this::onAgeRecommendClick)
    }

    /**
     * 点击搜索栏
     */
    private fun onSearchClick(view: View) {
        // Without a network the user only gets a toast and search is not opened.
        if (!NetworkUtils.isConnected(requireActivity())) {
            ToastUtils.show(requireActivity(), com.ralbetec.android.modulebase.library.R.string.common_no_net)
            return
        }
        PermissionRequester.runBlockOrSkip(requireContext()) {
            requireActivity().startSearchActivity()
        }
    }

    /**
     * 点击年龄切换入口
     */
    private fun onAgeRecommendClick(view: View) {
        // The throttle check runs before the network check, so a too-quick second tap gets no
        // toast either.
        if (ClickThrottle.isCalledTooQuickly()) return
        if (!NetworkUtils.isConnected(requireActivity())) {
            ToastUtils.show(requireActivity(), com.ralbetec.android.modulebase.library.R.string.common_no_net)
            return
        }
        PermissionRequester.runBlockOrSkip(requireContext()) {
            hideAgeGuide()
            trackAgeSelect("点击年龄切换入口")
        }
    }

    /**
     * 点击年龄引导
     */
    private fun onAgeSwitchClick(view: View) {
        // Unlike the header entry, this path has no network check. It also stops the countdown so
        // the finish callback does not hide the guide a second time.
        if (ClickThrottle.isCalledTooQuickly()) return
        hideAgeGuide()
        ageTimer.stop()
        trackAgeSelect("点击切换年龄引导")
    }

    /**
     * 点击关闭年龄引导
     */
    private fun onAgeGuideDismissClick(view: View) {
        // Closing the guide hides it and stops the timer without opening the age popup.
        hideAgeGuide()
        ageTimer.stop()
    }

    /**
     * 年龄切换后刷新首页
     */
    private fun refreshAgeTab() {
        // 重置首页
        resetHomeTab()
    }

    /**
     * 重置首页
     */
    private fun resetHomeTab() {
        // The loading state and channel fetch only happen when this fragment sits inside
        // HomeFragment. The hot words are refreshed in every case.
        if (parentFragment is HomeFragment) {
            tabFragment?.showLoadingState()
            (parentFragment as HomeFragment).fetchChannelData(false)
        }
        // 刷新热词
        recommendHotWordsRollView.onAgeChange()
    }

    /**
     * 显示年龄引导
     */
    private fun showAgeGuide() {
        // The guide is not shown while the age popup is already open. Otherwise the guide disables
        // the select-age page and shows its tap target before fading in.
        if (BabyAgeSwitcher.getInstance().isPopupShowing()) return
        AccountManager.instance.setSelectAgePageEnabled(false)
        gpSwitchAgeClickView.visibility = View.VISIBLE
        alphaAnimateGroup.fadeIn {
            // The fade-in finishes asynchronously, so the activity is checked again before the
            // countdown starts.
            activity?.isActivityAvailableWith {
                ageTimer.start()
            }
        }
    }

    /**
     * 隐藏年龄引导
     */
    private fun hideAgeGuide() {
        // Any delayed guide post is removed, but pendingRunnable keeps its value. A runnable
        // stored while paused would still be posted by onResume.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        alphaAnimateGroup.fadeOut()
        gpSwitchAgeClickView.visibility = View.GONE
    }

    /**
     * 取消待显示的引导并弹出年龄选择
     */
    private fun trackAgeSelect(from: String) {
        // Unlike hideAgeGuide, this also clears pendingRunnable, so a guide held during a pause
        // cannot reappear after the popup opens.
        pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
            pendingRunnable = null
        }
        BabyAgeSwitcher.getInstance().show(requireActivity(), ageGroup, from)
    }

    /**
     * 非桌面小组件跳转进入时，延迟 2 秒显示年龄引导
     */
    private fun checkDeepLink() {
        // A missing intent or extra falls back to an empty path, which does not match "/widgets",
        // so the guide is still scheduled.
        val from = activity?.intent?.getStringExtra("DeepLinkPath") ?: ""
        if ("/widgets" == from) return
        // 显示年龄引导
        if (AccountHelper.isVipUser()) {
            // Each RecommendPageReadyEvent schedules another check 2000 ms later. showAgeGuideDelayed
            // then checks that the activity is still available.
            mainHandler.postDelayed({ showAgeGuideDelayed() }, 2000)
        }
    }

    /**
     * 年龄切换
     */
    private fun onAgeTagSelected(ageTag: Int) {
        Logger2.d(
            "mBabyAgeSegmentTag",
            "mBabyAgeSegmentTag: $ageGroup, tag: $ageTag",
        )
        // The incoming tag is mapped to an AgeGroup and compared with the current one. The same
        // group returns here, with no header update, analytics or reload.
        val newAgeGroup = AgeTagLookup.findByValue(ageTag)
        if (newAgeGroup == ageGroup) return
        ageGroup = newAgeGroup
        updateAgeView(newAgeGroup)
        refreshAgeTab()
    }

    private fun updateAgeView(
        ageGroup: AgeGroup,
    ) {
        tvAge.text = ageGroup.desc
        // Groups outside these four leave the icon unchanged, but the text and analytics are still
        // updated.
        when (ageGroup) {
            AgeGroup.ZERO_TWO -> ivAge.setImageResource(R.drawable.day_home_age_0)
            AgeGroup.TWO_FOUR -> ivAge.setImageResource(R.drawable.day_home_age_1)
            AgeGroup.FOUR_ABOVE -> ivAge.setImageResource(R.drawable.day_home_age_2)
            AgeGroup.UNSELECTED -> ivAge.setImageResource(R.drawable.day_home_age_none)
            else -> {}
        }
        reportUserAnalytics()
    }

    /**
     * 埋点
     */
    private fun reportUserAnalytics() {
        val babyInfo = AccountHelper.AccountState.getBabyInfo()
        // The device list is consulted only for logged-in users. A logged-in user with no cached
        // devices and a logged-out user both report as unbound.
        val type =
            if (AccountHelper.AccountState.isLoggedIn()) {
                if (DeviceInfoCache.listAll().isNotEmpty()) {
                    "StoryBindDeviceUser"
                } else {
                    "StoryUnBindDeviceUser"
                }
            } else {
                "StoryUnBindDeviceUser"
            }
        AnalysisReporter
            .getInstance()
            .updateUserTag(babyInfo.birthday, babyInfo.sex, type)
    }

    /**
     * Click listeners are attached only here, after the view model is ready, not in initView.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        bindEventListener()
    }

    override fun getHeaderTitle() = null

    override fun initView(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        initTitleBarHeight()
        // The header starts from the saved tag without calling onAgeTagSelected, so no reload
        // happens at startup.
        ageGroup = AgeTagManager.getAgeTag()
        updateAgeView(ageGroup)
        recommendHotWordsRollView.textSize = 12f
        ColumnThemeManager.getLazyInstance().addObserver(this)
        // Each spacing value depends on blueFilterEnabled. For example, the rlContainer height is
        // the status bar height plus 44 dp, or plus 48 dp when blueFilterEnabled is set.
        ConstraintProperties(clCommonSearch).margin(
            ConstraintSet.RIGHT,
            Dimens.intDpToPixels(
                if (blueFilterEnabled) 24 else 20,
            ),
        )
        ConstraintProperties(rlAge)
            .margin(
                ConstraintSet.LEFT,
                Dimens.intDpToPixels(
                    if (blueFilterEnabled) 24 else 18,
                ),
            ).margin(
                ConstraintSet.TOP,
                Dimens.intDpToPixels(
                    if (blueFilterEnabled) 12 else 4,
                ),
            ).margin(
                ConstraintSet.BOTTOM,
                Dimens.intDpToPixels(
                    if (blueFilterEnabled) 12 else 4,
                ),
            )
        rlContainer.updateLayoutParams {
            height =
                statusBarHeight +
                Dimens.intDpToPixels(
                    if (blueFilterEnabled) 48 else 44,
                )
        }

        // The age-guide listeners are set here, not in bindEventListener, so they exist as soon as
        // the view does.
        gpSwitchAgeClickView.setOnClickListener(::onAgeSwitchClick)
        gpSwitchAgeCloseView.setOnClickListener(::onAgeGuideDismissClick)
        val radioGroup = findCachedViewById(R.id.rl_search)
        // The current layout height is scaled by 1.2, so this step must run only once per view
        // tree.
        radioGroup?.updateLayoutParams {
            height = (height * 1.2f).toInt()
        }
    }

    override fun getStatusLayoutId() = R.layout.android_main_fragment_no_data

    override fun loadData() {
        // 复用已存在的 Fragment
        val transaction = childFragmentManager.beginTransaction()
        // If a fragment with this tag already exists, it is reused and removed in the same
        // transaction before the replace. commitAllowingStateLoss lets this run even after state
        // has been saved.
        val existingFragment = childFragmentManager.findFragmentByTag(fragmentTag)
        if (existingFragment != null) {
            tabFragment = existingFragment as MainTabFragment
            transaction.remove(existingFragment)
        } else {
            tabFragment = MainTabFragment()
        }

        // 将包含主页内容的 Fragment 添加进来
        tabFragment?.arguments = this.arguments

        tabFragment?.let {
            transaction.replace(R.id.main_host_container, it)
            transaction.commitAllowingStateLoss()
        }

        // 显示内容
        showContent()
    }

    /**
     * The current tabs reload themselves first, then loadData puts the same child fragment back
     * into the container.
     */
    fun reloadTab() {
        // 刷新全部页面
        tabFragment?.run {
            this.arguments = this.arguments
            reloadTabs()
        }

        // 刷新标签
        loadData()
    }

    /**
     * 处理外部指令
     */
    fun handleArguments(bundle: Bundle?) {
        // A null bundle is ignored.
        if (bundle == null) return
        // 跳转栏目且年龄与当前不一致时，记录栏目 id 并切换年龄
        if ("toColumn" == bundle.getString("action")) {
            // When ageTagValue is absent, it defaults to the current value, so no age switch
            // happens and the bundle goes straight to the tab fragment.
            val ageTagValue = bundle.getInt("ageTagValue", AgeTagManager.getAgeValue())
            if (ageTagValue != AgeTagManager.getAgeValue()) {
                // Example: with age value 2 saved and a bundle of toColumn, ageTagValue 4 and
                // columns ["a","b"], column "a" is recorded, 4 is saved and the page reloads for
                // the new age. A missing array records an empty id.
                val columnIds = bundle.getStringArray("columns")
                val columnId = columnIds?.get(0).orEmpty()
                BaseMainTabFragment.setSelectedColumnId(columnId)
                AgeTagManager.saveAgeTag(ageTagValue)
                onAgeTagSelected(ageTagValue)
                return
            }
        }
        // 处理 tab 切换
        tabFragment?.handleToColumnAction(bundle)
    }

    /**
     * The guide is held in pendingRunnable while the fragment is paused, and onResume posts it.
     */
    private fun showAgeGuideDelayed() {
        activity?.isActivityAvailableWith {
            if (isPaused) {
                pendingRunnable =
                    Runnable {
                        showAgeGuide()
                    }
            } else {
                showAgeGuide()
            }
        }
    }

    /**
     * 用户设置宝宝年龄
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SettingBabyAge) {
        // 清除选中id
        BaseMainTabFragment.setSelectedColumnId("")
        // This mapping runs before the tag is saved and applied. The viewModel update is only made
        // while the stored birthday is still 0L.
        val ageTag = mapAgeToGroup(event.ageSelected)
        AgeTagManager.saveAgeTag(ageTag)
        onAgeTagSelected(ageTag)
        if (AccountManager.instance.babyInfo.birthday == 0L) {
            viewModel.updateUserAge(requireActivity(), event.ageSelected)
        }
    }

    /**
     * 年龄映射为年龄段标签
     *
     * @param age 年龄
     * @return 年龄段标签
     *
     */
    private fun mapAgeToGroup(age: Int): Int =
        when {
            // The ranges overlap, and the first match wins. Age 2 gives 2, age 3 gives 4, age 7
            // gives 8, and a negative age falls through to 1.
            age in 0..2 -> 2
            age in 2..4 -> 4
            age > 4 -> 8
            else -> 1
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerChangeChannelEvent(event: ChangeChannelEvent) {
        // The stored value is applied to the header again. It changes nothing unless ageGroup
        // differs from what AgeTagManager holds.
        val ageTag = AgeTagManager.getAgeValue()
        AgeTagManager.saveAgeTag(ageTag)
        onAgeTagSelected(ageTag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        reportUserAnalytics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BabyInfoEvent) {
        reportUserAnalytics()
    }

    /** 切换年龄段提示-动画容器 */
    private val alphaAnimateGroup: AlphaAnimateGroup
        get() = findCachedViewById(R.id.gp_switch_age) as AlphaAnimateGroup

    /** 计时结束后自动隐藏年龄引导 */
    private val ageTimer by lazy {
        // The timer is built on first use with the guide text view and the activity lifecycle.
        // When it runs out, the guide is hidden.
        MainHostAgeTimer(tvAgeSwitch, requireActivity().lifecycle).apply {
            setOnFinished { hideAgeGuide() }
        }
    }

    /** 年龄引导-点击 */
    private val gpSwitchAgeClickView: View
        get() = findCachedViewById(R.id.gp_switch_age_click)!!

    /** 年龄引导-文字 */
    private val tvAgeSwitch: TextView
        get() = findCachedViewById(R.id.tv_age_switch) as TextView

    /** 年龄引导-关闭 */
    private val gpSwitchAgeCloseView: View
        get() = findCachedViewById(R.id.gp_switch_age_close)!!

    /**
     * 主题变化时更新头部配色
     */
    override fun onChange() {
        // Without a selected theme config the header keeps its current colors. Each setter
        // otherwise falls back to the given default when the config value cannot be used.
        val config = ColumnThemeManager.getLazyInstance().getSelectedConfig() ?: return
        evveBexBgHead.setImageTintOrDefault(config.bgColor, "#00FFFFFF")
        ivAgeSelectBg.setBackgroundColorOrRes(config.headBGColor, R.color.transparent)
        tvAge.setTextColorOrRes(config.headIconTextColor, com.ralbetec.android.mvp.library.R.color.common_white)
        clCommonSearch.setBackgroundColorOrRes(config.headBGColor, com.ralbetec.android.mvp.library.R.color.common_white)
        ivSearch.setImageTintOrRes(config.headIconTextColor, R.color.common_white_90_percent)
    }

    override fun onDestroy() {
        // This unregisters the observer added in initView.
        ColumnThemeManager.getLazyInstance().removeObserver(this)
        super.onDestroy()
    }

    private fun initTitleBarHeight() {
        // The spacer at the top of the title bar takes exactly the status bar height, so the
        // header content starts below the status bar.
        ConstraintProperties(commonTitleBarTop)
            .constrainHeight(statusBarHeight)
            .apply()
    }

    /**
     * A guide display deferred because the fragment was paused. It is cleared by onResume and
     * trackAgeSelect.
     */
    private var pendingRunnable: Runnable? = null

    override fun onResume() {
        super.onResume()
        // 执行暂停期间挂起的引导任务
        pendingRunnable?.let { mainHandler.post(it) }
        pendingRunnable = null
    }

    private val evveBexBgHead: ImageFilterView
        get() = findCachedViewById(R.id.story_recommend_bg_head) as ImageFilterView

    /**
     * Without a child fragment the back press is not consumed.
     */
    override fun handleBackPress(): Boolean = tabFragment?.handleBackPress() ?: false

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * This returns the child's current column id, or an empty string when there is no tab
     * fragment.
     */
    fun getCurrentColumnName(): String = tabFragment?.getCurrentColumnId().orEmpty()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerRecommendPageReady(event: RecommendPageReadyEvent) {
        // Each ready event runs the widget check and, for VIP users, schedules another guide
        // attempt.
        checkDeepLink()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, so the next onCreateView looks views
        // up again.
        clearViewCache()
    }
}

/*
 * Hosts the app's three main tabs (a column-based home page, a device page and a "mine" page) in a
 * non-swipeable pager, with a separate mall entry that opens a route instead of a page. Channel
 * data requested through HomeViewModel arrives in applyChannelData, which builds the home column
 * list, theme and bottom data, and the mall channel; on the first load it creates the three child
 * fragments and the adapter, and on later loads it refreshes the existing host fragment. The tab
 * bar, intent actions and resume hooks all move the pager and report activation analytics. A
 * forever observer on MiniBarManager's message state shows a toast when playback stops on a cast
 * device, and is detached in onDestroyView.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment

import navigation.AccountHelper
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.viewmodel.HomeViewModel
import com.ralbetec.jalnoren.android.story.audio.miniplayer.MiniBarManager
import com.ralbetec.jalnoren.android.story.audio.miniplayer.PlaySource as PlayMode
import com.ralbetec.jalnoren.android.story.device.DeviceMainFragment
import com.ralbetec.jalnoren.android.story.mine.MineFragmentV2
import com.ralbetec.jalnoren.android.story.recommend.v2.ChannelBean
import com.ralbetec.jalnoren.android.story.recommend.v2.ChannelServerBean
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnBottomData
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnTheme
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnBottomDataManager
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.jalnoren.core.service.widget.NoScrollHorizontalViewPager
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.ccc.core.model.ProductInfo
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import events.DeviceExistEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.overlay.OverlayHost
import app.protocol.BusinessProtocolProvider
import router.RouteNavigator
import app.toast.ClickThrottle
import java.util.ArrayList
import java.util.LinkedHashMap

class HomeFragment : BaseFragment<HomeViewModel?>(), BackHandler {
  //home
  private var mainHostFragment: MainHostFragment? = null

  //设备
  private var deviceFragment: DeviceMainFragment? = null

  //我的
  private var mineFragment: MineFragmentV2? = null

  /**
   * Set only from a channel named "商城" whose dataCode is "RouteInfo"; its id is opened by the mall
   * entry click, and null hides that entry.
   */
  private var mallChannel: ChannelBean? = null

  /**
   * The lazy keeps whatever it finds on first access, null included, so the first read of pager
   * must come after rootView exists.
   */
  private val pagerLazy = lazy {
    rootView?.findViewById<NoScrollHorizontalViewPager>(R.id.vpContent)
  }

  private val pager: NoScrollHorizontalViewPager? by pagerLazy

  private lateinit var homeTabIcon: ImageView
  private lateinit var homeTabLabel: TextView
  private lateinit var mineTabIcon: ImageView
  private lateinit var mineTabLabel: TextView
  private lateinit var deviceTabIcon: ImageView

  private lateinit var deviceTabLabel: TextView
  private val loadingViewLazy = lazy {
    rootView?.findViewById<View?>(R.id.overlay_loading)
  }

  private val loadingView: View? by loadingViewLazy

  private val titleArrayLazy = lazy { resources.getStringArray(R.array.main_tabs) }
  private val titleArray by titleArrayLazy //要展示的标题，显示在标题导航栏

  private var pagerAdapter: SectionsPagerAdapter? = null
  /**
   * Filled in pager order (host, device, mine); the adapter indexes this list by pager position,
   * and tab clicks, navigateToTab and the device-page check all depend on that order.
   */
  private val fragments: MutableList<Fragment> = ArrayList()
  private var miniBarController: OverlayHost? = null
  private var wasRestored = false

  /**
   * Stays false through the first onResume (it is set after reportActivation runs), so activation
   * is reported only on later resumes; isResumed instead follows the current pause/resume state.
   */
  private var hasResumed: Boolean = false
  private var isResumed = false
  private var playbackExitObserver: Observer<String?>? = null
  /**
   * Hides the loading overlay shown by a mall click; it is posted with a 300 ms delay.
   */
  private val hideLoadingRunnable = Runnable {
    loadingView?.also {
      it.visibility = View.GONE
    }
  }

  override fun getStatusLayoutId(): Int {
    return R.layout.fragment_home_v2_main
  }

  override fun getHeaderTitle(): String? {
    return null
  }

  override fun onViewModelReady() {
    super.onViewModelReady()
    // A null bean means the request failed and shows the failed state; any non-null bean, even
    // with empty data, goes to applyChannelData.
    viewModel!!.channelDataLiveData.observe(
      this
    ) { bean: ChannelServerBean? ->
      if (bean != null) {
        applyChannelData(bean)
      } else {
        showFailed()
      }
    }
  }

  override fun getLoadingMessage(): String {
    // Falls back to the base message when the fragment has no context.
    return context?.getString(R.string.hint_home_page_inprocess) ?: super.getLoadingMessage()
  }

  override fun useLightLoading(): Boolean = true

  override fun initView(view: View?, savedInstanceState: Bundle?) {
    pager?.apply {
      // With three pages, a limit of 2 keeps every page alive whichever page is selected.
      offscreenPageLimit = 2
      // setupTabs assigns the lateinit tab views, so it must run before updateTabSelection reads
      // them.
      setupTabs()
      wasRestored = savedInstanceState != null
      updateTabSelection(0)
      addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
          updateTabSelection(position)
        }
      })
    }
    // The empty listener makes the overlay take touches, so the tabs under it cannot be clicked
    // while it shows.
    loadingView?.setOnClickListener { /* 屏蔽点击 */ }
  }

  override fun onDestroy() {
    super.onDestroy()
    pager?.clearOnPageChangeListeners()
  }

  override fun handleBackPress(): Boolean {
    // Child fragments get the back press first, in pager order; the first one that handles it ends
    // the search.
    fragments.forEach {
      if (it is BackHandler && it.handleBackPress()) return true
    }
    // Otherwise the press counts as handled only while the mini bar controller reports it is
    // shown.
    return miniBarController?.isShown() == true
  }

  /**
   * 设备存在状态变更事件监听
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: DeviceExistEvent) {
    // Tags are updated only for logged-in users, using the baby's birthday and sex plus a bind or
    // unbind tag chosen from event.isExist.
    if (AccountManager.instance.isLoggedIn()) {
      val babyInfo: BabyInfo = AccountHelper.AccountState.getBabyInfo()
      val eventStr = if (event.isExist) "StoryBindDeviceUser" else "StoryUnBindDeviceUser"
      AnalysisReporter.getInstance().updateUserTag(babyInfo.birthday, babyInfo.sex, eventStr)
    }
  }

  override fun onPause() {
    super.onPause()
    isResumed = false
  }

  override fun onResume() {
    super.onResume()
    reportActivation()
    isResumed = true
    hasResumed = true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindMiniBarPlayer()
  }

  override fun loadData() {
    fetchChannelData(true)
  }

  fun fetchChannelData(showLoading: Boolean) {
    val ageValue = AgeTagManager.getAgeValue()
    // showLoading is forwarded to the view model; loadData always passes true.
    viewModel!!.getChannelData(ageValue, showLoading)
    ActivationReporter.excuteLaunchAnalytics()
  }

  fun handleIntentAction(bundle: Bundle?) {
    bundle ?: return
    val action = bundle.getString("action")
    // "toTab" selects a tab by name or index; "toColumn" switches to the home page and passes the
    // whole bundle on to the host fragment.
    if ("toTab" == action) {
      navigateToTab(bundle)
    } else if ("toColumn" == action) {
      if (pager == null || pager!!.currentItem != 0) {
        pager?.setCurrentItem(0)
      }

      mainHostFragment?.handleArguments(bundle)
    }
  }

  fun selectAnchor(anchor: String) {
  }

  private fun applyChannelData(bean: ChannelServerBean) {
    if (pager == null) return
    // Cleared first so that a response without a mall route hides the mall entry.
    mallChannel = null
    updateMallEntryVisibility()
    val data = bean.data
    if (data.isEmpty()) {
      showEmptyDelayed()
      return
    }
    for (channelBean in data) {
      // A "首页" channel with no columns is treated the same as an empty response, and nothing else
      // in the data is applied.
      if ("首页" == channelBean.channelName && channelBean.columnInfoList.isEmpty()) {
        showEmptyDelayed()
        return
      }
    }

    val arguments = Bundle()
    val columnList: ArrayList<ColumnInfoBean> = ArrayList()
    val mvbList: MutableList<ColumnInfoBean> = ArrayList()
    val themeData: MutableList<ColumnTheme> = ArrayList()
    val bottomData: MutableList<ColumnBottomData> = ArrayList()
    for (bean1 in data) {
      // Each column of the "首页" Column channel adds one theme and one bottom entry, so themeData,
      // bottomData and columnList stay index-aligned.
      if ("Column" == bean1.dataCode && "首页" == bean1.channelName && bean1.columnInfoList.isNotEmpty()) {
        for (mColumnInfoBean in bean1.columnInfoList) {
          themeData.add(mColumnInfoBean.columnTheme())
          bottomData.add(mColumnInfoBean.columnBottomData())
        }
        columnList.addAll(bean1.columnInfoList)
      }
      if ("Column" == bean1.dataCode && "设备" == bean1.channelName && bean1.columnInfoList
          .isNotEmpty()
      ) {
        // Only columns named "设备" or "公仔" go to the device page; others in that channel are
        // dropped.
        val list = bean1.columnInfoList.filter {
          when (it.columnName) {
            "设备", "公仔" -> true
            else -> false
          }
        }
        mvbList.addAll(list)
      }
      if ("商城" == bean1.channelName && "RouteInfo" == bean1.dataCode) {
        mallChannel = bean1
      }
    }
    ColumnThemeManager.instance.setItems(themeData)
    ColumnBottomDataManager.setColumnBottomItems(bottomData)

    arguments.putParcelableArrayList("ColumnList", columnList)
    // The run block ends with postDelayed, whose Boolean result is never null, so the block after
    // ?: runs only when mainHostFragment is still null, that is on the first load.
    mainHostFragment?.run {
      try {
        // Setting arguments on a fragment that is already attached throws IllegalStateException;
        // it is caught so that reloadTab and the adapter refresh still run.
        this.arguments = arguments
      } catch (e: IllegalStateException) {
        e.printStackTrace()
      }
      reloadTab()
      pagerAdapter!!.notifyDataSetChanged()
      // The 100 ms delay gives the reloaded tab time before the content state is shown.
      this@HomeFragment.mainHandler.postDelayed({ this@HomeFragment.showContent() }, 100L)
    } ?: run {
      // First load: the list is rebuilt so its order matches the titles, with host at 0, device at
      // 1 and mine at 2.
      fragments.clear()
      showContent()
      mainHostFragment = MainHostFragment().also {
        it.arguments = arguments
        fragments.add(it)
      }
      deviceFragment = DeviceMainFragment.create(mvbList).also {
        fragments.add(it)
      }
      // The route result for 102 is cast to MineFragmentV2; any other type makes this cast throw.
      mineFragment = RouteNavigator.getInstance().getRouteResult(102) as MineFragmentV2
      fragments.add(mineFragment!!)

      pagerAdapter = SectionsPagerAdapter(childFragmentManager)
      pager?.adapter = pagerAdapter
    }
    // Runs after the loop, so the entry is visible exactly when a mall channel was found in this
    // response.
    updateMallEntryVisibility()
  }

  private fun updateMallEntryVisibility() {
    getMallEntryView()?.run {
      visibility = if (mallChannel != null) View.VISIBLE else View.GONE
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
    playbackExitObserver?.let { MiniBarManager.getMessageState().removeObserver(it) }
    playbackExitObserver = null
  }

  var viewCache = LinkedHashMap<Int, View>()

  fun clearViewCache() {
    viewCache.clear()
  }

  inner class SectionsPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
      return if (position < titleArray.size) {
        titleArray[position]
      } else null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      super.destroyItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
      return fragments[position]
    }

    /**
     * The count comes from the title array, not from fragments, so getItem needs one fragment for
     * each title.
     */
    override fun getCount(): Int {
      return titleArray.size
    }
  }

  private fun navigateToTab(bundle: Bundle) {
    val tabName = bundle.getString("tabName")
    // A non-empty tabName is looked up in the titles, and an unknown name falls back to 0;
    // otherwise "primary" is used, which is 0 when absent. For example, tabName equal to the
    // second title gives position 1.
    var position = if (!TextUtils.isEmpty(tabName)) {
      titleArray.indexOf(tabName).takeIf { it >= 0 } ?: 0
    } else {
      bundle.getInt("primary")
    }
    // Positions other than 0, 1 and 2 leave the pager as it is and report nothing.
    when (position) {
      0 -> {
        pager?.setCurrentItem(0)
        AnalysisReporter.getInstance().reportEvent("唤醒", "首页")
      }
      1 -> {
        pager?.setCurrentItem(1)
        AnalysisReporter.getInstance().reportEvent("唤醒", "设备页")
      }
      2 -> {
        pager?.setCurrentItem(2)
        AnalysisReporter.getInstance().reportEvent("唤醒", "我的页")
      }
    }
  }

  private fun setupTabs() {
    // With no pager the tab views stay unassigned, and updateTabSelection must not be called.
    if (pager == null) return
    homeTabIcon = findViewOf<ImageView>(R.id.iv_home_home_tab)!!
    homeTabLabel = findViewOf<TextView>(R.id.tv_home_home_tab)!!
    mineTabIcon = findViewOf<ImageView>(R.id.iv_mime_home_tab)!!
    mineTabLabel = findViewOf<TextView>(R.id.tv_mime_home_tab)!!
    deviceTabLabel = findViewOf<TextView>(R.id.tv_home_device_tab)!!
    deviceTabIcon = findViewOf<ImageView>(R.id.iv_home_device_tab)!!
    findViewOf<View>(R.id.ll_home_home_tab)!!.setOnClickListener {
      requireContext().let { c ->
        PermissionRequester.runBlockOrSkip(c) {
          // Activation is reported only when the tab actually changes; tapping the current tab
          // just re-selects it.
          if (pager!!.currentItem != 0) {
            ActivationReporter.viewActivatingWithColumnID("首页", this@HomeFragment.getCurrentTabId())
          }
          pager!!.setCurrentItem(0)
        }
      }
    }

    findViewOf<View>(R.id.ll_home_device_tab)!!.setOnClickListener {
      requireContext().let { c ->
        PermissionRequester.runBlockOrSkip(c) {
          if (pager!!.currentItem != 1) {
            ActivationReporter.viewActivating("设备页")
          }
          pager!!.setCurrentItem(1)
          // Clears any pending playback-exit message; the observer ignores empty values.
          MiniBarManager.getMessageState().value = ""
        }
      }
    }

    findViewOf<View>(R.id.ll_home_mine_tab)!!.setOnClickListener {
      requireContext().let { c ->
        PermissionRequester.runBlockOrSkip(c) {
          if (pager!!.currentItem != 2) {
            ActivationReporter.viewActivating("我的页")
          }
          pager!!.setCurrentItem(2)
        }
      }
    }

    findViewOf<View>(R.id.ll_home_mall_tab)!!.setOnClickListener {
      // Rapid repeat taps are dropped, as are taps before a mall channel has arrived.
      if (ClickThrottle.isCalledTooQuickly()) return@setOnClickListener
      val mallId = mallChannel?.id ?: return@setOnClickListener
      if (pager != null) {
        loadingView?.visibility = View.VISIBLE
        // Removing the pending hide before posting it again means each tap keeps the overlay up
        // for a full 300 ms from that tap.
        mainHandler.removeCallbacks(hideLoadingRunnable)
        mainHandler.postDelayed(hideLoadingRunnable, 300)
      }

      BusinessProtocolProvider.openProtocol(mallId)
      ActivationReporter.viewActivating("商城页")
    }
    observePlaybackExit()
  }

  private fun observePlaybackExit() {
    // Registered with observeForever, so it is not bound to a lifecycle; onDestroyView removes it
    // through playbackExitObserver.
    val observer = Observer<String?> observeForever@{ message ->
      if (message.isNullOrEmpty()) return@observeForever
      if (!isResumed) return@observeForever
      if (MiniBarManager.getPlayMode() == PlayMode.AppPlay) return@observeForever
      // True only when the pager shows the page at the device fragment's index in fragments, which
      // is 1 after the first load; false when either is null.
      val onDevicePage = pager?.let { p -> deviceFragment?.let { p.currentItem == fragments.indexOf(it as Fragment) } } ?: false
      if (!onDevicePage) return@observeForever
      if (CastDeviceManager.instance.getCastDevices().isEmpty()) return@observeForever
      // For example, a message equal to a cached device id, received while resumed, not in
      // app-play mode, on the device page and with at least one cast device, shows that device's
      // platform name in a toast.
      val info: ProductInfo? = DeviceInfoCache.findById(message)
      if (info != null) {
        ToastUtils.showToast(requireContext(), info.devicePlatformName + "已退出播放")
      }
      // Resetting to "" notifies this observer again, and it returns at the empty check, so each
      // message is acted on once.
      MiniBarManager.getMessageState().value = ""
    }
    playbackExitObserver = observer
    MiniBarManager.getMessageState().observeForever(observer)
  }

  private fun getMallEntryView(): View? = findViewOf<View>(R.id.ll_mall_entry)

  /**
   * The enabled state marks the selected tab; a position outside 0 to 2 leaves every tab as it
   * was, and the mall entry is never changed here.
   */
  private fun updateTabSelection(position: Int) {
    when {
      0 == position -> {
        mineTabIcon.isEnabled = false
        mineTabLabel.isEnabled = false
        deviceTabIcon.isEnabled = false
        deviceTabLabel.isEnabled = false

        homeTabIcon.isEnabled = true
        homeTabLabel.isEnabled = true
      }
      1 == position -> {
        homeTabIcon.isEnabled = false
        homeTabLabel.isEnabled = false
        mineTabIcon.isEnabled = false
        mineTabLabel.isEnabled = false

        deviceTabIcon.isEnabled = true
        deviceTabLabel.isEnabled = true
      }
      2 == position -> {
        homeTabIcon.isEnabled = false
        homeTabLabel.isEnabled = false
        deviceTabIcon.isEnabled = false
        deviceTabLabel.isEnabled = false

        mineTabIcon.isEnabled = true
        mineTabLabel.isEnabled = true
      }
    }
  }

  /**
   * 获取ID
   */
  private fun getCurrentTabId(): String {
    // Gives "" until the host fragment exists.
    return mainHostFragment?.getCurrentColumnName() ?: ""
  }

  private fun reportActivation() {
    if (!hasResumed) return
    // Reports the tab that is showing when the fragment comes back, using the same labels as the
    // tab clicks.
    when (pager?.currentItem) {
      0 -> ActivationReporter.viewActivatingWithColumnID("首页", getCurrentTabId())
      1 -> ActivationReporter.viewActivating("设备页")
      2 -> ActivationReporter.viewActivating("我的页")
    }
  }

  private fun bindMiniBarPlayer() {
    // Binds only once per instance; the route result for 105 must be an OverlayHost, and it is
    // shown in flCastContent when that view exists.
    if (miniBarController != null) return
    miniBarController = RouteNavigator.getInstance().getRouteResult(105) as OverlayHost
    val target = findViewOf<View>(R.id.flCastContent) ?: return
    miniBarController!!.showInFragment(target, childFragmentManager, wasRestored, false)
  }
}

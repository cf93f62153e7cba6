/*
 * Hosts a page of recommend areas that includes a device list, loading it through the view model
 * and keeping it in step with the cached device list that EventBus events report. A
 * device-list-ready event either refreshes the existing device area in place or reloads the whole
 * page. When the fragment is paused, the reload is deferred through needRefresh until onResume.
 * Unbind events with unbindType 2 raise a single reusable unbind dialog, first closing any
 * activity dialog or claim-VIP popups. Fragment visibility and lifecycle start and stop device
 * status polling, show a one-time activity dialog, report the float icon once, and drive the
 * exposure assistant.
 */
package com.ralbetec.jalnoren.android.story.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.recommend.area.RecommendArea
import events.DeviceUnbindEvent
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.android.story.device.event.DeviceListReadyEvent
import com.ralbetec.jalnoren.android.story.device.handler.DeviceListHandler
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.base.config.DeviceActivityDialogConfig
import com.ralbetec.jalnoren.base.config.DeviceActivityFloatConfig
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.GlobalItemConfig
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BigPicDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.DeviceStatusManager
import com.ralbetec.ccc.ui.device.fragment.detail.RequestDeviceStatusManager
import dialog3.DeviceActivityDialogHandler
import dialog3.DialogHandlerRegistry
import error.ErrorListener
import events.ShowDialogEvent
import exposure.ExposureAssistantBuilder
import app.imageviewer.SimpleViewerListener
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recommend.area.DeviceListItem
import app.view.disableChangeAnimations
import exposure2.ExposureReporter
import app.route2.routeByUrl
import uiutil.hasPopupShowing

/**
 * Serves as its own ErrorListener and BackHandler, so errors restart polling and back presses are
 * consumed while any of its dialogs or popups is showing.
 */
class DeviceHostFragment : BasePageFragment<DeviceHostViewModel>(), ErrorListener, BackHandler {

    /**
     * Created lazily with the fragment passed as both arguments; initView registers its listeners
     * and onDestroy unregisters them.
     */
    private val hostHelper by lazy {
        DeviceListPresenter(this, this)
    }

    /**
     * A shared instance used to build the page handlers, to close its popups before an unbind
     * dialog appears, and to decide back handling.
     */
    private val claimVipService: ClaimVipManager by lazy {
        ClaimVipManager.getInstance()
    }

    /**
     * Set while an unbind dialog exists and cleared in that dialog's onDismiss. While it is set, a
     * further unbind only rewrites its message.
     */
    private var unbindDialog: BaseDialog? = null
    /**
     * Holds the activity dialog while it is shown; its onDismiss resets this to null.
     */
    private var bigPicDialog: BaseDialog? = null
    private var exposureAssistant: BaseExposureAssistant<out ViewGroup>? = null
    /**
     * Holds the list returned by createPageHandlers so that refreshDeviceListUi can find the
     * DeviceListHandler later.
     */
    private var handlers: ArrayList<BasePageItemHandler<*>> = arrayListOf()

    /**
     * Set when a reload was needed while paused; onResume consumes it with a reload that shows
     * loading.
     */
    private var needRefresh: Boolean = false
    /**
     * Becomes true only when the unbind dialog is closed with its button; the dialog's onDismiss
     * reads it and then resets it.
     */
    private var dialogDismissed: Boolean = false
    /**
     * Counts transitions to visible but stops at 2, so the float icon show is reported only when
     * the count first reaches 1.
     */
    private var popupShowCount: Int = 0
    /**
     * Once true, no further activity dialog is shown for this fragment instance.
     */
    private var activityDialogShown: Boolean = false
    /**
     * Device id from a ShowDialogEvent that arrived while no unbind dialog was showing; a later
     * unbind event for that same id skips the dialog.
     */
    private var pendingUnbindId: String? = null

    companion object {

        /**
         * Stores the column info and tab position in the fragment arguments under the keys
         * "columnInfo" and "columnInTabPosition".
         */
        fun newInstance(columnInfo: ColumnInfoBean, tabPos: Int): DeviceHostFragment {
            val fragment = DeviceHostFragment()
            val bundle = Bundle()
            bundle.putParcelable("columnInfo", columnInfo)
            bundle.putInt("columnInTabPosition", tabPos)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getStatusLayoutId(): Int = R.layout.listen_device_host_fragment

    /**
     * These four layouts get no default item decoration. All except the device list item get the
     * horizontal divider set up in setupRecyclerView instead.
     */
    override fun shouldDecorateItem(viewType: Int): Boolean {
        val super1 = super.shouldDecorateItem(viewType)
        if (!super1) return false
        if (viewType == R.layout.listen_device_list_item ||
            viewType == R.layout.recommend_v2_item_jalrivel_rich ||
            viewType == R.layout.listen_device_function_single_item ||
            viewType == R.layout.listen_device_notification_item
        ) {
            return false
        }
        return true
    }

    /**
     * Pull-to-refresh requests with isRefresh false, while loadData passes true; neither of them
     * shows loading.
     */
    override fun onRefreshData() {
        requestPageData(false, false)
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        handlers = createHandlers(this, claimVipService)
        return handlers
    }

    override val topPadding: Int get() = 0

    override fun loadData() {
        requestPageData(true, false)
    }

    override fun setPageData(modelList: List<RecommendArea>) {
        super.setPageData(modelList)
        updateBackground()
    }

    /**
     * Loads the next page using the page layout's current index; without a pageId it does nothing.
     */
    override fun onLoad(index: Int) {
        val pageId = pageId ?: return
        (viewModel as BasePageViewModel).getPageData(false, pageId, mPageLayout.index, false)
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        updateBackground()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.disableChangeAnimations()
        // Keeps up to 20 off-screen item views bound, so they can scroll back without rebinding.
        mRv.setItemViewCacheSize(20)
        // The divider is enabled only for the three view types listed. It is 20 wide when
        // blueFilterEnabled and 6 otherwise, with the width given in dp.
        mRv.divider {
            orientation = DividerOrientation.HORIZONTAL
            onEnabled {
                val viewType = itemViewType
                viewType == R.layout.listen_device_function_single_item
                    || viewType == R.layout.recommend_v2_item_jalrivel_rich
                    || viewType == R.layout.listen_device_notification_item
            }
            val spacing = if (blueFilterEnabled) 20 else 6
            setDivider(spacing, true)
        }
    }

    @SuppressLint("CheckResult")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        hostHelper.registerListeners()
        setupActivityIcon(view)
    }

    /**
     * The float config counts only when both picUrl and targetUrl are non-empty. Otherwise the
     * icon is hidden and no tag is set, so its click does nothing.
     */
    private fun setupActivityIcon(view: View?) {
        if (view == null) return
        val icon = view.findViewById<MagicImageView>(R.id.listen_device_host_activity_icon)
        var active = false

        var floatConfig = GlobalConfigDataHelper.getInstance().devicePageFloatConfig
        if (floatConfig != null) {
            val item = floatConfig.item
            if (item.picUrl.isEmpty() || item.targetUrl.isEmpty()) {
                floatConfig = null
            }
        }
        if (floatConfig != null) {
            icon.visibility = View.VISIBLE
            icon.loadImageWithCallback(floatConfig.item.picUrl) {
                Glide.with(requireContext()).load(it).into(icon)
            }
            // The config is kept on the view so the click handler can read it back
            icon.setTag(DeviceHostFragment::class.java.name.hashCode(), floatConfig)
            active = true
        }

        if (!active) icon.visibility = View.GONE
        // The listener is attached even when the icon is hidden. It routes only when the tag holds
        // a DeviceActivityFloatConfig item.
        icon.setOnClickListener { v ->
            val tag = v.getTag(javaClass.name.hashCode())
            if (tag is GlobalItemConfig<*>) {
                val localConfig: GlobalItemConfig<*> = tag as GlobalItemConfig<*>
                if (localConfig.item is DeviceActivityFloatConfig) {
                    val innerConfig: DeviceActivityFloatConfig = localConfig.item as DeviceActivityFloatConfig
                    routeByUrl(innerConfig.targetUrl)
                    StoryAnalytics.reportEntranceClick("设备页浮窗", localConfig.configID.toString(), null)
                }
            }
        }
    }

    /**
     * Does nothing without column info or a pageId. Otherwise it resets the request state and then
     * fetches from page index 0.
     */
    private fun requestPageData(isRefresh: Boolean, isShowLoading: Boolean) {
        if (columnInfoBean == null) return
        val pageId = pageId
        if (pageId != null) {
            viewModel.initRequestState()
            (viewModel as DeviceHostViewModel).getPageDataWrap(isRefresh, pageId, 0, false, isShowLoading)
        }
    }

    /**
     * On a failure, restarts polling if the fragment is visible and devices are cached, and clears
     * every device request flag.
     */
    override fun onError(throwable: Throwable) {
        refreshDeviceCache()
        RequestDeviceStatusManager.resetAllDeviceFlags()
    }

    /**
     * Worked cases. If an unbind dialog was scheduled and devices remain, only an existing device
     * area is refreshed; if no devices remain, the dialog's dismiss handles the reload. With no
     * dialog scheduled and no devices, the page reloads, or the reload is deferred while paused.
     * With devices present, the device area is refreshed in place if it exists; otherwise the page
     * reloads or the reload is deferred.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceListReadyEvent(event: DeviceListReadyEvent) {
        val devices = DeviceInfoCache.listAll()
        if (handleDeviceListReady(event, devices.isEmpty())) {
            if (devices.isEmpty()) return
            if (hasDeviceItem()) {
                refreshDeviceListUi()
            }
            return
        }

        if (devices.isEmpty()) {
            if (isPaused) {
                needRefresh = true
            } else {
                reloadPage(false)
            }
            Logger2.d("设备列表为空，刷新页面列表")
            return
        }

        if (hasDeviceItem()) {
            refreshDeviceListUi()
        } else {
            if (isPaused) {
                needRefresh = true
            } else {
                reloadPage(false)
            }
            Logger2.d("设备列表不为空，不存在设备列表区域，刷新页面列表")
        }
    }

    /**
     * Assumes the adapter is a BindingAdapter. Returns true as soon as any model is a
     * DeviceListItem.
     */
    private fun hasDeviceItem(): Boolean {
        val rv = mRv
        val adapter = rv.adapter as BindingAdapter
        val items = adapter.models
        if (items != null) {
            for (item in items) {
                if (item is DeviceListItem) return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenShowUnBindDialogEvent(event: ShowDialogEvent) {
        Logger2.d("收到显示弹窗事件:${event.deviceId}")
        if (unbindDialog != null && unbindDialog!!.isShowing()) {
            unbindDialog?.dismiss()
        } else {
            pendingUnbindId = event.deviceId
        }
    }

    /**
     * Returns true only when it scheduled an unbind dialog, which requires unbindType 2 while the
     * fragment is visible. An event with no inner unbind event, or one whose device id matches
     * pendingUnbindId, returns false; the match also clears the pending id.
     */
    private fun handleDeviceListReady(event: DeviceListReadyEvent, allEmpty: Boolean): Boolean {
        val e = event.event ?: return false
        val emptyUnbind = e.deviceId.let { !TextUtils.isEmpty(it) && pendingUnbindId == it }
        if (emptyUnbind) {
            pendingUnbindId = null
            return false
        }

        if (e.unbindType == 2 && userVisibleHint) {
            val dialog = bigPicDialog
            // The context is captured now because the dialog is shown later from a dismiss
            // callback.
            val context = requireContext()
            // An activity dialog that is showing is dismissed first, and the unbind dialog opens
            // after it closes. Otherwise the claim-VIP popups are closed first.
            if (dialog != null && dialog.isShowing()) {
                (dialog as BasePopupView).dismissWith { showUnbindDialog(context, e, allEmpty) }
            } else {
                claimVipService.dismissPopupsThen { showUnbindDialog(context, e, allEmpty) }
            }
            return true
        }
        return false
    }

    /**
     * Does nothing without a pageId. It ends any header or footer and refresh state, resets paging
     * to 0, and clears the models before requesting fresh data.
     */
    fun reloadPage(isShowLoading: Boolean) {
        pageId ?: return
        mPageLayout.closeHeaderOrFooter()
        mPageLayout.finishRefresh()
        mPageLayout.index = 0
        mRv.models = null
        requestPageData(true, isShowLoading)
    }

    /**
     * Only starts polling, and only when visible with at least one cached device; it never stops
     * polling.
     */
    private fun refreshDeviceCache() {
        if (!userVisibleHint) return
        val devices = DeviceInfoCache.listAll()
        if (devices.isNotEmpty()) {
            DeviceStatusManager.getInstance().startPolling()
        }
    }

    /**
     * The refresh header is transparent when no devices are cached and white otherwise. It runs
     * after page data arrives and after the refresh layout is set up.
     */
    private fun updateBackground() {
        val header = refreshHeader
        val devices = DeviceInfoCache.listAll()
        header.setBackgroundResource(
            if (devices.isNullOrEmpty()) R.color.transparent else R.color.common_white
        )
    }

    /**
     * First applies any state deferred while paused: an empty result shows the failed view and
     * pending data shows the content. Then it runs a deferred reload, or otherwise a mismatch
     * check that is allowed to reload.
     */
    override fun onResume() {
        super.onResume()
        if (getEmptyPending()) {
            showFailed()
            setEmptyPending(false)
        } else if (getDataPending()) {
            showContent()
            setDataPending(false)
        }

        if (needRefresh) {
            needRefresh = false
            reloadPage(true)
        } else {
            if (mRv.adapter != null) {
                refreshIfListMismatch(true)
            }
        }
        refreshDeviceCache()
    }

    /**
     * Polling stops whenever the fragment stops; onResume and visibility changes start it again.
     */
    override fun onStop() {
        super.onStop()
        DeviceStatusManager.getInstance().stopPolling()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger2.d("setUserVisibleHint:$isVisibleToUser")

        // Becoming visible restarts polling and checks the list without a full reload. Because
        // shouldReload is false here, a mismatch always takes the in-place refresh path.
        if (!isVisibleToUser) {
            DeviceStatusManager.getInstance().stopPolling()
        } else {
            refreshDeviceCache()
            refreshIfListMismatch(false)
        }

        if (isVisibleToUser) {
            showActivityDialogIfNeeded()
        }

        // Example: the first visible change makes the count 1 and reports the icon; the second
        // makes it 2; later changes skip the block.
        if (isVisibleToUser && popupShowCount < 2) {
            popupShowCount++
            if (popupShowCount == 1) {
                val helper = GlobalConfigDataHelper.getInstance()
                var config = helper.devicePageFloatConfig
                if (config != null) {
                    val item = config.item
                    // Uses the same validity rule as setupActivityIcon, so a report is made only
                    // for an icon that was actually shown.
                    if (item.picUrl.isEmpty() || item.targetUrl.isEmpty()) config = null
                }
                config?.let {
                    StoryAnalytics.reportEntranceShow("设备页浮窗", it.configID.toString())
                }
            }
        }
        updateExposure(isVisibleToUser)
    }

    /**
     * While no assistant exists, calls that report not visible are ignored.
     */
    private fun updateExposure(visible: Boolean) {
        // Created on the first change to visible, with visible set to true, then immediately
        // corrected to the real state.
        if (exposureAssistant == null && !visible) return
        if (exposureAssistant == null) {
            exposureAssistant = ExposureAssistantBuilder(mRv)
                .setLifecycle(requireActivity().lifecycle)
                .setVisible(true)
                .setExposureListener(ExposureReporter(mRv))
                .createAssistant()
        }
        exposureAssistant?.updateVisible(visible)
    }

    /**
     * Skips when the fragment is detached, when a dialog was already shown, or when the activity
     * already has a popup. The registry handler for key 1 supplies the next config, if any.
     */
    private fun showActivityDialogIfNeeded() {
        val activity = activity ?: return
        if (activityDialogShown) return
        if (activity.hasPopupShowing()) return

        val handler = DialogHandlerRegistry.getHandler(1)
        handler?.showNextDialog { config ->
            showActivityDialog(config, handler)
        }
    }

    private fun showActivityDialog(
        config: GlobalItemConfig<DeviceActivityDialogConfig>,
        handler: DeviceActivityDialogHandler
    ) {
        // Marked before the dialog displays, so later visibility changes cannot stack a second
        // dialog.
        activityDialogShown = true
        val context = requireContext()
        val builder = BigPicDialog.Builder(context)
        // The picture URL is passed to setTitle.
        builder.setTitle(config.item.picUrl)
        bigPicDialog = builder
            .setFirstButton("ok") { onActivityDialogOkClick(config, it) }
            .setSecondButton("cancel") { onActivityDialogClose(config, it) }
            .setDismissOnTouchOutside(false)
            .setCallback(object : SimpleViewerListener() {
                // Records the config as shown with the handler and reports it only once the dialog
                // actually appears.
                override fun onShow() {
                    handler.recordShown(config.configID)
                    StoryAnalytics.reportEntranceShow("设备页活动弹窗", config.configID.toString())
                }

                override fun onDismiss() {
                    super.onDismiss()
                    bigPicDialog = null
                }
            })
            .display()
        Logger2.d("${DeviceHostFragment::class.java.name}::显示弹窗")
    }

    /**
     * The routing and the click report run only after the dismiss completes.
     */
    private fun onActivityDialogOkClick(config: GlobalItemConfig<DeviceActivityDialogConfig>, dialog: BigPicDialog) {
        dialog.dismissWith {
            onActivityDialogOk(config)
        }
    }

    private fun onActivityDialogOk(config: GlobalItemConfig<DeviceActivityDialogConfig>) {
        routeByUrl(config.item.targetUrl)
        StoryAnalytics.reportEntranceClick(
            "设备页活动弹窗",
            config.configID.toString(),
            "点击入口"
        )
    }

    /**
     * Unlike the OK button, this dismisses right away and reports the close without waiting.
     */
    private fun onActivityDialogClose(config: GlobalItemConfig<DeviceActivityDialogConfig>, dialog: BigPicDialog) {
        dialog.dismiss()
        StoryAnalytics.reportEntranceClick(
            "设备页活动弹窗",
            config.configID.toString(),
            "点击关闭"
        )
    }

    /**
     * At most one unbind dialog exists: a second unbind only replaces the message with the new
     * device name. The allEmpty value captured at event time decides whether dismissing the dialog
     * reloads the page.
     */
    private fun showUnbindDialog(context: Context, event: DeviceUnbindEvent, allEmpty: Boolean) {
        val existing = unbindDialog
        if (existing != null) {
            existing.setMessage("当前帐号与“${event.deviceName}”已解除绑定")
            return
        }

        val builder = DialogUtils.createDialogBuilder(context)
            .setTitle(context.getString(com.ralbetec.ccc.ui.base.R.string.ui_3c_dialog_unbind_title))
            .setMessage("当前帐号与“${event.deviceName}”已解除绑定")
            .setDismissOnTouchOutside(false)
            .setIcon(com.ralbetec.ccc.ui.base.R.mipmap.selsaria_ic_dialog_common_unbind_header)
            .setFirstButton(context.getString(com.ralbetec.ccc.ui.base.R.string.ui_3c_common_iknown)) { d -> onUnbindConfirm(d) }
            .setCallback(object : SimpleViewerListener() {
                override fun onDismiss() {
                    // When no devices were left, closing with the button reloads now, while any
                    // other dismiss while paused defers the reload. A non-button dismiss while
                    // resumed does not reload.
                    if (allEmpty) {
                        if (dialogDismissed) {
                            reloadPage(false)
                        } else if (isPaused) {
                            needRefresh = true
                        }
                    }
                    dialogDismissed = false
                    unbindDialog = null
                }
            })
        unbindDialog = builder.display()
    }

    private fun onUnbindConfirm(dialog: CommonDialog) {
        // Set before dismiss so the onDismiss callback sees that the button was used.
        dialogDismissed = true
        dialog.dismiss()
    }

    /**
     * Returning true consumes the back press while the unbind dialog, the activity dialog, or a
     * claim-VIP popup is showing.
     */
    override fun handleBackPress(): Boolean {
        val dialog = unbindDialog
        if (dialog != null && dialog.isShowing()) return true
        val big = bigPicDialog
        if (big != null && big.isShowing()) return true
        return claimVipService.isPopupShowing
    }

    /**
     * Inspects only the item at adapter position 0, which may be a header, a footer or a model. It
     * acts only when that item is a DeviceListItem whose selection differs from the cache. An
     * empty model list returns at once.
     */
    private fun refreshIfListMismatch(shouldReload: Boolean) {
        val rv = mRv
        if (rv.adapter == null) return
        val items = rv.bindingAdapter.models
        val count = items?.size ?: 0
        if (count <= 0) return
        val itemObj = rv.bindingAdapter.let { a ->
            a.isHeader(0).let { inN ->
                if (inN) {
                    a.headers[0]
                } else a.isFooter(0).let { inM ->
                    if (inM) {
                        a.footers[0 - a.headerCount - a.modelCount] as? Any
                    } else a.models?.getOrNull(0 - a.headerCount) as? Any
                }
            }
        }
        val deviceItem = itemObj as? DeviceListItem ?: return
        if (deviceItem.isSelectionUnchanged()) return

        Logger2.tag("tracexxx").log("当前显示列表和缓存列表不一致...刷新页面")
        // A full reload with loading happens only when no top devices remain and the caller allows
        // it; every other mismatch refreshes the device area in place.
        if (deviceItem.getTopDevices().isEmpty() && shouldReload) {
            reloadPage(true)
        } else {
            refreshDeviceListUi()
        }
    }

    /**
     * Notifies only the first DeviceListHandler found; with none, nothing happens.
     */
    private fun refreshDeviceListUi() {
        for (handler in handlers) {
            if (handler is DeviceListHandler) {
                Logger2.d("设备列表不为空，已存在设备列表区域，刷新UI")
                handler.notifyDeviceChanged()
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListeners in initView.
        hostHelper.unregisterAll()
    }
}

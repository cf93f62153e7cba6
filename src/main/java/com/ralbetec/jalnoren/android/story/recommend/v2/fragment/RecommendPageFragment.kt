/*
 * Shows one recommend column page as a list, loads its data through RecommendPageViewModel,
 * reports item exposure and offers startup or column popups once the list has been laid out.
 * initView sets the background from the column theme, starts the layout watch and builds the
 * exposure assistant. After the first layout, a posted runnable marks the layout ready, hands over
 * any pending NFC intent, calls scheduleLoad and posts RecommendPageReadyEvent. scheduleLoad asks
 * the startup dialog strategy which popup to show, then routes the answer to showStartupPopup or
 * showPagePopup, which build a BigPicDialog and give it to StoryDialogManager. Full loads and
 * refreshes reset request state and fetch from index 0, while onLoad continues from the layout's
 * current index.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.android.story.analytics.ColumnPageInfo
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.ccc.NfcIntentHandler
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnTheme
import com.ralbetec.jalnoren.android.story.recommend.v2.RunnableWrapper
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.createPageItemHandlers
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendBottomPlaceholderHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.viewmodel.RecommendPageViewModel
import com.ralbetec.jalnoren.android.story.theme.manager.ColumnThemeManager
import com.ralbetec.jalnoren.base.config.PagePopupConfig
import com.ralbetec.jalnoren.base.config.StartupPagePopupConfig
import com.ralbetec.jalnoren.base.dialog.DialogConfig
import com.ralbetec.jalnoren.base.dialog.DialogShowType
import com.ralbetec.jalnoren.base.dialog.strategy.home.ColumnDialogStrategy
import com.ralbetec.jalnoren.base.dialog.strategy.home.StartupDialogStrategy
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.jalnoren.core.mvp.BackHandler
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BigPicDialog
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import app.imageviewer.SimpleViewerListener
import app.model.PageScrollToTop as PageScrollToTopInfo
import app.doll.DollEvent
import app.eventbus.EventBusHelper
import app.protocol.BusinessProtocolProvider
import app.route.AdvanceListenRouter
import app.route5.RouteType
import app.theme.ColorThemeWrapper
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import exposure.ExposureAssistantBuilder
import exposure2.ExposureReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import theme.setBackgroundColorOrRes

class RecommendPageFragment : BasePageFragment<RecommendPageViewModel>(),
    BackHandler {

    /**
     * Computed once: the column id is lowercased with the default locale and its action query
     * parameter is read from it. It stays null when the column info or its id is missing, which
     * makes loadPageData return without a request.
     */
    private val actionKey: String? by lazy {
        columnInfoBean?.id?.lowercase(Locale.getDefault())?.let { UrlUtils.getQueryParam(it, "action") }
    }

    /**
     * Computed once from actionKey and passed as the last flag of the full-page request in
     * loadPageData.
     */
    private val isEvveBexPage: Boolean by lazy {
        actionKey == "story_recommendpage"
    }

    /**
     * Built on first use from the column id. scheduleLoad passes it to the startup strategy, and
     * showPagePopup marks shown configs on this same instance.
     */
    private val columnStrategy: ColumnDialogStrategy by lazy {
        ColumnDialogStrategy(columnInfoBean?.columnID ?: "")
    }

    /**
     * Stays false until the post-layout runnable from observeLayout runs; until then scheduleLoad
     * returns without checking for popups.
     */
    private var layoutReady: Boolean = false

    /**
     * Null until initView builds it, so refreshExposure uses a safe call.
     */
    private var exposureAssistant: BaseExposureAssistant<out ViewGroup>? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // When no color config exists for this column position, the background is left unchanged.
        val themeWrapper: ColorThemeWrapper<ColumnTheme>? = ColumnThemeManager.instance.getColorConfig(columnPos)
        themeWrapper?.let {
            mPageLayout.setBackgroundColorOrRes(it.bgColor, R.color.common_white)
        }

        observeLayout()

        // The assistant follows the fragment's view lifecycle.
        exposureAssistant =
            ExposureAssistantBuilder(mRv)
                .setLifecycle(viewLifecycleOwner.lifecycle)
                .setVisible(true)
                .setExposureListener(
                    ExposureReporter(mRv)
                )
                .createAssistant()
    }

    /**
     * The bottom placeholder is appended after the shared handlers, so it is the last handler in
     * the list.
     */
    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return createPageItemHandlers(this).apply {
            add(RecommendBottomPlaceholderHandler(this@RecommendPageFragment, columnPos, "首页"))
        }
    }

    /**
     * Set once a popup check gets past the layout and NFC gates in scheduleLoad and never cleared
     * in this class, so later DollEvents stop triggering checks.
     */
    private var popupShown: Boolean = false

    /**
     * Returns true only when AdvanceListenRouter handles a RouteURL action, and the caller then
     * leaves the popup open. UrlInfo opens the template URL, and an unhandled route is opened as a
     * protocol instead. Other types do nothing. All of these return false, so the caller
     * dismisses.
     */
    private fun handlePagePopupAction(filedData: PagePopupConfig): Boolean {
        when (RouteType.from(filedData.actionCode)) {
            RouteType.UrlInfo -> {
                BusinessProtocolProvider.openProtocol(filedData.templateUrl)
            }
            RouteType.RouteURL -> {
                if (AdvanceListenRouter().handleRoute(filedData.route)) {
                    return true
                }

                BusinessProtocolProvider.openProtocol(filedData.route)
            }
            else -> {}
        }
        return false
    }

    /**
     * Same routing as handlePagePopupAction, applied to the startup popup config.
     */
    private fun handleStartupPopupAction(filedData: StartupPagePopupConfig): Boolean {
        when (RouteType.from(filedData.actionCode)) {
            RouteType.UrlInfo -> {
                BusinessProtocolProvider.openProtocol(filedData.templateUrl)
            }
            RouteType.RouteURL -> {
                if (AdvanceListenRouter().handleRoute(filedData.route)) {
                    return true
                }

                BusinessProtocolProvider.openProtocol(filedData.route)
            }

            else -> {

            }
        }

        return false
    }

    // Hands over an NFC intent the activity was started with, then checks for popups.
    private fun handleNfcIntent() {
        val nfcIntent = activity?.intent?.getParcelableExtra<Intent>("key_nfc_intent")
        if (nfcIntent != null) {
            // Removing the extra before handling means a later call sees null, so the intent is
            // handed over only once.
            activity?.intent?.removeExtra("key_nfc_intent")
            NfcIntentHandler.getInstance().handleIntent(nfcIntent)
        }
        // The popup check and the ready event follow whether or not an NFC intent was present.
        scheduleLoad()
        EventBusHelper.post(RecommendPageReadyEvent())
    }

    /**
     * A positive delay only reschedules activityCheckTask and drops any pending run, so the last
     * delay wins. For example, calls with 500 and then 200 leave a single run after 200 ms. Zero
     * or a negative delay checks immediately.
     */
    fun scheduleLoad(postDelay: Long = 0) {
        if (postDelay > 0) {
            mainHandler.removeCallbacks(activityCheckTask)
            mainHandler.postDelayed(activityCheckTask, postDelay)
            return
        }

        if (!layoutReady) {
            return
        }

        // While NFC handling is busy no popup is offered; a later DollEvent retries as long as
        // popupShown is still false.
        if (NfcManager.instance.isBusy()) {
            return
        }

        // Set before the strategy answers, so it also stays true when the answer is
        // DefaultShowType and nothing is shown.
        popupShown = true
        StartupDialogStrategy.getInstance().toShow(arrayOf(columnStrategy)) {
            when (it.dialogShowType) {
                DialogShowType.DefaultShowType -> {
                }
                DialogShowType.StartupShowType -> showStartupPopup(it)
                DialogShowType.ColumnShowType -> showPagePopup(it)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerNfcEvent(event: DollEvent) {
        // Retries only when an earlier attempt stopped at the layout or NFC gate.
        if (!popupShown) {
            scheduleLoad()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerScrollToTopEvent(event: PageScrollToTopInfo) {
        // Only the page whose column position matches the event reacts.
        if (event.columnPos != columnPos) {
            return
        }
        // A paused page ignores the request; otherwise the list jumps to the first item without
        // animation.
        if (!isPaused) {
            mRv.scrollToPosition(0)
        }
    }

    override fun shouldLoadOnResume(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // A pending empty result takes precedence. If both flags are set, only the empty one is
        // applied and cleared, and the data flag waits for a later resume.
        if (getEmptyPending()) {
            showFailed()
            setEmptyPending(false)
        } else if (getDataPending()) {
            showContent()
            setDataPending(false)
        }
    }

    /**
     * Load-more path: it shows no loading state, does not reset request state and continues from
     * the layout's current index. It returns silently when there is no page id.
     */
    override fun onLoad(page: Int) {
        // This is the same test as isEvveBexPage, evaluated again on every call.
        val isRecommendPage = actionKey == "story_recommendpage"
        val pageId = pageId ?: return
        viewModel.getPageData(false, pageId, mPageLayout.index, isRecommendPage)
    }

    /**
     * Initial load, with the loading state shown.
     */
    override fun loadData() {
        loadPageData(true)
    }

    /**
     * Refresh path; it makes the same request as loadData but without the loading state.
     */
    override fun onRefreshData() {
        loadPageData(false)
    }

    private fun loadPageData(showLoading: Boolean) {
        // Returns without a request when the column info, actionKey or page id is missing.
        val columnInfoBean = columnInfoBean ?: return
        if (actionKey == null) {
            return
        }
        val pageId = pageId ?: return

        val columnBean: SimpleColumnBean = viewModel.columnBean
        // The page info carries the page id and the column name; a missing name becomes empty.
        columnBean.page = ColumnPageInfo(
            pageId,
            columnInfoBean.columnName ?: ""
        )
        // The request state is reset before a full load, which always starts at index 0. Load-more
        // uses mPageLayout.index instead.
        viewModel.initRequestState()
        viewModel.getPageData(
            showLoading,
            pageId,
            0,
            isEvveBexPage
        )
    }

    private fun observeLayout() {
        // If the list is already laid out and no new layout is pending, the ready work is posted
        // at once instead of waiting for a layout pass that may not come.
        if (ViewCompat.isLaidOut(mRv)
            && !mRv.isLayoutRequested
        ) {
            // The work is wrapped in RunnableWrapper and posted on the event bus rather than run
            // inline.
            EventBusHelper.post(RunnableWrapper(Runnable {
                layoutReady = true
                handleNfcIntent()
            }))
            return
        }
        mRv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself on the first layout change, so this path posts the
                // ready work only once.
                view.removeOnLayoutChangeListener(this)
                EventBusHelper.post(RunnableWrapper(Runnable {
                    layoutReady = true
                    handleNfcIntent()
                }))
            }
        })
    }

    private fun requestActivityCheck() {
        // Without an activity, nothing is scheduled.
        isActivityAvailableWith(activity ?: return) {
            scheduleLoad()
        }
    }

    // Delayed popup check, run only while the host activity is still available.
    private val activityCheckTask = Runnable {
        requestActivityCheck()
    }

    private fun showPagePopup(config: DialogConfig) {
        // A config without page popup data shows nothing.
        val filedData = config.getFiledData(PagePopupConfig::class.java) ?: return

        val tableId = config.configID.toString()
        // Records whether the entrance button was pressed, so onDismiss reports a close only when
        // it was not.
        var isExecute = false

        val builder: BigPicDialog.Builder = BigPicDialog.Builder(requireContext())
        builder.setTitle(filedData.tablePic)
        builder.setFirstButton("ok") {
            isExecute = true
            StoryAnalytics.reportEntranceClick("栏目弹窗", tableId, "点击入口")
            // When the router handled the action, the dialog is left open and not dismissed here.
            if (handlePagePopupAction(filedData)) {
                return@setFirstButton
            }
            it.dismiss()
        }
        builder.setSecondButton("cancel") {
            it.dismiss()
        }
        builder.setDismissOnTouchOutside(false)
        builder.setCallback(object : SimpleViewerListener() {

            override fun onShow() {
                // The config is marked shown in onShow, not at creation, so a dialog that is never
                // displayed is not recorded.
                columnStrategy.markShown(config)
                StoryAnalytics.reportEntranceShow("栏目弹窗", tableId)
            }

            override fun onDismiss() {
                if (!isExecute) {
                    StoryAnalytics.reportEntranceClick("栏目弹窗", tableId, "点击关闭")
                }
                // The dialog is removed from the manager and the field is cleared, so
                // handleBackPress stops reporting it.
                pageDialog?.let { dialog ->
                    StoryDialogManager.getInstance().removeDialog(dialog)
                }
                pageDialog = null
            }
        })
        // The dialog is handed to StoryDialogManager rather than shown directly here.
        pageDialog = builder.create()
        StoryDialogManager.getInstance().addDialog(pageDialog!!)
    }

    private fun showStartupPopup(config: DialogConfig) {
        val filedData = config.getFiledData(StartupPagePopupConfig::class.java) ?: return
        val tableId = config.configID.toString()
        var isExecute = false

        val builder: BigPicDialog.Builder = BigPicDialog.Builder(requireActivity())
        builder.setTitle(filedData.tablePic)
        builder.setFirstButton("ok") {
            isExecute = true
            StoryAnalytics.reportEntranceClick("启动弹窗", tableId, "点击入口")
            if (handleStartupPopupAction(filedData)) {
                return@setFirstButton
            }
            it.dismiss()
        }
        builder.setSecondButton("cancel") {
            it.dismiss()
        }
        builder.setDismissOnTouchOutside(false)
        builder.setCallback(object : SimpleViewerListener() {

            override fun onShow() {
                StartupDialogStrategy.getInstance().markShown(config)
                StoryAnalytics.reportEntranceShow("启动弹窗", tableId)
            }

            override fun onDismiss() {
                // Dismissing resets the startup strategy's shown state before the close is
                // reported.
                StartupDialogStrategy.getInstance().resetShown()
                if (!isExecute) {
                    StoryAnalytics.reportEntranceClick("启动弹窗", tableId, "点击关闭")
                }
                startupDialog?.let { dialog ->
                    StoryDialogManager.getInstance().removeDialog(dialog)
                }
            }
        })
        startupDialog = builder.create()
        StoryDialogManager.getInstance().addDialog(startupDialog!!)
    }


    private var startupDialog: BaseDialog? = null
    private var pageDialog: BaseDialog? = null

    /**
     * Returns true while either popup is showing, and false when neither exists or is showing.
     */
    override fun handleBackPress(): Boolean {
        if (startupDialog?.isShowing() == true) {
            return true
        }
        return pageDialog?.isShowing() == true
    }

    fun refreshExposure(isContinue: Boolean) {
        // Skips the refresh while the adapter has no models.
        if (mRv.bindingAdapter.models.isNullOrEmpty()) {
            return
        }
        exposureAssistant?.refresh(isContinue)
    }

    companion object {
        /**
         * Stores the column info and its tab position in the arguments under fixed keys. These
         * keys are the only link to the code that reads the values back.
         */
        fun newInstance(columnInfo: ColumnInfoBean, columnInTabPosition: Int): RecommendPageFragment {
            return RecommendPageFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("columnInfo", columnInfo)
                bundle.putInt("columnInTabPosition", columnInTabPosition)
                arguments = bundle
            }
        }
    }
}

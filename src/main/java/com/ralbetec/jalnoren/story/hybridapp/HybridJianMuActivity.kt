/*
 * Base activity that runs a hybrid web runtime inside a native page. initView builds the web view
 * from the game factory, wraps it in a WebViewController, registers native services on that
 * controller's JsBridge and may attach the mini play bar. onContentReady then loads the page from
 * the extracted hybrid directory, passing a query string built from the intent extras, and
 * registers for EventBus. initView must run before onContentReady, because gameRuntime is
 * dereferenced with !!. The lifecycle, back-key and sendEventAsync paths all reach the page
 * through the same bridge.
 */
package com.ralbetec.jalnoren.story.hybridapp

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import action.BaseAction
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.game.adapter.account.AccountServiceFactory
import com.ralbetec.android.game.adapter.audio.AudioService
import com.ralbetec.android.game.adapter.download.DownloadService
import com.ralbetec.android.game.adapter.file.FileManagerService
import com.ralbetec.android.game.adapter.navigation.NavigationService
import com.ralbetec.android.game.adapter.network.NetworkService
import com.ralbetec.android.game.adapter.payment.PaymentService
import com.ralbetec.android.game.adapter.persist.PersistService
import com.ralbetec.android.game.extral.analysis.ProgrammAnalysisService
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import app.eventbus.EventBusHelper
import host.PageHost
import com.ralbetec.jalnoren.core.util.Logger
import app.overlay.OverlayHost
import com.alibaba.android.arouter.launcher.ARouter
import app.webframework.ExceptionReporter
import app.webframework.JsBridge
import app.webframework.JsCallback
import app.webframework.WebViewController
import logging.Logger2
import app.web.view.WebViewEngine
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import wendu.dsbridge.NativeDWebView

/**
 * 承载 H5 游戏运行时的混合应用页。
 */
open class HybridJianMuActivity : BaseActivity(), PageHost {

    private var webView: WebViewEngine? = null
    private var gameRuntime: WebViewController? = null

    /**
     * Set just before the page load starts in onContentReady.
     */
    var loadStartTime = 0L

    /**
     * When true, the back key is consumed without asking the page.
     */
    var interceptBackKey = false
    private var lightLoadingDialog: BaseDialog? = null
    private var miniPlayBar: OverlayHost? = null
    private var audioService: AudioService? = null

    override fun getContext() = this

    var isLightStatusBar = true

    /**
     * Filled as a side effect of the first read of params and empty before that, so
     * AnalyticsTracker sees "" if params has not been read yet.
     */
    internal var page = ""

    /**
     * Builds "path=/<page>" plus every other extra as &key=value. For example, page="album" and
     * albumID=5 give "path=/album&albumID=5". The key order follows bundle.keySet(), and a null
     * value is sent as the text "null".
     */
    val params: String by lazy {
        val bundle = intent.extras
        // A missing "page" extra becomes the path "/error".
        page = intent.getStringExtra("page") ?: "error"
        val parameterBuilder = StringBuilder("path=/").apply {
            append(page)
        }
        if (bundle != null && !bundle.isEmpty) {
            for (key in bundle.keySet()) {
                if ("IntentFlags" != key && "page" != key) {
                    var `val` = bundle[key].toString()
                    try {
                        // Every value is URL-encoded before it is appended.
                        `val` = URLEncoder.encode(`val`, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        // UTF-8 is a required charset on the JVM, so this checked exception is
                        // only wrapped.
                        throw RuntimeException(e)
                    }
                    parameterBuilder.append("&").append(key).append("=").append(`val`)
                }
            }
        }

        parameterBuilder.toString()
    }

    /**
     * Defaults to true when the extra is missing or the intent is null; subclasses may override.
     */
    protected open fun shouldShowMiniPlayBar(): Boolean = intent?.getBooleanExtra(EXTRA_SHOW_MINI_PLAY_BAR, true) ?: true

    private fun attachMiniPlayBar() {
        val overlayRef = ARouter.getInstance().build("/listen/bottom/miniPlayer").navigation()
        // If the route does not yield an OverlayHost, miniPlayBar stays null and the back key does
        // not check it.
        val playBar = overlayRef as? OverlayHost ?: return
        miniPlayBar = playBar
        val container = findViewById<ViewGroup>(R.id.activity_hybrid_playbar_container)
        // Without a container, miniPlayBar is still kept but never shown.
        if (container != null) {
            // 显示折叠模式播放条
            container.visibility = View.VISIBLE
            miniPlayBar?.showInFragment(container, supportFragmentManager, false, true)
        }
    }

    /**
     * 把各个服务注册到 JS 桥接上。
     */
    private fun registerServices(activity: Activity, bridge: JsBridge, container: View?) {
        val persistService = PersistService().apply {
            setSpName("hybrid")
        }
        val hybridNavgationService = HybridNavigationService(this)
        val navigationService = NavigationService(hybridNavgationService)
        val analysisService = ProgrammAnalysisService(BBGame.getInstance().getServiceCallback().getAnalaysisService())
        // The page draws under the transparent status bar, so it is given the status and
        // navigation bar heights, which are known before the first layout.
        val deviceService = ToastDeviceService(
            activity, BBGame.getInstance().getServiceCallback().getDeviceServiceSend(), ImmersionBar.getStatusBarHeight(activity), ImmersionBar.getNavigationBarHeight(activity)
        )

        val accountService = AccountServiceFactory.newInstance(activity, BBGame.getInstance().getServiceCallback().getAccountServiceSend())
        // The same extracted hybrid directory serves the file manager, downloads, audio and the
        // page load in onContentReady. Downloads also get its "tmp" subfolder.
        val internalHybrid = HybridAssetExtractTask.getHybridDir(activity.applicationContext)
        val dirPath = internalHybrid.absolutePath
        val dirTmp = File(internalHybrid, "tmp").absolutePath
        val fileManagerService = FileManagerService().apply {
            setGameFloder(dirPath)
        }
        val networkService = NetworkService()
        val downloadService = DownloadService().apply {
            setFloder(dirPath, dirTmp)
        }
        val businessService = BusinessMethodRouter(this, bridge)
        val paymentService = PaymentService(activity, null, BBGame.getInstance().getServiceCallback().getPaymentServiceSend())
        // 音频服务
        val audioService = AudioService("hybrid", bridge, false).apply {
            setDestFolder(dirPath)
        }
        // Kept so that onPause and onResume can forward to it.
        this.audioService = audioService

        bridge.registerService("AccountService", accountService)
        bridge.registerService("AnalysisService", analysisService)
        bridge.registerService("PersistService", persistService)
        bridge.registerService("NavigationService", navigationService)
        bridge.registerService("DeviceService", deviceService)
        bridge.registerService("BusinessService", businessService)
        bridge.registerService("FileManageService", fileManagerService)
        bridge.registerService("ConnectivityService", ConnectivityStateHandler(bridge))
        bridge.registerService("NetworkService", networkService)
        bridge.registerService("DownloadService", downloadService)
        bridge.registerService("PaymentService", paymentService)
        bridge.registerService("AudioService", audioService)
    }

    fun cancelLightStatusBar() {
        if (window == null) return
        // Posting to the decor view defers the bar change until the view's message queue runs,
        // after the window is set up.
        window.decorView.post {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                // 透明底色
                .statusBarColor(R.color.ui_3c_transparent)
                .init()
        }
    }

    fun changeToLightStatusBar() {
        if (window == null) return
        window.decorView.post {
            // Differs from cancelLightStatusBar only in taking the font darkness from
            // isStatusBarDarkFont().
            ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 透明底色
                .statusBarColor(R.color.ui_3c_transparent)
                .init()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_hybrid_jianmu

    override fun initView() {
        val containerView = findViewById<ViewGroup>(R.id.activity_hybrid_webview_container)
        val factory = BBGame.getInstance().getWebViewFactory()
        // The web view is created with the application context, not the activity.
        webView = factory.createWebView(applicationContext)
        //设置滚动条类型
        webView?.let {
            if (it is View) {
                (it as View).overScrollMode = View.OVER_SCROLL_NEVER
            }
            if (it is NativeDWebView) {
                (it as NativeDWebView).settings.textZoom = 100
            }
            // Web debugging is enabled only in debuggable builds.
            it.setDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        containerView.addView(webView as View?, layoutParams)

        // 获取H5 VConsole显示设置
        val serviceRouter = ServiceRouterHelper.getService("DevelopService")
        val action = serviceRouter.queryAction("isShowHybridVConsole")
        val result = action.execute()
        // A null or non-Boolean result turns the console off.
        val showVConsole = result.data as? Boolean ?: false

        gameRuntime = WebViewController(webView, BBGame.getInstance().getServiceCallback().getLogger(), NoOpReporter(), showVConsole)
        // This bridge is shared by the registered services, back handling, resume and
        // sendEventAsync.
        val bridge = gameRuntime!!.bridge
        // 注册服务
        registerServices(this, bridge, webView as View?)

        // 是否需要显示折叠模式播放条
        if (shouldShowMiniPlayBar()) {
            attachMiniPlayBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the runtime turns later sendEventAsync calls and back-key checks into no-ops.
        gameRuntime?.destroy()
        gameRuntime = null
        EventBusHelper.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back-key order: a shown mini play bar consumes the key, then an open VIP popup, then
        // interceptBackKey. Otherwise the page's onBack is invoked and the key is consumed. With
        // no runtime, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (miniPlayBar?.isShown() == true) {
                return true
            }
            gameRuntime?.run {
                if(VipPopupManager.getInstance().isPopupShowing) {
                    return true
                }
                if(interceptBackKey){
                    return true
                }
                bridge.invokeMethod("onBack", null, object : JsCallback("返回", "onBack", null) {
                    override fun reply(errCode: String, errMsg: String, errDetail: String) {
                        super.reply(errCode, errMsg, errDetail)
                        // The activity closes when the page answers, whether it replies with an
                        // error or with nothing.
                        onBackPressed()
                    }
                    override fun replyEmpty() {
                        super.replyEmpty()
                        onBackPressed()
                    }

                })
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        webView?.run {
            clearFocus()
            onPause()
            // pauseTimers pauses the JavaScript timers of every WebView in the process, not just
            // this one.
            pauseTimers()
        }
        audioService?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.run {
            requestFocus()
            onResume()
            resumeTimers()
            gameRuntime?.run {
                // Tells the page's GameService to resume after the web view and its timers
                // restart.
                bridge?.invokeService("GameService", "resume", "", JsCallback("GameService", "resume", ""))
            }
        }
        audioService?.onResume()
        AnalyticsTracker.reportPageActivating(page)
    }

    fun showLightLoadingView(message: String) {
        // The first call creates and shows the dialog. Later calls reuse it, update the message
        // and show it again if it is hidden.
        lightLoadingDialog?.let {
            it.setMessage(message)
            if (!it.isShowing()) {
                //如果当前没有显示就显示
                lightLoadingDialog?.display()
            }
        } ?: run {
            //首次初始化
            lightLoadingDialog = DialogUtils.createToastBuilder(this)
                .setSvgaFileName("selsaria_svga_toast_normal.svga")
                .setCancelable(false)
                .setMessage(message).display()
        }
    }

    fun hideLightLoadingViewImmediately() {
        // The dialog is dismissed but kept, so the next showLightLoadingView reuses it.
        lightLoadingDialog?.dismiss()
    }

    override fun needMqtt() = false

    override fun onContentReady() {
        // Reading params here is what fills page.
        Logger2.log("参数 $params")
        loadStartTime = System.currentTimeMillis()
        Logger.log(TAG, "开始加载混合应用")
        val directory = HybridAssetExtractTask.getHybridDir(applicationContext).absolutePath
        gameRuntime!!.loadPage(directory, "", params)

        // Registration comes after loadPage, so subclass subscribers start receiving events once
        // loading has begun.
        EventBusHelper.register(this)
    }

    override fun initImmersionBar() {
        changeToLightStatusBar()
    }

    override fun sendEventAsync(eventCode: String, params: String) {
        // Events are dropped silently when the runtime or bridge is null, for example after
        // onDestroy.
        gameRuntime?.bridge?.sendEvent(eventCode, params)
    }

    /**
     * 不作任何处理的异常上报器。
     */
    private class NoOpReporter : ExceptionReporter {
        override fun reportException(throwable: Throwable?) = Unit
        override fun reportExceptionMessage(tag: String?, message: String?, extras: Map<String, String?>?) = Unit
        override fun reportWebviewRenderProcessGone(didCrash: Boolean) = Unit
    }

    companion object {
        const val TAG = "HybridJianMuActivity"

        // 是否显示mini播放条
        const val EXTRA_SHOW_MINI_PLAY_BAR = "hybrid_show_mini_play_bar"
    }
}

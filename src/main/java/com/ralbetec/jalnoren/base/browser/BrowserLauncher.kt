/*
 * Configures and starts an embedded browser component, then answers the calls its web pages make
 * back into the app. init stores the app id, registers the application context, and has
 * openBrowser build a default style. openBrowser passes that style, a permission host, a deeplink
 * protocol handler, a route interface and a web view factory to the BBBrowser builder, then adds a
 * JS bridge handler to RouteDispatcher. Most page callbacks delegate to IpcTransformHelper,
 * ProtocolHelper, BrowserHelper or AppRouter, and several have empty bodies. openWithStyle copies
 * the global style, overrides orientation and title bar, and stores the copy as a temporary style
 * before opening a URL.
 */
package com.ralbetec.jalnoren.base.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.browser.BBBrowser
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.android.browser.BrowserConfig
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface
import com.ralbetec.android.protocollibrary.header.BrowserTransformBean
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.AppUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.PermissionUtils
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog
import app.net.NetworkUtils2
import com.ralbetec.jalnoren.story.base.R
import app.callback.ActionCallback
import app.device2.TimeUtils2
import app.install.ApkInstaller
import app.permission.PermissionHost
import app.route3.RouteDispatcher
import app.ui.Dimens
import logging.Logger2
import math.MathUtils
import systemweb.DefaultWebViewFactory
import check.ParentCheckCallback

/**
 * 启动Browser组件
 */
class BrowserLauncher private constructor() {
    /**
     * Whitelist used by onBrowserTransform, compared ignoring case. Any other key in the merged
     * header map is removed before the headers are handed to the page.
     */
    private val headerKeys = listOf<String>("ClientHeaderInfo", "accept")


    /**
     * Stores the app id before anything else. Only the application context reaches
     * AppContextHolder and openBrowser, so a passed Activity is not held by the browser setup.
     */
    fun init(ctx: Context, isDebug: Boolean, wxAppId: String) {
        this.wxAppId = wxAppId
        AppContextHolder.init(ctx.getApplicationContext())
        openBrowser(ctx.getApplicationContext(), isDebug)
    }

    /**
     * 打开Browser，可携带样式参数
     */
    fun openWithStyle(
        orientation: String?,
        titleBarFlag: String?,
        headerFlag: String?,
        url: String?,
        title: String?
    ) {
        // A JSON round trip through Gson yields a separate object. Edits below therefore change
        // only this opening and leave the global style bean as it was.
        val original = BrowserConfig.getInstance().getBrowserCustomStyleBean()
        val json = GsonUtils.toJson(original)
        val temporaryStyleBean = GsonUtils.fromJson(
            json,
            BrowserCustomStyleBean::class.java
        )
        // Only the exact string "2" means landscape. Null, "1" or any other value gives portrait.
        val isLandscape = "2" == orientation
        temporaryStyleBean.setLandscape(isLandscape)

        // 如果工具栏标记为0是隐藏，否则显示 默认为显示
        temporaryStyleBean.setToolbarHeight(if ("0" == titleBarFlag) 0 else Int.Companion.MAX_VALUE)
        // A titleBarFlag of "0" gives toolbar height 0 and a hidden title bar. Anything else, null
        // included, gives height Int.MAX_VALUE and a visible title bar.
        temporaryStyleBean.setShowTitleBar("0" != titleBarFlag)

        // 设置给浏览器，然后进行浏览器跳转
        BrowserConfig.setTemporaryBrowserCustomStyleBean(GsonUtils.toJson(temporaryStyleBean))

        // "0" opens through openNotAddHeader. Every other value, including null, goes through
        // open.
        if ("0" == headerFlag) {
            BBBrowserManager.openNotAddHeader(url, title)
        } else {
            BBBrowserManager.open(url, title)
        }
    }

    /**
     * Written only by init and readable from outside. It keeps its initial value until init runs.
     */
    var wxAppId: String = ""
        private set

    /**
     * Implements the deeplink protocol that BBBrowser is given in openBrowser. Calls are forwarded
     * to ProtocolHelper, IpcTransformHelper or AppRouter. Some calls only log, and some have empty
     * bodies.
     */
    private class DeeplinkProtocolImpl() : IDeeplinkProtocolInterface {
        /**
         * Login state captured at ON_PAUSE and compared at ON_RESUME. It starts false and is
         * shared by all events this handler receives.
         */
        private var isLoginSnapshot = false

        override fun onShare(
            operandType: String,
            imgUrl: String,
            shareUrl: String,
            title: String,
            desc: String,
            appletUsername: String,
            appletPath: String,
            isJustBind: Boolean
        ) {
        }

        /**
         * Forwards the image URL to ProtocolHelper unchanged.
         */
        override fun onSaveImage(imgUrl: String) {
            ProtocolHelper.saveImageToAlbum(imgUrl)
        }

        override fun onOpenApplet(appletUsername: String, appletPath: String) {
            ProtocolHelper.openMiniProgram(appletUsername, appletPath)
        }

        override fun parentCheck(
            parentCheckType: String?,
            callback: ActionCallback?,
            message: String?,
            extra: String?
        ) {
            // Logs the requested type before the empty check, so empty requests are logged too.
            Logger2.f("IDeepLinkProtocolInterface", "parentCheckType=$parentCheckType")
            // A null or empty type succeeds at once, with no dialog shown.
            if (TextUtils.isEmpty(parentCheckType)) {
                callback?.onSuccess()
                return
            }
            // A null or blank message falls back to the default prompt text. Otherwise the page's
            // message is shown as given.
            val showText = if (message.isNullOrBlank()) {
                "请确认家长身份哦"
            } else {
                message
            }
            // The dialog is attached to whatever activity is on top right now. Only checkFail and
            // checkPass reach the callback. Cancel and checkEqual leave the caller without a
            // result.
            BaseParentCheckDialog(
                ActivityUtils.getTopActivity(), object : ParentCheckCallback {
                    override fun cancel() {
                    }

                    override fun checkEqual() {

                    }

                    override fun checkFail() {
                        callback?.onStart()
                    }

                    override fun checkPass() {
                        callback?.onSuccess()
                    }
                }, true, showText, ""
            ).show()
        }

        override fun onAppDownload(
            operandType: String,
            packageName: String,
            url: String,
            title: String,
            isShowToast: Boolean,
            extra: String?
        ) {
            // An installed package is launched directly. Otherwise all the download parameters go
            // to handleUrlAction unchanged.
            if (ProtocolHelper.isAppInstalled(packageName)) {
                ApkInstaller.launchApp(BaseApplication.getContext(), packageName)
            } else {
                ProtocolHelper.handleUrlAction(
                    operandType,
                    packageName,
                    url,
                    title,
                    isShowToast,
                    extra
                )
            }
        }

        override fun lifeCycleCallback(event: Lifecycle.Event?) {
            // A null event returns early, so the snapshot keeps its last value.
            if (event == null) {
                return
            }
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Records whether the user was logged in when the page went to the background.
                    isLoginSnapshot = IpcTransformHelper.isLogin()
                }

                Lifecycle.Event.ON_RESUME -> {
                    // A refresh happens only on a not-logged-in to logged-in change. For example,
                    // logged out at pause and logged in at resume refreshes the page. Logged in at
                    // both, or logged out at resume, does nothing.
                    if (!isLoginSnapshot && IpcTransformHelper.isLogin()) {
                        // 回到页面时，如果已从未登录变为登录，则刷新页面
                        BBBrowserManager.protocolRefreshWeb()
                    }
                }

                else -> {

                }
            }
        }

        override fun onLogin() {
            // finishLogin runs before navigation to one-key login. The navigation gets an empty
            // Bundle.
            IpcTransformHelper.finishLogin()
            AppRouter.navigateToOneKeyLogin(Bundle())
        }

        override fun logoutAccount() {
            IpcTransformHelper.sendLogoutEvent()
        }

        override fun turnToMarket(packageName: String, aMethod: String?) {
            ProtocolHelper.openMarket(packageName, aMethod)
        }

        /**
         * Only logs; the url is not used.
         */
        override fun exposureAnalysis(url: String) {
            Logger2.d("Browser", "曝光统计")
        }

        /**
         * Only logs; statkey and statarg are not used.
         */
        override fun umengAnalysis(statkey: String, statarg: String) {
            Logger2.d("Browser", "友盟统计")
        }
        override fun vipRefresh() {
            IpcTransformHelper.vipRefresh()
        }

        override fun unknowClientProtocol(url: String) {
        }

        override fun longScreenshotOperate(operandType: String, filePath: String) {}
    }

    /**
     * Builds a fresh anonymous route interface. Each call produces a separate object with its own
     * payChannels cache.
     */
    private fun createRouteInterface(): IBrowserRouteInterface {
        return object : IBrowserRouteInterface {
            // -------------获取平台信息--start--------------
            override fun getUserInfoForWeb(): RouteResultUserInfoForWebBean? {
                // Returns null when no IPC user is available. Numeric fields become strings by
                // concatenation with "". isVip is "1" or "0". vipExpired is inverted from
                // isValidVip: "0" for a valid VIP, "1" otherwise.
                val userBean: UserBean = BrowserHelper.getIPCUserBean() ?: return null
                return RouteResultUserInfoForWebBean.Builder()
                    .accountId("" + userBean.getAccountID())
                    .avatarUrl(userBean.getAvatarUrl())
                    .phone(userBean.getPhone())
                    .nickName(userBean.getNickName())
                    .sex("" + userBean.getSex())
                    .isVip(if (IpcTransformHelper.isVip()) "1" else "0")
                    .vipType("" + userBean.getVipType())
                    .vipStartTime("" + userBean.getVipStartTime())
                    .vipEndTime("" + userBean.getVipEndTime())
                    .vipExpired(if (IpcTransformHelper.isValidVip()) "0" else "1")
                    .isCodeCreate("" + userBean.getIsCodeCreate())
                    .build()
            }

            override fun getUserInfo(): RouteResultUserInfoBean? {
                // Same null rule as getUserInfoForWeb, but returns only account id, avatar, phone
                // and nickname.
                val userBean: UserBean = BrowserHelper.getIPCUserBean() ?: return null
                return RouteResultUserInfoBean(
                    userBean.getAccountID().toString(),
                    userBean.getAvatarUrl(),
                    userBean.getPhone(),
                    userBean.getNickName()
                )
            }

            override fun getPackageInfo(): RouteResultPackageInfoBean {
                // Version code as a string, plus the label from TimeUtils2.getPackageLabel.
                return RouteResultPackageInfoBean(
                    AppUtils.getAppVersionCode().toString(),
                    TimeUtils2.getPackageLabel()
                )
            }

            override fun getConfig(): String {
                return BrowserHelper.getH5PayParentCheckConfig()
            }

            override fun getUserCenterDomain(): String {
                return IpcTransformHelper.getUserCenterDomain()
            }

            override fun getHeadInfo(): RouteResultHeaderInfoBean {
                // The ClientHeaderInfo value is null when the merged map lacks that key. Time and
                // network type are stringified at the moment of the call.
                val keyHeaders: MutableMap<String, String?> =
                    IpcTransformHelper.getWebMergeHeaderMap()
                return RouteResultHeaderInfoBean(
                    keyHeaders["ClientHeaderInfo"],
                    TimeUtils2.getTime().toString(),
                    NetworkUtils2.getCurrentNetworkType().toString()
                )
            }

            override fun getBaseHeadInfo(keys: List<String>?): Map<String, String?> {
                val keyHeaders: MutableMap<String, String?> =
                    IpcTransformHelper.getWebMergeHeaderMap()
                // A null or empty key list returns the whole merged map as is.
                if(keys ==null || keys.isEmpty()){
                    return keyHeaders
                }
                // The result holds exactly the requested keys, and missing ones map to null. For
                // example, ["accept", "x"] gives {accept=<value or null>, x=null}.
                var map = HashMap<String, String?>(16)
                for(key in keys){
                    map.put(key, keyHeaders[key])
                }
                return map
            }
            // -------------获取平台信息--end--------------

            // -------------协议--start--------------
            override fun isLogin(): Boolean {
                return IpcTransformHelper.isLogin()
            }

            override fun logout(): Boolean {
                // Always reports success once the logout event is sent.
                IpcTransformHelper.sendLogoutEvent()
                return true
            }

            override fun showLogin(
                type: Int,
                s: String?,
                extension: String?,
                callbackToken: String?
            ) {
                // All four parameters are ignored. It follows the same two steps, in the same
                // order, as onLogin.
                IpcTransformHelper.finishLogin()
                AppRouter.navigateToOneKeyLogin(Bundle())
            }

            override fun refreshUserInfo() {
                IpcTransformHelper.vipRefresh()
            }

            override fun openDeepLink(packageName: String?, downloadUrl: String?) {
                // The VIEW intent is used only when the package is installed and downloadUrl is
                // non-null. Every other case, including a null packageName, goes to the market
                // branch.
                if (packageName != null && isPackageInstalled(packageName) && downloadUrl != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                    // NEW_TASK is required because the intent starts from the application context,
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        BaseApplication.getContext().startActivity(intent)

                    } catch (e: ActivityNotFoundException) {
                        // A missing handler activity is only printed; no fallback follows.
                        e.printStackTrace()
                    }
                } else {
                    ProtocolHelper.openMarket(packageName, packageName)
                }
            }

            override fun openMiniProgram(type: String?, appletUsername: String?, appletPath: String?) {
                // Parsing sets the mini program type. For example, "1" gives 1, while null or
                // "abc" stays 0.
                var miniProgramType = 0
                if (type != null) {
                    try {
                        miniProgramType = type.toInt()
                    } catch (e: NumberFormatException) {
                        // 解析失败时使用默认值0
                    }
                }
                ProtocolHelper.launchMiniProgram(appletUsername, appletPath, miniProgramType)
            }

            override fun openApp(appPath: String?, appName: String?) {
                // Only appPath is used; appName is ignored.
                ProtocolHelper.openAppOrMarket(appPath)
            }

            override fun toMemberCenter(start: String?) {
                // The start argument is ignored; navigation uses an empty Bundle.
                AppRouter.navigateToVip(Bundle())
            }

            override fun getVipTagInfo(): String {
                // Fixed empty result; nothing is looked up.
                return ""
            }

            override fun getAutoSubscriptionStatus(): Boolean {
                return BrowserHelper.getAutoSubscriptionStatus()
            }

            override fun getAreaInfo(): String {
                return ""
            }

            override fun isVip(): Boolean {
                return IpcTransformHelper.isVip()
            }

            override fun stopAudio() {
            }

            override fun playAudio(s: String?, i: Int) {
            }

            override fun isMatrixForPay(): Boolean {
                return false
            }

            override fun checkDownloadMarket(): Boolean {
                return false
            }

            override fun saveImageToAlbum(p0: String?) {
                // Posts the save to the UI thread, so this method can be called from any thread.
                Utils.runOnUiThread(Runnable {
                    saveImageOnUiThread(
                        p0
                    )
                })
            }

            private fun saveImageOnUiThread(url: String?) {
                ProtocolHelper.saveImageToAlbum(url)
            }

            override fun clickApp(data: String) {
            }

            override fun exposureApp(data: String) {
            }

            override fun ageSelect() {
            }

            override fun playAudioEffect(p0: String?) {
            }

            override fun getAge(): String {
                return ""
            }

            override fun openWebView(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: String?,
                p5: String?
            ) {
                // Argument order is remapped. p0 is the url, p1 the title, p2 orientation, p3 the
                // title bar flag and p4 the header flag; p5 is unused.
                openWithStyle(p2, p3, p4, p0, p1)
            }

            override fun nativePay(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: String?,
                p5: String?,
                p6: String?,
                p7: String?
            ) {
            }

            override fun groupPay(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: String?
            ) {
            }

            override fun nativeInnerPay(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: String?,
                p5: String?,
                p6: String?,
                p7: String?,
                p8: String?,
                p9: String?,
                p10: String?,
                p11: String?,
                p12: String?,
                p13: String?
            ) {
            }

            override fun groupPay(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: Double?,
                p5: String?,
                p6: String?
            ) {
            }

            override fun courseExchange() {
            }

            override fun toSubscriptionsPage() {
            }

            override fun toOrderListPage() {
            }

            override fun toVoucherListPage() {
            }

            override fun toServicePage() {
            }

            override fun share(
                p0: String?,
                p1: String?,
                p2: String?,
                p3: String?,
                p4: String?,
                p5: String?,
                p6: String?,
                p7: String?,
                p8: String?
            ) {
            }

            override fun getPaySdk(): List<PayChannelBean.PayChannelItem> {
                // Filled on the first call while empty, then reused. The same mutable list is
                // returned each time, so changes a caller makes to it show up in later calls.
                if (payChannels.isEmpty()) {
                    //生成默认实现类
                    payChannels = ArrayList<PayChannelBean.PayChannelItem>()
                    //支付宝支付
                    val alipay = PayChannelBean.PayChannelItem("Alipay", "Alipay")
                    // Adds the "Alipay" item, with the same string as both of its constructor
                    // arguments.
                    payChannels.add(alipay)
                    //微信支付
                    val weixinpay = PayChannelBean.PayChannelItem("Weixinpay", "Weixinpay")
                    // Adds "Weixinpay" second, so the list order is Alipay then Weixinpay.
                    payChannels.add(weixinpay)
                }
                return payChannels
            }

            override fun isSupportUnionPay(): Int {
                return 0
            }

            override fun clearUserInfo(): Boolean {
                return false
            }

            override fun parentCheck(
                type: String?,
                message: String?,
                callback: ActionCallback?
            ) {
                // Unlike the deeplink variant, there is no shortcut for an empty type, since type
                // is not used.
                val showText = if (message.isNullOrBlank()) {
                    "请确认家长身份哦"
                } else {
                    message
                }
                // Here cancel reports onStart and checkPass reports onSuccess. checkFail and
                // checkEqual leave the callback untouched.
                BaseParentCheckDialog(
                    ActivityUtils.getTopActivity(), object : ParentCheckCallback {
                        override fun cancel() {
                            Logger2.d("browser", "cancel")
                            callback?.onStart()
                        }

                        override fun checkEqual() {
                            Logger2.d("browser", "checkEqual")
                        }

                        override fun checkFail() {
                        }

                        override fun checkPass() {
                            Logger2.d("browser", "check pass")
                            callback?.onSuccess()
                        }
                    }, true, showText, ""
                ).show()
            }

            /**
             * Starts empty, which is the condition getPaySdk uses to fill it.
             */
            private var payChannels = ArrayList<PayChannelBean.PayChannelItem>()

            override fun buyVip(p0: String?, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?, p8: String?, p9: MutableList<PayChannelBean.PayChannelItem>?) {
            }
            // -------------协议--end--------------

            fun isPackageInstalled(packageName: String): Boolean {
                // Fetches the full installed package list with flags 0 on every call. It then
                // compares names one by one and returns false when none match.
                val packs: List<PackageInfo> = InstalledPackagesProxy.listInstalledPackages(
                    BaseApplication.getContext().getPackageManager(),
                    0
                )
                val count = packs.size
                for (i in 0 until count) {
                    val packName: String = packs[i].packageName
                    if (packName == packageName) {
                        return true
                    }
                }
                return false
            }
        }
    }

    /**
     * Supplies permission requests and URL or header rewriting for pages opened by the browser.
     */
    private fun createProtocolCallback(): PermissionHost {
        return object : PermissionHost {

            override fun requestPermissions(
                permissions: Array<String>?,
                callback: PermissionUtils.SimpleCallback?
            ) {
                // A null permission array, null callback or missing top activity returns without
                // notifying the callback at all.
                val permissionsCopy = permissions ?: return
                val permissionCallback = callback ?: return
                val activity: Activity = ActivityUtils.getTopActivity() ?: return
                // The request helper needs a FragmentActivity, so any other activity type is
                // reported as denied.
                if (activity !is FragmentActivity) {
                    permissionCallback.onDenied()
                    return
                }
                // Permissions already granted succeed at once, with no system prompt.
                if (PermissionUtils.isGranted(*permissionsCopy)) {
                    permissionCallback.onGranted()
                    return
                }
                // The result arrives asynchronously. Anything short of all permissions granted is
                // reported as denied.
                PermissionRequester.requestPermissions(activity, permissionsCopy) { grantedAll ->
                    if (grantedAll) {
                        permissionCallback.onGranted()
                    } else {
                        permissionCallback.onDenied()
                    }
                }
            }

            override fun onBrowserTransform(browserTransformBean: BrowserTransformBean?) {
                // A null bean or empty URL leaves the bean untouched.
                if (browserTransformBean == null || TextUtils.isEmpty(browserTransformBean.getUrl())) {
                    return
                }
                val url = browserTransformBean.getUrl()
                // Only URLs starting with "http" are rewritten; this prefix also matches "https".
                // Other schemes keep their URL and headers unchanged.
                if (!url.startsWith("http")) {
                    return
                }
                // Fetched once and used twice: first for the URL rewrite, then filtered in place
                // to become the page's headers.
                val headerMap = IpcTransformHelper.getWebMergeHeaderMap()
                val clientHeaderInfo = headerMap["ClientHeaderInfo"]
                // A missing ClientHeaderInfo is passed to the URL rewrite as an empty string.
                browserTransformBean.setUrl(
                    IpcTransformHelper.getWebMergeTransformUrl(
                        url,
                        clientHeaderInfo.orEmpty()
                    )
                )

                // 仅保留有值且在白名单中的请求头
                val iterator = headerMap.entries.iterator()
                // Entries are removed through the iterator, so the map can change during the loop.
                // For example, {ClientHeaderInfo="abc", Accept="", token="x"} keeps only
                // ClientHeaderInfo. Accept is empty, and token is not in headerKeys.
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    val hasValue = !value.isNullOrEmpty()
                    val keyAllowed = headerKeys.any { allowedKey ->
                        key.equals(allowedKey, ignoreCase = true)
                    }
                    if (!hasValue || !keyAllowed) {
                        iterator.remove()
                    }
                }

                // Logs each header that survived the filter.
                for ((key, value) in headerMap.entries) {
                    Logger2.f("BrowserManager", "$key->$value")
                }

                // The filtered map becomes the headers sent with the rewritten URL.
                browserTransformBean.setHeadersMap(headerMap)
            }
        }
    }

    /**
     * Each call returns a new handler with its own login snapshot.
     */
    private fun createDeeplinkInterface(): DeeplinkProtocolImpl {
        return DeeplinkProtocolImpl()
    }

    private fun openBrowser(context: Context, isDebug: Boolean) {
        val style = BrowserCustomStyleBean()
        // The loading animation side is 29% of the screen width, passed to limitSize with 200dp as
        // the second argument. For example, a 1080px-wide screen gives 313 before the limit
        // applies.
        val responsiveSvgaSize = MathUtils.limitSize(
            (ScreenUtils.getScreenWidth() * 0.29f).toInt(),
            Dimens.intDpToPixels(200)
        )
        // 顶部标题栏背景颜色
        style.setToolbarBgColorNotId(ContextCompat.getColor(context, R.color.common_white))
        // 顶部标题颜色-非标
        style.setToolbarTitleColorNotId(
            ContextCompat.getColor(
                context,
                R.color.replaceable_color_title
            )
        )
        // Setters without NotId get resource ids. The NotId setters above get colors already
        // resolved through ContextCompat.
        style.setToolbarTitleSize(R.dimen.common_sp_18)
        style.setBackImgDrawable(R.drawable.replaceable_drawable_back_webview)
        style.setMoreImgDrawable(R.drawable.replaceable_drawable_more)
        style.setShowMoreMenuBtn(false)
        style.setLoadingSvgaImgAssetSrcName("selsaria_svga_page_loading.svga")
        style.setLoadingSvgaImgHeightPx(responsiveSvgaSize)
        style.setLoadingSvgaImgWidthPx(responsiveSvgaSize)

        style.setLoadingText(context.getString(R.string.rm_v2_loading_text))

        style.setProgressBarDrawable(R.drawable.browser_webview_progress)
        style.setLoadingErrorImgDrawable(R.drawable.replaceable_drawable_no_network_default)
        style.setLoadingErrorText(context.getString(R.string.common_not_net_load))
        style.setLoadingErrorTextColorNotId(
            ContextCompat.getColor(
                context,
                R.color.common_gray_99
            )
        )
        style.setLoadingErrorTextSize(R.dimen.common_sp_17)
        style.setBoldtoolbarTitle(true)

        style.setStatusBarLightMode(true)
        style.setHideWeiboShare(true)

        // Any Throwable from setting the native schemes is printed, and setup continues with the
        // rest of the style.
        try {
            style.setNativeSchemes(arrayListOf("kidsapp://story.kidsapp.example")) //设置native的scheme
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        //设置加载超时时间以及是否使用沉浸体验模式
        style.setLoadingTimeOutMillisSecond(0x4268L)
        // Immersive mode is turned off for the default style.
        style.setImmerseType(false)

        // All components are set on the builder before init, which comes last and applies them.
        BBBrowser.with(context, isDebug)
            .setPermissionHost(createProtocolCallback())
            .setDeeplinkProtocol(createDeeplinkInterface())
            .setCustomStyle(style)
            .setRouteInterface(createRouteInterface())
            .setWebViewFactory(DefaultWebViewFactory())
            .init()

        // The JS bridge handler is registered after BBBrowser.init has run.
        RouteDispatcher.getInstance().addHandler(BuguJsBridge())
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * instance.
         */
        private val lazyInstance: BrowserLauncher by lazy { BrowserLauncher() }

        /**
         * Returns the shared instance. init still has to be called on it to configure the browser.
         */
        fun getInstance(): BrowserLauncher {
            return lazyInstance
        }
    }
}

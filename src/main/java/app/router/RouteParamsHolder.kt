package app.router

import android.net.Uri
import android.os.Bundle
import app.turn.ResultCallback
import app.turn.TurnListener
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem
import com.ralbetec.jalnoren.base.AppRouter

/**
 * The page engine's listener for a recommend click: it holds the page the click came from (turn
 * page item, titles, open type) and opens the bean's target with them. "RouteInfo" opens the
 * router path with the query's parameters and these extras; "UrlInfo" opens the web page.
 */
class RouteParamsHolder private constructor(
    val turnPageItem: TurnPageItem?,
    val title: String?,
    val fullTitle: String?,
    val openType: String?
) : TurnListener {

    class RouteParamsBuilder {
        private var turnPageItem: TurnPageItem? = null
        private var title: String? = null
        private var fullTitle: String? = null
        private var openType: String? = null

        fun turnPageItem(item: TurnPageItem?) = apply { turnPageItem = item }
        fun turnPage(item: TurnPageItem?) = turnPageItem(item)
        fun setTurnPageItem(item: TurnPageItem?) = turnPageItem(item)
        fun title(title: String?) = apply { this.title = title }
        fun fullTitle(fullTitle: String?) = apply { this.fullTitle = fullTitle }
        fun openType(openType: String?) = apply { this.openType = openType }
        fun build() = RouteParamsHolder(turnPageItem, title, fullTitle, openType)
    }

    override fun handleDataBean(bean: DataBean<*>, rwd: String?, checkLogin: Boolean) {
        when (bean.dataCode) {
            "UrlInfo" -> bean.urlInfo?.takeIf { it.isNotEmpty() }?.let { openUrl(it) }
            else -> bean.routerInfo?.takeIf { it.isNotEmpty() }?.let { openRouterInfo(it, bean.currentAreaName) }
        }
    }

    private fun openUrl(url: String) {
        if (url.startsWith("http")) AppRouter.openWebPage(title ?: "", url) else openRouterInfo(url, null)
    }

    private fun openRouterInfo(info: String, areaName: String?) {
        if (info.startsWith("http")) {
            AppRouter.openWebPage(title ?: "", info)
            return
        }
        // the hybrid host's navigation names the path as "action=<path>&<key>=<value>..."
        val actionForm = info.startsWith("action=")
        val uri = Uri.parse(if (actionForm) "?$info" else info)
        val bundle = Bundle()
        uri.queryParameterNames.forEach { key -> bundle.putString(key, uri.getQueryParameter(key)) }
        title?.let { bundle.putString("title", it) }
        fullTitle?.let { bundle.putString("fullTitle", it) }
        openType?.let { bundle.putString("openType", it) }
        areaName?.let { bundle.putString("from", it) }
        turnPageItem?.state?.let { state ->
            if (state.collectId.isNotEmpty()) bundle.putString("collectId", state.collectId)
            if (state.pageId.isNotEmpty()) bundle.putString("pageId", state.pageId)
            if (state.moduleName.isNotEmpty()) bundle.putString("moduleName", state.moduleName)
        }
        AppRouter.navigate(if (actionForm) uri.getQueryParameter("action") else uri.path ?: info.substringBefore('?'), bundle)
    }

    override fun onShare(channel: String?, shareUrl: String?, title: String?, content: String?, shareImageUrl: String?, source: String?, tgObserver: String?, isExtendInfo: Boolean) {}
    override fun onOpenApplet(type: String?, data: String?) {}
    override fun onAppDownload(baiDuUrl: String?, pinPaiUrl: String?, isWebOpen: String?, pinPaiNative: String?, toDirectDownload: Boolean, pid: String?) {}
    override fun protocolAnalysisError(protocol: String) {}
    override fun callWithResult(url: String?, resultCallback: ResultCallback?, rwd: String?, tgObserver: String?) {}
    override fun sendData(key: String?, mapId: String?, rwd: String?) {}
    @Deprecated("Paired with the deprecated TurnHandler.openWebAnalysis")
    override fun openWebAnalysis(url: String?) {}
    override fun turnToAbout() {}
    override fun turnToAccount() {}
    override fun turnToCollection() {}
    override fun turnToCustomerService() {}
    override fun turnToDownload() {}
    override fun turnToFeedback() {}
    override fun turnToGame() {}
    override fun turnToHistory() {}
    override fun turnToHome() {}
    override fun turnToLogin() {}
    override fun turnToMessage() {}
    override fun turnToParentCenter() {}
    override fun turnToPrivacyPolicy() {}
    override fun turnToProfile() {}
    override fun turnToPurchase() {}
    override fun turnToRecommend() {}
    override fun turnToSearch() {}
    override fun turnToSetting() {}
    override fun turnToMarket(url: String?, packageName: String?) {}
    override fun turnToShop() {}
    override fun turnToSubscribe() {}
    override fun turnToTask() {}
    override fun turnToUpdate() {}
    override fun openApp(schema: String?, url: String?, packageName: String?, actiivtyMain: String?, channel: String?, appName: String?, appLogo: String?, activityMain2: String?) {}
    override fun turnToUserAgreement() {}
    override fun unknowClientProtocol(protocol: String?) {}
    override fun turnToVideo() {}
    override fun turnToVip() {}
    override fun jumpUrlInterceptor(type: String?, price: String?, loginAccount: Boolean, sharId: String?): Boolean = false
}

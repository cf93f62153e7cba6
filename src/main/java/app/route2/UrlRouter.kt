/*
 * Sends a string into the page engine either as routing info or as a URL, with an optional attempt
 * to open a Taobao link first. route picks the path by looking for the text action=, and
 * routeByUrl may hand off to tryOpenTaobao. Both engine paths build a DataBean and pass it to
 * PageEngineUtils.parseDataCode. Exceptions are printed and swallowed, so callers get neither a
 * result nor an error back.
 */
package app.route2

import android.net.Uri
import app.router.RouteParamsHolder
import app.utils.TaobaoHelper
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageEngineUtils
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem
import org.json.JSONObject
import java.net.URLDecoder

/*
 * 路由工具方法，统一处理：
 * 1. 通过路由信息 (routerInfo) 跳转
 * 2. 通过 URL 链接跳转（支持 taobao:// 先尝试唤端）
 *
 * 用法：
 *   route(url, tryOpenTaobaoFirst = false)  // 直接走站内路由
 *   route(url, tryOpenTaobaoFirst = true)   // 有 taobao:// 先尝试淘宝
 *   routeByRouterInfo(routerInfo)           // 通过路由信息跳转
 *   routeByUrl(url)                         // 通过 URL 跳转（不唤端）
 */

/**
 * 统一路由入口：自动判断是路由信息还是 URL
 * @param pathOrUrl URL 或路由信息
 */
fun route(pathOrUrl: String, tryOpenTaobaoFirst: Boolean) {
    // The check is a plain substring match, so a URL whose query holds action= also takes the
    // router-info path.
    if (pathOrUrl.contains("action=")) {
        routeByRouterInfo(pathOrUrl)
    } else {
        routeByUrl(pathOrUrl, tryOpenTaobaoFirst)
    }
}

/**
 * 通过路由信息跳转
 */
fun routeByRouterInfo(routerInfo: String) {
    try {
        val bean = DataBean<Any>().apply {
            dataCode = "RouteInfo"
            this.routerInfo = routerInfo
        }
        PageEngineUtils.parseDataCode(
            bean,
            RouteParamsHolder.RouteParamsBuilder()
                .turnPageItem(TurnPageItem())
                .build()
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 通过 URL 跳转
 * @param targetUrl 目标 URL
 * @param tryOpenTaobaoFirst 若为 taobao:// 协议，是否先尝试淘宝唤端
 */
fun routeByUrl(targetUrl: String, tryOpenTaobaoFirst: Boolean = false) {
    try {
        // Returns early only when the Taobao app was actually handed the link; on false the same
        // URL goes on to in-app routing.
        if (tryOpenTaobaoFirst && tryOpenTaobao(targetUrl)) return

        val bean = DataBean<Any>().apply {
            dataCode = "UrlInfo"
            this.urlInfo = targetUrl
            this.routerInfo = targetUrl
        }
        PageEngineUtils.parseDataCode(
            bean,
            RouteParamsHolder.RouteParamsBuilder().build()
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 尝试通过淘宝唤端
 * @return true 表示已尝试打开淘宝，false 表示无需/无法打开淘宝
 */
private fun tryOpenTaobao(url: String): Boolean {
    return try {
        val decoded = URLDecoder.decode(url, "UTF-8")
        // The scheme check uses the decoded text, but Uri.parse below receives the raw string.
        if (!decoded.startsWith("taobao://")) return false

        val uri = Uri.parse(url)
        val query = uri.query ?: return false
        // The whole query must be a JSON object carrying a url field; anything else throws, and
        // the catch turns that into false.
        val json = JSONObject(query)
        val realUrl = json.optString("url", "")
        if (realUrl.contains("taobao://")) {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                TaobaoHelper.openInTaobao(activity, realUrl)
                return true
            }
        }
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

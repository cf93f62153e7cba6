/*
 * Intercepts routes that carry action=advance_listen and, for non-VIP users, sends them to the VIP
 * page with source, album and audio extras. handleRoute is the public entry and returns true when
 * the route is consumed. It returns false for null routes, VIP users and non-matching routes, and
 * for logged-in users whose audio id is not made only of digits.
 */
package app.route

import android.os.Bundle
import android.text.TextUtils
import navigation.AccountHelper
import com.ralbetec.jalnoren.base.AppRouter

/**
 * 提前听路由匹配工具类
 */
class AdvanceListenRouter {

    /**
     * 处理提前听路由
     * @param route 路由信息
     * @return true消费路由
     *         false路由应该继续传递
     */
    private fun handleAdvanceListenRoute(route: String): Boolean {
        if (route.contains("action=advance_listen")) {

            // 如果用户是会员则走原逻辑
            if (AccountHelper.AccountState.isVipUser()) {
                return false
            }

            //解析路由参数
            val args = HashMap<String, String>()
            // Only the text after the action marker is parsed. For
            // a?action=advance_listen&albumid=5&audioid=12, this yields "", "albumid=5" and
            // "audioid=12". Parts without "=" are skipped, a later duplicate key overwrites an
            // earlier one, and a value that contains "=" keeps only the text before it.
            val routers =
                route.subSequence(route.indexOf("action=advance_listen") + "action=advance_listen".length, route.length)
                    .split("&")
            for (str in routers) {
                if (str.isNotBlank()) {
                    val kv = str.split("=")
                    if (kv.size > 1) {
                        args[kv[0]] = kv[1]
                    }
                }
            }


            val albumId = args["albumid"] ?: ""
            val audioId = args["audioid"] ?: ""


            // 1.如果未登录则直接弹窗
            if (!AccountHelper.AccountState.isLoggedIn()) {
                showAdvanceListenPopup(albumId, audioId)
                return true
            }

            // 2.如果音频ID为数字则弹窗,否则走原逻辑
            if (audioId.isNotBlank() && TextUtils.isDigitsOnly(audioId)) {
                showAdvanceListenPopup(albumId, audioId)
                return true
            }

        }
        return false
    }

    /**
     * 触发弹窗
     */
    private fun showAdvanceListenPopup(albumId: String, audioId: String) {
        // 扩展参数结构:"{"source":"新品抢先听弹窗","albumID":"专辑ID","audioID":"音频ID"}"
        val source = "新品抢先听弹窗"
        val extras = Bundle()
        extras.putString("source", source)
        // Blank ids are left out of the extras rather than stored as empty strings.
        if (albumId.isNotBlank()) {
            extras.putString("albumID", albumId)
        }
        if (audioId.isNotBlank()) {
            extras.putString("audioID", audioId)
        }
        AppRouter.navigateToVip(extras)
    }

    /**
     * 对外提供的处理路由接口
     * @param route 路由信息
     * @return true路由被消费
     */
    fun handleRoute(route: String?): Boolean {
        if (route == null) {
            return false
        }

        if (handleAdvanceListenRoute(route)) {
            return true
        }
        return false
    }

}

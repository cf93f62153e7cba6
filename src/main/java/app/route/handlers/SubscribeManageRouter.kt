/*
 * Routes the subscribe-manage page to the subscription manager when the user is logged in.
 * Otherwise it opens login with a from tag naming the source.
 */
package app.route.handlers

import android.os.Bundle
import navigation.AccountHelper
import navigation.AccountHelper.AccountState

class SubscribeManageRouter : PageRouter {
    private fun openSubscribeManage() {
        if (AccountHelper.AccountState.isLoggedIn()) {
            AccountHelper.openSubscriptionManager()
        } else {
            AccountHelper.openLoginForResult(Bundle().apply {
                putString("from", "自动续费管理")
            })
        }
    }

    override fun handle(page: String, params: String?): Boolean {
        if (page != "story_subscribe_manage") return false
        openSubscribeManage()
        return true
    }
}

package app.route.handlers

import android.os.Bundle
import account.navigation.AccountState

class SubscribeManageRouter : PageRouter {
    private fun openSubscribeManage() {
        // Logged-out users go to login instead, tagged with a from label; the manage page isn't
        // opened then.
        if (AccountState.helper.isLoggedIn()) {
            AccountState.navigator.openSubscribeManage()
        } else {
            AccountState.navigator.openLogin(Bundle().apply {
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

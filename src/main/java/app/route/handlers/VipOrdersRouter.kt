/*
 * Routes the VIP-orders page. Logged-in users get the order-history web page from the global VIP
 * config; others are sent to login with a from tag.
 */
package app.route.handlers

import android.os.Bundle
import android.text.TextUtils
import navigation.AccountHelper
import navigation.AccountHelper.AccountState
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper

class VipOrdersRouter : PageRouter{

    private fun openOrderHistory() {
        if (AccountHelper.AccountState.isLoggedIn()) {
            val config = GlobalConfigDataHelper.getInstance().vipConfig
            var url: String? = null
            // A null config or an empty orderUrl leaves url null, so nothing opens here.
            if (!TextUtils.isEmpty(config?.orderUrl))
                url = config?.orderUrl
            url?.let { AccountHelper.openWebPage("交易记录", it) }
        } else {
            AccountHelper.openLoginForResult(Bundle().apply {
                putString("from", "交易记录")
            })
        }
    }

    override fun handle(page: String, params: String?): Boolean {
        if (page != "story_vip_orders") return false
        openOrderHistory()
        return true
    }


}

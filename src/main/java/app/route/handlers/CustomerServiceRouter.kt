/*
 * Shows the customer-service share on the top activity for its page name. With no top activity
 * nothing shows, yet the route still counts as handled.
 */
package app.route.handlers

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.ccc.core.popup.CustomerServiceShare

class CustomerServiceRouter : PageRouter {
    override fun handle(page: String, params: String?): Boolean {
        if (page != "story_show_customer_service_qrcode") return false
        showCustomerServiceQr()
        return true
    }

    private fun showCustomerServiceQr() {
        ActivityUtils.getTopActivity()?.let {
            CustomerServiceShare.shareCustomerService(it)
        }
    }
}

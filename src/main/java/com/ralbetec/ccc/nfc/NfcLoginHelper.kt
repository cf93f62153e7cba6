/*
 * Sends the user to log in: the email login route in global mode, otherwise a toast and the
 * business login with the given bundle.
 */
package com.ralbetec.ccc.nfc

import android.os.Bundle
import app.protocol.BusinessProtocolProvider
import app.route4.RouteNavigator

object NfcLoginHelper {

    fun requireLogin(bundle: Bundle = Bundle()) {
        if (isGlobalModeEnabled()) {
            RouteNavigator.navigate("/account/login_email")
        } else {
            BusinessProtocolProvider.toast("请先登录", true)
            BusinessProtocolProvider.onLogin(bundle)
        }
    }
}

/*
 * Builds a WifiConfigInfoPopup and shows it through XPopup with touch-outside dismissal turned
 * off, so tapping outside does not close it. The popup is returned so callers can read or reset
 * its connect flag.
 */
package com.ralbetec.ccc.ui.fragment.v2.widget.wifi

import android.content.Context
import com.ralbetec.ccc.ui.bean.DeviceName
import com.lxj.xpopup.XPopup

object WifiConfigPopupHelper {

    fun showPopup(
        context: Context,
        wifiPointWrapper: DeviceName?,
        connectCallback: (wifiPointWrapper: DeviceName, pwd: String) -> Unit
    ): WifiConfigInfoPopup {

        val popup =
            WifiConfigInfoPopup(
                context,
                wifiPointWrapper,
                connectCallback
            )

        XPopup.Builder(context)
            .dismissOnTouchOutside(false).asCustom(popup).show()

        return popup
    }

}

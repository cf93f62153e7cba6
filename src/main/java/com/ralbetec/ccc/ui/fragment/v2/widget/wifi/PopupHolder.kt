package com.ralbetec.ccc.ui.fragment.v2.widget.wifi

/** Whether the Wi-Fi popup has been shown. */
object PopupHolder {
    @JvmField
    var shown = false
}

/*
 * Small NFC helpers: one forces a popup container to full screen height, the others check whether
 * NFC is supported or switched on and open the system NFC settings.
 */
package com.ralbetec.ccc.nfc

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.protocol.BusinessProtocolProvider
import com.lxj.xpopup.core.BasePopupView
import logging.Logger2
import app.display.ScreenUtils2

/**
 * 确保弹窗全屏
 */
fun BasePopupView.adjustPopupHeight(
    popupContainer: ViewGroup
) {
    val lp = popupContainer.layoutParams
    // Only an explicit height of 0 is replaced; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left
    // as they are, and reassigning layoutParams is what applies the new height.
    if (lp != null && lp.height == 0) {
        val currentState = (this.context as? AppCompatActivity)?.lifecycle?.currentState
        Logger2.forTag("NfcBindDialog").log(currentState.toString())
        lp.height = ScreenUtils2.getScreenHeight(this.context)
        popupContainer.layoutParams = lp
    }
}

/**
 * 打开系统Nfc Tag设置界面
 */
fun Context.openNfcSettings() {
    try {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    } catch (e: Exception) {
        // Reached, for example, when no activity handles the settings action.
        BusinessProtocolProvider.toast("", true)
    }
}

/**
 * 是否支持 Nfc 功能
 */
fun Context.isNfcSupported(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}

/**
 * 是否开启 Nfc 功能
 */
fun Context.isNfcEnabled(): Boolean {
    // Returns false both when NFC is switched off and when the device has no adapter.
    return NfcAdapter.getDefaultAdapter(this)?.isEnabled ?: false
}

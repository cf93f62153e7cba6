/*
 * Reads the SSID of the connected Wi-Fi network, or returns an empty string when Wi-Fi isn't
 * connected.
 */
package com.ralbetec.ccc.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import com.ralbetec.android.util.NetworkUtils

object WifiSsidProvider {
    /**
     * 获取当前连接的 WiFi SSID
     */
    @SuppressLint("MissingPermission")
    fun Context.getWifiSsid(): String {
        return if (NetworkUtils.isWifiConnected(this)) {
            val wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifiManager.connectionInfo?.ssid
            // Removes every double quote, such as the ones around a platform SSID, so "Home"
            // becomes Home; a null SSID gives an empty string.
            ssid?.replace("\"", "") ?: ""
        } else ""

    }
}

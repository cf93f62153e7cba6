/*
 * Fills the Wi-Fi configuration result screen for a failed attempt, using views and helpers
 * supplied by the host fragment. bindButton sets the header title and message, plays a failure
 * animation once, shows the tips layout and wires the retry button. It then styles and fills six
 * pairs of tip titles and messages. The device name from the host's product info is substituted
 * into the header and into several tips. onDestroy releases nothing.
 */
package com.ralbetec.ccc.ui.fragment.v2.state

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2
import app.view.isTablet
import app.view.ViewStyleKt.strokeText

class WifiConfigFailState(host: DeviceWifiConfigResultFragmentV2) : DeviceWifiConfigResultState(host) {
    override fun bindButton() {
        // When context is null, the whole binding is skipped and the screen keeps whatever it
        // showed before.
        context?.let { ctx ->
            val deviceName = host.getProductInfo()?.devicePlatformName ?: "设备"
            stepHeader.setTitle(
                ctx.getString(
                    R.string.selsaria_config_wifi_result_title_fail,
                    deviceName
                )
            )
            stepHeader.setMessage(
                ctx.getString(
                    R.string.selsaria_config_wifi_result_message_fail,
                    deviceName
                )
            )

            // The animation plays a single loop, and the view is not cleared when it stops.
            svgaView.clearsAfterStop = false
            svgaView.loops = 1
            svgaView.play("selsaria_connect_wifi_fail.svga")
            failTipsLayout.visibility = View.VISIBLE
            submitButton.setText(
                ctx.getString(R.string.selsaria_config_wifi_result_button_replay))
            // Retry: rescan Wi-Fi if still connected over Bluetooth, otherwise go back to the device list
            submitButton.submitClickBlock = {
                val bundle = Bundle()
                if(host.selsariaViewModel.isConnected()) {
                    // Each click builds a fresh bundle, so only one of the two flags is ever set
                    // per navigation.
                    bundle.putBoolean("rescan_wifi", true)
                    // getNavRouter may return null, and then the click navigates nowhere.
                    host.getNavRouter()?.navigateTo(
                        "/navigation/device_wifi_configV2",
                        bundle
                    )
                }else{
                    // When not connected, the user is sent to the Bluetooth device list with
                    // show_error set instead of rescanning Wi-Fi.
                    bundle.putBoolean("show_error", true)
                    host.getNavRouter()?.navigateTo(
                        "/navigation/device_bluetooth_listV2",
                        bundle
                    )
                }
            }
            // For example, a tablet uses 0.7 and any other device uses 1.1. The scale is applied
            // to all six tip titles before their text is set.
            val scale = if(isTablet()) 0.7f else 1.1f
            strokeText(scale, host.findViewById<TextView>(R.id.tv_fail_tips_title_1), host.findViewById<TextView>(R.id.tv_fail_tips_title_2), host.findViewById<TextView>(R.id.tv_fail_tips_title_3), host.findViewById<TextView>(R.id.tv_fail_tips_title_4), host.findViewById<TextView>(R.id.tv_fail_tips_title_5), host.findViewById<TextView>(R.id.tv_fail_tips_title_6))
            // Messages 1, 4 and 5 take the device name once and message 2 takes it twice. The
            // titles and messages 3 and 6 take no arguments.
            host.findViewById<TextView>(R.id.tv_fail_tips_title_1).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_1)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_1).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_1, deviceName)
            host.findViewById<TextView>(R.id.tv_fail_tips_title_2).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_2)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_2).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_2, deviceName, deviceName)
            host.findViewById<TextView>(R.id.tv_fail_tips_title_3).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_3)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_3).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_3)
            host.findViewById<TextView>(R.id.tv_fail_tips_title_4).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_4)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_4).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_4, deviceName)
            host.findViewById<TextView>(R.id.tv_fail_tips_title_5).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_5)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_5).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_5, deviceName)
            host.findViewById<TextView>(R.id.tv_fail_tips_title_6).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_title_6)
            host.findViewById<TextView>(R.id.tv_fail_tips_message_6).text = ctx.getString(R.string.selsaria_wifi_config_result_failed_message_6)
        }
    }

    override fun onDestroy() {
    }
}

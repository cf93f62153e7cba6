/*
 * Shows the success result: the same header and binding-tracking steps as the other result states,
 * then one play of the success animation, whose last frame stays visible. Only when no nextState
 * follows does it start a countdown that exits the page and make the button exit early. Otherwise,
 * control passes to nextState. onDestroy stops the countdown, so exitPage cannot fire after
 * teardown.
 */
package com.ralbetec.ccc.ui.fragment.v2.state

import androidx.core.view.isVisible
import app.tracking.DeviceBindingTracker
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2
import com.ralbetec.ccc.ui.util.CountdownTimerHelper

/**
 * @description 配网成功状态实现
 */
class WifiConfigSuccessState(
    host: DeviceWifiConfigResultFragmentV2,
    private val nextState: DeviceWifiConfigResultState?
) : DeviceWifiConfigResultState(host) {

    /**
     * The countdown runs for 2900 ms and ticks every 1000 ms.
     */
    private val countdown = CountdownTimerHelper(2900, 1000)
        .apply {
            setOnFinishListener {
                host.exitPage()
            }
            setOnTickListener {
                // The label shows the tick value plus one, so a tick value of 2 reads "3s".
                // Without a context, the label is blank.
                val text = context?.getString(
                    R.string.selsaria_config_wifi_result_button_finish,
                    "${it + 1}s"
                ) ?: ""
                submitButton.setText(text)
            }
        }

    override fun bindButton() {
        context?.let { context ->
            if (!host.navToDeviceDetail) {
                stepHeader.hideHomeUp()
            }
            stepHeader.setTitle(
                context.getString(
                    R.string.selsaria_config_wifi_result_title,
                    productInfo?.devicePlatformName
                ).let {
                    it + if (configFlag) "" else context.getString(R.string.selsaria_config_wifi_result_title_suffix)
                })
            svgaView.isVisible = false
            failTipsLayout.isVisible = false

            // 设备绑定追踪
            if (configFlag) {
                DeviceInfoCache.findByBluetoothName(host.mDeviceBluetoothName)?.run {
                    DeviceBindingTracker.trackDeviceInfoSucceeded(model, productKey)
                }
            }

            // 播放动画并延迟退出
            svgaView.clearsAfterStop = false
            // clearsAfterStop set to false together with one loop leaves the final frame on screen
            // after playback.
            svgaView.loops = 1
            svgaView.isVisible = true
            svgaView.play("selsaria_connect_wifi_success.svga")

            // With a nextState, the countdown never starts and the button behaviour is left to
            // that state.
            if (nextState == null) {
                countdown.start()
                // The countdown is stopped first, so its finish listener cannot call exitPage a
                // second time.
                submitButton.submitClickBlock = {
                    countdown.stop()
                    host.exitPage()
                }
            }
            nextState?.bindButton()
        }
    }

    override fun onDestroy() {
        // Stops a countdown that may still be running when the page is torn down.
        countdown.stop()
    }
}

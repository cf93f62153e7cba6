/*
 * Shows the configuration result together with an operation-slot cover. bindButton sets the header
 * title, hides the animation and failure tips, records a binding event when configFlag is true,
 * shows the cover from configEntity.picUrl, turns the submit button into a plain "完成" exit, and
 * then hands over to nextState. Because nextState runs last, anything it sets on the shared views
 * replaces what this state set. Tapping the cover records a click and opens
 * configEntity.templateUrl; a mini-program link opens only when WeChat is installed.
 */
package com.ralbetec.ccc.ui.fragment.v2.state

import android.view.View
import androidx.core.view.isVisible
import app.protocol.BusinessProtocolProvider
import app.tracking.DeviceBindingTracker
import com.ralbetec.android.util.AppUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.base.widget.anim.FlexImageView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.config.bean.SelsariaActConfigEntity
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2

/**
 * @description 配网结果 运营位状态实现
 */
class ActConfigResultState(
    host: DeviceWifiConfigResultFragmentV2,
    private val nextState: DeviceWifiConfigResultState?,
    private val configEntity: SelsariaActConfigEntity
) : DeviceWifiConfigResultState(host) {

    /**
     * The lambda is typed (View) -> Unit for setOnClickListener, and the trailing Unit gives it
     * that return type whichever branch runs. For example, a templateUrl holding the mini-program
     * scheme on a phone without com.tencent.mm shows a toast, and the page stays open.
     */
    private val onCoverClick = { view: View ->
        AnalyticsSelsariaUi.trackEntranceClick("配网运营位", "${configEntity.configID}",null)
        if (configEntity.templateUrl.contains("exampleapp://util/openMiniProgram") && !AppUtils.isAppInstalled("com.tencent.mm")) {
            BusinessProtocolProvider.toast("请安装微信客户端", true)
        } else {
            BusinessProtocolProvider.openProtocol(configEntity.templateUrl)
            // After the share-image link or the add-WeChat dialog link the page stays open; after
            // any other link it exits.
            if (!configEntity.templateUrl.contains("exampleapp://device/shareAddWechatImage") && !configEntity.templateUrl.contains("exampleapp://device/showAddWechatComDialog")) {
                host.exitPage()
            }
        }
        Unit
    }

    override fun bindButton() {
        // Nothing is bound while the state has no context.
        context?.let { context ->
            if (!host.navToDeviceDetail) {
                // The home-up arrow stays only when the flow is heading to device detail.
                stepHeader.hideHomeUp()
            }
            stepHeader.setTitle(
                context.getString(
                    R.string.selsaria_config_wifi_result_title,
                    productInfo?.devicePlatformName
                ).let {
                    // The suffix is appended only when configFlag is false.
                    it + if (configFlag) "" else context.getString(R.string.selsaria_config_wifi_result_title_suffix)
                })
            svgaView.isVisible = false
            failTipsLayout.isVisible = false

            // 设备绑定追踪
            if (configFlag) {
                // Binding success is recorded only when a cached device matches the Bluetooth
                // name; on a miss, tracking is skipped without notice.
                DeviceInfoCache.findByBluetoothName(host.mDeviceBluetoothName)?.run {
                    DeviceBindingTracker.trackDeviceInfoSucceeded(model, productKey)
                }
            }

            // 显示运营位
            host.findViewById<FlexImageView>(R.id.selsaria_fragment_config_result_act_cover).apply {
                isVisible = true
                // The cover is tied to the host's lifecycle only while the fragment is attached to
                // an activity.
                host.activity?.let {
                    bindLifecycle(host)
                }
                host.findViewById<View>(R.id.sp_header_bottom).isVisible = false
                setUrl(configEntity.picUrl)
                setOnClickListener(onCoverClick)
            }
            // The button is relabelled and its click is replaced, so it exits at once.
            submitButton.setText("完成")
            submitButton.submitClickBlock = {
                host.exitPage()
            }

            // 运营位按钮曝光埋点
            AnalyticsSelsariaUi.trackEntranceExposure("配网运营位","${configEntity.configID}")
            // This runs last, so a chained state's title, button and click handler win over this
            // one's.
            nextState?.bindButton()
        }
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    override fun onDestroy() {

    }
}

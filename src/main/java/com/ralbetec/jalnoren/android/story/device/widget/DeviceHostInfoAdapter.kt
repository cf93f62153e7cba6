/*
 * Inflates a device host card, fills it from DeviceInfo via bindDevice, and wires its exchange
 * icon to onClaimVipClick with the device ID and addVipID.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.toast.ClickThrottle
import adapter.BaseItemAdapter as BaseItemBinder
import com.ralbetec.jalnoren.android.story.device.bindDevice
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import recommend.area.DeviceListItem

class DeviceHostInfoAdapter(
    private val onClaimVipClick: (String, Int) -> Unit
) : BaseItemBinder() {

    private var tagData: DeviceListItem? = null

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        // 使用LayoutInflater加载布局文件，并设置父布局为parent，不添加到父布局中
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.listen_device_host_info_item, parent, false)
    }

    override fun onBindView(targetView: View, content: Any, i: Int) {
        // The tag is the last DeviceListItem given to setTagData, shared by all items.
        targetView.tag = tagData
        val icon = targetView.findViewById<View>(R.id.iv_exchange_vip)
        if (content is DeviceInfo) {
            content.bindDevice(targetView)
            // The click listener is set only for DeviceInfo content.
            icon.setOnClickListener {
                // Rapid repeated taps are dropped.
                if (ClickThrottle.isCalledTooQuickly()) return@setOnClickListener
                val context = targetView.context
                if (context.isNetworkConnected()) return@setOnClickListener
                onClaimVipClick(content.deviceID, content.addVipID)
            }
        }
    }

    fun isSticky(): Boolean = false

    fun setTagData(b: DeviceListItem?) {
        tagData = b
    }
}

/*
 * Hosts the device list screen: it supplies the layout and the bar color, and it declares that the
 * screen does not need MQTT.
 */
package com.ralbetec.jalnoren.android.story.device.list

import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

class DeviceBindListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.listen_device_activity_device_list
    }

    override fun getDefaultBarColor(): Int {
        return R.color.selsaria_color_F7FAFC
    }

    override fun needMqtt(): Boolean {
        return false
    }
}

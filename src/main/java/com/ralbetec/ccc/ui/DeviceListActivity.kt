/*
 * Screen that inflates the device list layout and returns false from needMqtt.
 */
package com.ralbetec.ccc.ui

import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * 作用描述：已配网设备列表
 */
class DeviceListActivity:BaseActivity() {
    override fun getLayoutId(): Int=R.layout.selsaria_activity_device_list

    override fun needMqtt(): Boolean =false
}

/*
 * Hosts the device control screen by supplying its layout.
 */
package com.ralbetec.ccc.ui.device

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class DeviceControlActivity : BaseActivity(){
    override fun getLayoutId(): Int = R.layout.selsaria_activity_device_control
}

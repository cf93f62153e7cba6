/*
 * Hosts the device update screen by supplying its layout.
 */
package com.ralbetec.ccc.ui.device

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class DeviceUpdateActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_device_update
    }
}

/*
 * Hosts the device detail screen, supplying its layout and a transparent default bar color.
 */
package com.ralbetec.ccc.ui.device

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class DeviceDetailActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_dev_detail
    }

    /**
     * Overrides BaseActivity's default bar color.
     */
    override fun getDefaultBarColor(): Int {
        return R.color.ui_3c_transparent
    }

}

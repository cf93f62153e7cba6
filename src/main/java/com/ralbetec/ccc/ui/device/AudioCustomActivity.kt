/*
 * Hosts the custom-audio screen by supplying its layout to BaseActivity.
 */
package com.ralbetec.ccc.ui.device

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class AudioCustomActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_dev_audio_custom
    }
}

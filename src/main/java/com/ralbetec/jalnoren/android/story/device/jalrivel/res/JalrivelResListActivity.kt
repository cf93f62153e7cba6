/*
 * A screen built from a fixed layout that uses the light background color for its bar and turns
 * MQTT off.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

class JalrivelResListActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.listen_device_activity_jalrivel_res

    override fun getDefaultBarColor(): Int = R.color.story_color_F7FAFC

    override fun needMqtt() = false
}

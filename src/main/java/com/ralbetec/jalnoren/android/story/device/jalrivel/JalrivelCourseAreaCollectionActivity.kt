package com.ralbetec.jalnoren.android.story.device.jalrivel

import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * Description: 课程集合页面
 */
class JalrivelCourseAreaCollectionActivity : BaseActivity() {

    /**
     * This screen does not ask the base activity for MQTT.
     */
    override fun needMqtt() = false

    override fun getLayoutId() = R.layout.listen_device_activity_jalrivel_course_area_collect

}

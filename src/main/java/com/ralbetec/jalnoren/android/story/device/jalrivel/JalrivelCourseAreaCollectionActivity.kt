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

    /**
     * Hosts the collection page, which reads the collection id and title that the route hands in.
     */
    override fun initView() {
        super.initView()
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, JalrivelCourseAreaCollectionFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

}

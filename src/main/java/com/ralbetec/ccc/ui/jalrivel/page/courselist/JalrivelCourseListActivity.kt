/*
 * Activity that hosts the course list; it only supplies its layout to BaseActivity.
 */
package com.ralbetec.ccc.ui.jalrivel.page.courselist

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * 时光教育课程列表
 */
class JalrivelCourseListActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.selsaria_activity_jalrivel_course_list
}

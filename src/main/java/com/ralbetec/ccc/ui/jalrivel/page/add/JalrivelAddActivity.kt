/*
 * Screen for adding a course; it only supplies its layout resource to BaseActivity.
 */
package com.ralbetec.ccc.ui.jalrivel.page.add

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * 时光教育-新增课程
 */
class JalrivelAddActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.selsaria_activity_jalrivel_add
}

/*
 * Declares a screen that only supplies its layout resource and a transparent default status bar
 * color to the shared activity base.
 */
package com.ralbetec.ccc.ui.jalrivel.page.detail

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * 课程详情
 */
class JalrivelDetailsActivity : BaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_jalrivel_details
    }

    override fun getDefaultBarColor(): Int {
        return R.color.ui_3c_transparent
    }
}

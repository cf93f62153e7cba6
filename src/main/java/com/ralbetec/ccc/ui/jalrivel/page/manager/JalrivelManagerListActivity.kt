/*
 * Declares a screen that only supplies the course manager list layout to the shared activity base.
 */
package com.ralbetec.ccc.ui.jalrivel.page.manager

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class JalrivelManagerListActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_jalrivel_manager_list
    }
}

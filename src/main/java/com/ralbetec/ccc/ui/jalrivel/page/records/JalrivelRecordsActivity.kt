/*
 * Hosts the records screen by supplying its layout to the base activity.
 */
package com.ralbetec.ccc.ui.jalrivel.page.records

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class JalrivelRecordsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_jalrivel_records
    }
}

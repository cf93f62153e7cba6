package com.ralbetec.ccc.ui.jalrivel.page.mine

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class JalrivelMineActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.selsaria_activity_jalrivel_mine

    /**
     * The ID comes from the hosted JalrivelMineFragment when one is attached and returns a value;
     * otherwise the base ID is used.
     */
    override fun getDeviceID(): String =
        supportFragmentManager.fragments.firstOrNull { it is JalrivelMineFragment }
            ?.let { it as JalrivelMineFragment }?.ensureDeviceId() ?: super.getDeviceID()
}

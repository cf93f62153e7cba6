/*
 * Hosts the modify-password screen by giving BaseActivity its layout resource and its default bar
 * color resource.
 */
package com.ralbetec.jalnoren.email.modify

import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseActivity

class ModifyPasswordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_modify_password
    }

    override fun getDefaultBarColor(): Int {
        return R.color.ui_3c_transparent
    }
}

/*
 * Activity that shows the email login layout and uses a transparent bar color taken from
 * resources.
 */
package com.ralbetec.jalnoren.email.login

import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseActivity

class LoginWithEmailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_login_email
    }

    override fun getDefaultBarColor(): Int {
        return R.color.ui_3c_transparent
    }
}

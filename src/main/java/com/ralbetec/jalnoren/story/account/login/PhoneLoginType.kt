/*
 * The phone login mode creates its own LoginWithPhoneFragment, tagged LoginWithPhone.
 */
package com.ralbetec.jalnoren.story.account.login

import com.ralbetec.jalnoren.story.account.login.phone.LoginWithPhoneFragment

class PhoneLoginType : LoginType(LoginWithPhoneFragment()) {
    companion object {

    }

    override val typeName: String = "LoginWithPhone"
}

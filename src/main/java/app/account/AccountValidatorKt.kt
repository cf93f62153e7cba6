/*
 * Checks login form fields, returning true when a value is acceptable and otherwise showing a
 * short toast and returning false. Emptiness is tested first, so null and empty input get the
 * empty-field message rather than the format or length message.
 */
package app.account

import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import java.util.regex.Pattern

fun isCaptchaValid(captValue: CharSequence?): Boolean {
    if (captValue.isNullOrEmpty()) {
        ToastUtils.showShortToastRes(R.string.account_text_login_captcha_empty_tips)
        return false
    }
    return true
}

fun isEmailValid(email: CharSequence?): Boolean {
    if (email.isNullOrEmpty()) {
        ToastUtils.showShortToastRes(R.string.account_text_login_email_empty_tips)
        return false
    }

    val emailValidator = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"
    if (!Pattern.matches(emailValidator, email)) {
        ToastUtils.showShortToastRes(R.string.account_text_login_email_error_tips)
        return false
    }
    return true
}

fun isPasswordValid(pwdValue: CharSequence?): Boolean {
    if (pwdValue.isNullOrEmpty()) {
        ToastUtils.showShortToastRes(R.string.account_text_login_pwd_empty_tips)
        return false
    }
    val len = pwdValue.length
    // The range is inclusive: 8 and 20 characters pass, while 7 and 21 show the length toast.
    if (len !in 8..20) {
        ToastUtils.showShortToastRes(R.string.account_text_login_pwd_limit_tips)
        return false
    }
    return true
}

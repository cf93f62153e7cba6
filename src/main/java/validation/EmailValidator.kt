package validation

import java.util.regex.Pattern

private val EMAIL = Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}")

/** Format check of an e-mail address before it is sent to the account service. */
object EmailValidator {
    @JvmStatic
    fun isValid(email: String?): Boolean = !email.isNullOrEmpty() && EMAIL.matcher(email).matches()
}

fun String?.isValidEmail(): Boolean = EmailValidator.isValid(this)

/*
 * Exception subclass with an empty default message and a -1 reason-code constant.
 */
package errors

class IgnorableException(message: String? = "", cause: Exception? = null) : Exception(message, cause) {
    companion object {
        const val REASON_CODE_IGNORE = -1
    }
}

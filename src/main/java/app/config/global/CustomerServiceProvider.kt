/*
 * Single-method contract whose implementers supply a customer-service contact string.
 */
package app.config.global

interface CustomerServiceProvider {
    fun getCustomServiceWeChat(): String
}

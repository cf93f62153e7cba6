/*
 * Event data class carrying a login flag that defaults to true.
 */
package events

data class LoginRefreshEvent(
    val isLogin: Boolean = true) {

}

package events

/**
 * isFromUser 是否由用户手动开启
 */
data class LoginEvent(
    val isLogin: Boolean = true,
    val isFromUser: Boolean = true,
    val showToast: Boolean = true
)

package events

/**
 * 支付页面使用单独登录入口
 */
data class LoginForPaymentEvent(
    val isLogin: Boolean = true
)

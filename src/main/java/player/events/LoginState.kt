package player.events

/** 登录态变化事件 */
class LoginState(val isLogin: Boolean)

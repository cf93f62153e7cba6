package events

/**
 * 用户信息 修改事件
 */

data class UserInfoUpdateEvent(
    val changed: Boolean = true
)

package events

/**
 * 宝宝信息 修改事件
 */
data class BabyInfoEvent(
    val isFromBabyAge: Boolean = false,
    val changed: Boolean = true
)

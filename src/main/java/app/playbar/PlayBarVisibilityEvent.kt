package app.playbar

// 事件：通知 PlayBar 显示/隐藏
data class PlayBarVisibilityEvent(val isVisible: Boolean = false)

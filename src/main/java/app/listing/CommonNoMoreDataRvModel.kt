package app.listing

/**
 * 通用无更多数据Model
 * [hasBottomPlayer]: 是否存在底部播放器
 **/
data class CommonNoMoreDataRvModel(val hasBottomPlayer: Boolean = false)

package com.ralbetec.jalnoren.story.account.vip.dlg

/**
 * description：vip弹框所需的相关参数
 */

data class VipTipsDlgConfig(
    var from: String ="",
    var fromAlbumId: String = "",
    var fromAudioId: String = "",//来源播放音频ID
    var trigger: String = "",//唤醒vip弹框触发方式
    var tipMp3: String = "",
    var wakeupFrom: VipTipType? = null
) {

}

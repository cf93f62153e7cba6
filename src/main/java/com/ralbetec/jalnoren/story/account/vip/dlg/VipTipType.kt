package com.ralbetec.jalnoren.story.account.vip.dlg

/**
 * description：vip弹框类型
 */
sealed class VipTipType private constructor(val subtitle :String){
    //下载
    object DownloadVipType: VipTipType("开通VIP，即可下载VIP音频，享更多超值特权。")

    //播放当前专辑
    object PlayAlbumType: VipTipType("开通VIP，即可播放当前专辑，享更多超值特权。")

    //抢先听该音频
    object EarlyListenType: VipTipType("开通VIP，即可抢先听该音频，享更多超值特权。")

    //解锁高音质
    class UnlockHighQualityType: VipTipType("开通VIP，即可解锁高音质，享更多超值特权。")

    //解锁无损音质
    class UnlockLosslessType: VipTipType("开通VIP，即可解锁无损音质，享更多超值特权。")

    //解锁更高音质
    class UnlockHigherQualityType: VipTipType("开通VIP，即可解锁更高音质，享更多超值特权。")

    //播放当前音频
    object PlayAudioType: VipTipType("开通VIP，即可播放当前音频，享更多超值特权。")
}

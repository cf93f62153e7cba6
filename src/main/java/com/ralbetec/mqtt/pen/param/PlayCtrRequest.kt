package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class PlayCtrRequest(
    /**
     * 播放控制类型 0 - 开始播放 1 - 播放UP 2 - 播放DOWN 3 - 暂停播放 4 - 继续播放 5 - 重新播放 6 - 设置播放模式 7 - 设置播放内容
     * 8 - 多次设置播放内容
     */
    @JvmField
    var controlType: Int,
    /**
     * 一级播放索引（仅对 [controlType] 为 5、6 生效）
     */
    @JvmField
    var playIndex: Int? = 0,
    /**
     * 播放模式
     * 0 - 循环
     * 1 - 随机
     * 2 - 单次播放
     */
    @JvmField
    var playMode: Int? = 0,
    /**
     * albumAudioList：对 [controlType] 为 7 生效
     */
    @JvmField
    var albumAudioList: List<AlbumAudioEntity>? = null,
    /**
     * 定时停止时间类型 0 - 不启用（default)
     * 1 - 市层定时
     * 2 - 单课定时
     * 3 - 报时
     */
    @JvmField
    var stopTimerType: Int = 0,
    /**
     * 定时停止类型 值为 0～0xFF时，不启用 值为 0x00～0x1F 时，上课铃开始后 1-60 分钟 值
     * 为 0xFF时，下课铃响后启用 [stopTimerType] 值完全一致
     */
    @JvmField
    var stopTimerValue: Int = 0,
    /**
     * 定时停止时间索引 仅为【市层定时】 / 【单课定时】时生效【范围 0-11】
     */
    @JvmField
    var stopTimerIndex: Int = 0,
)

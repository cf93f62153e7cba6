package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class PlayStatusResponse(
    /**
     * 错误状态
     * 0 - 判断为正常
     * -1 -  播放结束
     * -2 -  设备错误：[errorReason]
     * -3 -  启动失败 （具体错误将上报一条 [status] -3 的汇报）
     * -4 -  设备存储满，无法下载
     * -5 -  下载音频失败
     * -6 -  下载音频文件校验失败
     * -7 -  遍历网络电子书版本，该错误上报后，需要重新获取书籍000版本(拍摄三张图片)
     * -999 -  无效状态
     */
    @JvmField
    var status: Int = -999,
    /**
     * 停止原因（目前仅支持对于status值为-1：播放结束，推送此值）
     * 1 - 用户控制停止
     * 2 - 播放列表结束
     * 3 - 播放超时
     * 4 - 播放时钟暂停
     * 5 - 定时停止
     * 6 - 外部唤醒暂停
     * 7 - 后台播放停止
     */
    @JvmField
    var stopReason: Int = 0,
    /**
     * 错误原因 ： status 值为-2、-3可用，目前不支持，默认为 0
     */
    @JvmField
    var errorReason: Int = 0,
    /**
     * 播放的绘本ID
     */
    @JvmField
    var albumID: Long = 0,
    /**
     * 播放的音频ID
     * 当播放的音频为 1 级标题或音频时，AudioId 为该音频的 ID 当播放的音频为 2 级标题
     * 时，AudioId 为该 2 级标题对应的音频ID
     */
    @JvmField
    var audioID: Long = 0,
    /**
     * 播放时长（秒）
     */
    @JvmField
    var duration: Int = 0,
    /**
     * 一级播放索引（仅支持设置1级音频显示）
     */
    @JvmField
    var playIndex: Int = 0,
    /**
     * 播放类型
     * 1 - 绘本
     * 3 - 即点即读
     * 4 - 自定义音频（音乐、故事等）
     */
    @JvmField
    var playType: Int = 1,
    /**
     * 播放模式
     * 0 - 循环
     * 1 - 随机
     * 2 - 单次播放
     */
    @JvmField
    var playMode: Int = 0,
    /**
     * 定时停止时间类型
     * 0 - 不启用（default)
     * 1 - 市层定时
     * 2 - 单课定时
     * 3 - 报时
     */
    @JvmField
    var stopTimerType: Int = 0,
    /**
     * 定时停止类型
     * 值为 0～0xFF时，不启用 值为 0x00～0x1F 时，上课铃开始后 1-60 分钟【值为 0xFF时】【下课铃响后】 启用
     * [stopTimerType] 值完全一致
     */
    @JvmField
    var stopTimerValue: Int = 0,
    /**
     * 定时停止时间索引 仅为【市层定时】 / 【单课定时】时生效【范围 0-11】
     */
    @JvmField
    var stopTimerIndex: Int = 0,
    // 以下参数是除手动下载绘本，播放语音外赠送的字段
    @JvmField
    var deviceID: String = "",
    @JvmField
    var appDeviceID: String = "",
    @JvmField
    var sdkVer: Int = 2
)

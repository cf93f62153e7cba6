/*
 * Defines the contract for a per-device audio handler. It handles MQTT events, answers playlist,
 * title and album-membership queries, returns detailed playback state through a callback, requests
 * fresh status and releases memory. Most methods take a device ID, but the title and album checks
 * do not.
 */
package com.ralbetec.ccc.mall.player.v3

import app.mqtt.manager.ResultCallback
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mqtt.base.EventObject

interface DeviceAudioHandler {

    /**
     * 判断是否达到播放状态
     */
    fun isActive(deviceID: String): Boolean

    /**
     * 判断是否正在播放中
     */
    fun isAudioInAlbum(albumID: Long, audioID: String): Boolean

    /**
     * 释放相关内存
     */
    fun release(deviceID: String)

    /**
     * 处理事件
     */
    fun handleEvent(deviceID: String, event: EventObject<*>, sdkVer: Int)

    /**
     * 获取音频列表
     */
    fun getAudioList(deviceID: String): List<AudioBean>

    /**
     * 获取标题
     */
    fun getTitle(): String

    /**
     * 获取设备详细的播放状态
     */
    fun getDeviceDetailAudioPlayState(
        deviceID: String,
        callback: ResultCallback<DeviceDetailAudioPlayStateBean>,
    )

    /**
     * 请求播放信息
     */
    fun requestPlayStatus(deviceID: String)
}

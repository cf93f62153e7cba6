/*
 * Takes a device id string and returns the play info that DeviceMediaSuperManager holds for it as
 * the response data; any other input type returns "no_impl".
 */
package com.ralbetec.ccc.servicerouter

import action.ActionResponse
import action.BaseAction
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager

/**
 * 特性功能: 查询设备播放状态
 */
class QueryElreZoStatusAction : BaseAction("queryElreZoStatus") {
    override fun execute(data: Any?): ActionResponse {
        val bleDeviceId = data as? String ?: return ActionResponse("no_impl")
        val playInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(bleDeviceId)
        return ActionResponse(data = playInfo)
    }
}

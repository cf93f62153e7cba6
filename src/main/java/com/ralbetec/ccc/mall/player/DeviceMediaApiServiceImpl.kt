/*
 * Implements the device media API as a provider by delegating to two singletons. Play status
 * refreshes, observer registration, detail queries and interrupt events are forwarded to
 * DeviceMediaSuperManager with their arguments unchanged. The two casting checks read
 * CastDeviceManager's current cast device list at call time, so their answers change whenever that
 * list does. init does no setup, so every method can be called right away.
 */
package com.ralbetec.ccc.mall.player

import android.content.Context
import app.mqtt.manager.ResultCallback
import app.cast.DeviceCastHistoryEntity
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import logging.Logger2
import media.DeviceMediaApi
import com.alibaba.android.arouter.facade.template.IProvider
import java.util.Vector

class DeviceMediaApiServiceImpl : IProvider, DeviceMediaApi {
    override fun init(context: Context?) {}

    override fun requestPlayStatus(theDeviceID: String) {
        DeviceMediaSuperManager.getInstance().refreshDevice(theDeviceID)
    }

    override fun observerPlayStateChange(callback: ResultCallback<AudioPlayInfoResponse>) {
        DeviceMediaSuperManager.getInstance().addCallback(callback)
    }

    override fun removeObserver(callback: ResultCallback<AudioPlayInfoResponse>) {
        DeviceMediaSuperManager.getInstance().removeCallback(callback)
    }

    override fun getDeviceDetailAudioPlayState(
        deviceId: String,
        callback: ResultCallback<DeviceDetailAudioPlayStateBean>
    ) {
        DeviceMediaSuperManager.getInstance().queryDeviceDetailState(deviceId, callback)
    }

    override fun isCasting(deviceId: String): Boolean {
        // A device counts as casting when any entry in the cast list has the same device ID; find
        // stops at the first match, so duplicate entries make no difference.
        val deviceCastHistoryEntity = getCastDeviceList().find { it.getDeviceID() == deviceId }
        val isCasting = deviceCastHistoryEntity != null
        Logger2.tag("MediaApi").log("设备是否投屏: $isCasting")
        return isCasting
    }

    override fun hasCastingDevice(): Boolean {
        return getCastDeviceList().isNotEmpty()
    }

    override fun onPlayInterrupt(interruptType: Int, deviceID: String) {
        // Blank device IDs, empty or whitespace only, post no event.
        if (!deviceID.isBlank()) {
            DeviceMediaSuperManager.getInstance().postEvent(interruptType, deviceID)
        }
    }

    /**
     * Returns the Vector held by CastDeviceManager, which both isCasting and hasCastingDevice
     * search directly.
     */
    private fun getCastDeviceList(): Vector<DeviceCastHistoryEntity> {
        return CastDeviceManager.instance.getCastDevices()
    }
}

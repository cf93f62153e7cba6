package media

import app.mqtt.manager.ResultCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import playback.PlayInterruptListener

/**
 * The device media service routed at /mall/path_service_media: play state of the devices and the
 * devices that are casting.
 */
interface DeviceMediaApi : IProvider, PlayInterruptListener {
    fun requestPlayStatus(theDeviceID: String)

    fun observerPlayStateChange(callback: ResultCallback<AudioPlayInfoResponse>)

    fun removeObserver(callback: ResultCallback<AudioPlayInfoResponse>)

    fun getDeviceDetailAudioPlayState(deviceId: String, callback: ResultCallback<DeviceDetailAudioPlayStateBean>)

    fun isCasting(deviceId: String): Boolean

    fun hasCastingDevice(): Boolean
}

/*
 * Sends audio playback commands for one device over MQTT and reports each outcome through the
 * optional PlayCtrResultCallback. Most commands build an AudioPlayCtrRequest with an operation
 * code and pass it to sendCtrRequest. sendCtrRequest marks the status in AudioPlayManager, starts
 * the IdleTimer and publishes the request; on the reply it resets the timer, stores the returned
 * play info in DeviceAudioPlayManager and wraps it in a PlayCtrResult. changeAudioList instead
 * sends a list replacement and a play-by-index request together in one payload on the device's
 * peer-to-peer topic. queryPlayInfo uses its own PlayInfoCallback and reports only a Boolean.
 */
package com.ralbetec.ccc.mall.player.v3.player

import app.audio.getAudioKey
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.helper.DeviceCountdownManager
import com.ralbetec.ccc.mall.player.v3.DeviceAudioPlayManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.mall.player.v3.helper.AudioPlayManager
import com.ralbetec.ccc.mqtt.base.EventObject
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.AudioChangeAudioListRequest
import com.ralbetec.mqtt.pen.param.AudioPlayCtrRequest
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import control.PlayCtrResultCallback
import app.mqtt.manager.MqttManager
import app.pen.PenGroup
import app.pen.PenPermissions
import app.toast.ToastUtils
import app.device2.TimeUtils2

/**
 * <p>describe：音频控制
 */
class AudioPlayController(val deviceId: String, val callback: PlayCtrResultCallback?) {

    /**
     * Created on the first command and shared by every request of this controller, with a 15 000
     * ms timeout set on it.
     */
    private val proxy by lazy {
        MqttProxy(MqttManager.getInstance().client, null).apply { setTimeout(15 * 1000L) }
    }

    /**
     * Without a group for the device the request is dropped and the callback is never called. The
     * status change and the IdleTimer start come before publishing, so both precede the reply that
     * resets the timer.
     */
    private fun sendCtrRequest(request: AudioPlayCtrRequest?) {
        if (!PenConfigStore.hasGroup(deviceId)) return
        val operation = request!!.operation
        AudioPlayManager.getInstance().onStatusChanged(operation)
        IdleTimer.getInstance().start()
        val eventObject: Payload = Payload.EventBuilder<AudioPlayCtrRequest>().setEventID("CTR_AUDIO_PLAYINFO")
                .withDeviceID(MqttManager.getInstance().deviceId).setParam(request)
                .setAppID(TimeUtils2.currentTime().toString())
                .build()
        // The callback reports EVENT_AUDIO_PLAYINFOCHANGED as its event id and CTR_AUDIO_PLAYINFO
        // as its tag, the same pair used by changeAudioList and PlayInfoCallback.
        proxy.publishByProduct(deviceId, eventObject, object : MqttProxy.MqttCallback {
            override fun getEventId() = "EVENT_AUDIO_PLAYINFOCHANGED"

            override fun getTag() = "CTR_AUDIO_PLAYINFO"

            override fun onResult(pay: Payload?, err: FileInfoBuilder?) {
                if (pay != null) {
                    // A Too_Busy reply shows the control-interval toast but still falls through to
                    // the result handling below.
                    if (pay.resultCode == "Too_Busy") {
                        ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips)
                    }
                }
                IdleTimer.getInstance().reset()
                val info = pay?.getFirstParam<AudioPlayInfoResponse?>()

                DeviceAudioPlayManager.getInstance().updatePlayInfo(deviceId, info)
                // Success needs a play-info reply whose state is not -1. A null payload, a missing
                // param or state -1 all give false, and the error description is passed along.
                var success = info != null && info.state != -1

                callback?.onResult(PlayCtrResult.from2(err?.desc, MqttManager.getInstance().deviceId, request.operation, success, info))
            }

        })
    }

    /**
     * Operation 6 carries only loopMode, which is sent unchecked.
     */
    fun setLoopMode(loopMode: Int) {
        val request = AudioPlayCtrRequest()
        request.operation = 6
        request.loopMode = loopMode
        sendCtrRequest(request)
    }

    /**
     * The device takes no command of its own for the previous track: the one before the current
     * is played by its index, and the first wraps to the last.
     */
    fun previous() {
        val size = DeviceMediaSuperManager.getInstance().getAudioList(deviceId).size
        // Nothing is sent when the list is empty. Example: with size 5, currentIndex 0 plays index
        // 4 and currentIndex 3 plays index 2.
        if (size == 0) return
        val currentIndex = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId).currentIndex
        playIndex(if (currentIndex > 0) currentIndex - 1 else size - 1)
    }

    fun next() {
        val request = AudioPlayCtrRequest()
        request.operation = 5
        sendCtrRequest(request)
    }

    fun pause() {
        val request = AudioPlayCtrRequest()
        request.operation = 2
        sendCtrRequest(request)
    }


    /**
     * 切换播放列表（修改audio列表，播放指定index音频）
     * 此处最多只取500个音频
     */
    fun changeAudioList(list: List<AudioBean>, index: Int) {
        // Without a group nothing is sent and the callback is not called.
        if (!PenConfigStore.hasGroup(deviceId)) return
        //修改audio列表
        val audioChangeAudioListRequest = AudioChangeAudioListRequest()
        audioChangeAudioListRequest.switchMode = 2
        var jumpToIndex = index
        //最大500个
        val audios: MutableList<String> = mutableListOf<String>()
        val audioNames: MutableList<String> = mutableListOf<String>()
        val subList = mutableListOf<AudioBean>()
        // A negative index is clamped to 0 for the jump, but the window choice below still uses
        // the raw index.
        if (jumpToIndex < 0) {
            jumpToIndex = 0
        }
        // The device gets at most 500 entries. An index below 500 keeps the head of the list. A
        // higher index keeps the 500 entries that end at it, so it becomes the last one. Example:
        // index 700 in a list of 1000 sends items 201 to 700 and jumps to 499.
        if (index < 500) {
            if (list.size < 500) {
                subList.addAll(list)
            } else {
                subList.addAll(list.subList(0, 500))
            }
        } else {
            if (index < list.size) {
                subList.addAll(list.subList(index - 500 + 1, index + 1))
                jumpToIndex = 500 - 1
            } else {
                subList.addAll(list.subList(0, 500))
            }
        }

        // Keys and names are filled in the same order, so position i in each list refers to the
        // same bean. A null title becomes an empty name.
        for (bean in subList) {
            audios.add(bean.getAudioKey())
            audioNames.add(bean.title ?: "")
        }
        //存在audioName为空时，只跳转到指定index播放
        if (audioNames.contains("")) {
            // playIndex gets the caller's raw index, not the windowed jumpToIndex, and the
            // device's list is left unchanged.
            playIndex(index)
            return
        }

        audioChangeAudioListRequest.audios = audios
        audioChangeAudioListRequest.audioNames = audioNames
        val desiredObject = EventObject.Builder<AudioChangeAudioListRequest>()
            .setEventID2("CTR_AUDIO_CHANGEAUDIOLIST")
            .setParam2(audioChangeAudioListRequest)
            .build()


        // This play request is built by hand rather than through sendCtrRequest so that it can
        // share one payload with the list change. For that reason the status change and the timer
        // start are repeated here.
        val request = AudioPlayCtrRequest()
        request.operation = 1
        request.currentIndex = jumpToIndex
        AudioPlayManager.getInstance().onStatusChanged(request.operation)
        IdleTimer.getInstance().start()
        val eventObject = EventObject.Builder<AudioPlayCtrRequest>()
            .setEventID2("CTR_AUDIO_PLAYINFO")
            .setParam2(request)
            .build()
        //放在一块发送
        val builder = Payload.Builder()
            .setDeviceID(MqttManager.getInstance().deviceId)
            .setAppID(TimeUtils2.currentTime().toString())
            .addData(desiredObject)
            .addData(eventObject)

        val accessor = PenConfigStore.Accessor
        val group = accessor.getGroup(deviceId)
        // Publishes straight to the device's peer-to-peer path, built from its stored group, with
        // the configured default QoS instead of going through publishByProduct.
        val topic = PenPermissions.buildP2pPath(PenGroup(group), deviceId)
        // Captured before publishing so that the reply handler can compare against the state the
        // device had before the switch.
        val lastState =
            DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId).state

        proxy.publishInternal(
                topic,
                accessor.getMqttConfig().defaultQos,
                deviceId,
                builder.build(),
                object : MqttProxy.MqttCallback {
                    override fun getEventId() = "EVENT_AUDIO_PLAYINFOCHANGED"

                    override fun getTag() = "CTR_AUDIO_PLAYINFO"

                    override fun onResult(pay: Payload?, err: FileInfoBuilder?) {
                        if (pay != null) {
                            if (pay.resultCode == "Too_Busy") {
                                ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips)
                            }
                        }
                        IdleTimer.getInstance().reset()
                        val info = pay?.getFirstParam<AudioPlayInfoResponse?>()

                        DeviceAudioPlayManager.getInstance().updatePlayInfo(deviceId, info)

                        //当前的播放状态与之前不同时认为成功，并返回当前的播放信息
                        val info2 =
                            DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId)
                        val stateChanged = info2.state != lastState

                        // When the state is unchanged, success falls back to the sendCtrRequest
                        // rule: a reply whose state is not -1.
                        val success =
                            if (stateChanged) true else (info != null && info.state != -1)


                        // The from value CTR_AUDIO_CHANGEAUDIOLIST sets this result apart from
                        // those of sendCtrRequest, whose from is empty.
                        callback?.onResult(
                            PlayCtrResult.from2(
                                err?.desc,
                                MqttManager.getInstance().deviceId,
                                request.operation,
                                success,
                                if (stateChanged) info2 else info,
                                "CTR_AUDIO_CHANGEAUDIOLIST"
                            )
                        )
                    }


                }
            )


    }

    fun resume() {
        val request = AudioPlayCtrRequest()
        request.operation = 4
        sendCtrRequest(request)
    }

    /**
     * Unlike the other commands, a missing group reports false at once. The answer goes only to
     * funCallback, not to the controller's callback, and no status change or IdleTimer start
     * happens.
     */
    fun queryPlayInfo(funCallback: (Boolean) -> Unit) {
        if (!PenConfigStore.hasGroup(deviceId)) {
            funCallback.invoke(false)
            return
        }
        val request = AudioPlayCtrRequest()
        request.operation = 3
        val eventObject: Payload = Payload.EventBuilder<AudioPlayCtrRequest>().setEventID("CTR_AUDIO_PLAYINFO")
                .withDeviceID(MqttManager.getInstance().deviceId)
                .setParam(request).setAppID(TimeUtils2.currentTime().toString())
                .build()
        proxy.publishByProduct(deviceId, eventObject, PlayInfoCallback(funCallback))


    }

    /**
     * This is a nested class, not an inner one, so it works on the device id carried by the reply
     * payload rather than the controller's. The Boolean is true only in the release case below; a
     * null payload, a missing param or any other state yields false.
     */
    class PlayInfoCallback(private val callback: (Boolean) -> Unit): MqttProxy.MqttCallback {
            override fun onResult(pay: Payload?, err: FileInfoBuilder?) {
                var result = false
                if (pay != null && pay.getFirstParam<Any?>() != null) {
                    val info: AudioPlayInfoResponse? =
                        pay.getFirstParam<AudioPlayInfoResponse?>()
                    if (info != null) {
                        //仅在state为2且stoppedReason为3时释放设备并取消倒计时
                        if (info.state == 2) {
                            if (info.stoppedReason == 3) {
                                DeviceMediaSuperManager.getInstance().releaseDevice(
                                    pay.deviceID
                                )
                                DeviceCountdownManager.instance.cancelTimer(pay.deviceID)
                                result = true
                            }
                        }
                    }
                }

                callback.invoke(result)
            }

        override fun getEventId() = "EVENT_AUDIO_PLAYINFOCHANGED"

        override fun getTag() = "CTR_AUDIO_PLAYINFO"

        }

    /**
     * Also called by previous and by changeAudioList when a title is missing.
     */
    fun playIndex(currentIndex: Int) {
        val request = AudioPlayCtrRequest()
        request.operation = 1
        request.currentIndex = currentIndex
        sendCtrRequest(request)
    }

    fun setAutoStop(type: Int,value: Int) {
        val request = AudioPlayCtrRequest()
        request.operation = 7
        // AutoStopConfig is created through the request instance, so it belongs to that request.
        // type and value are sent unchecked.
        val autoStop: AudioPlayCtrRequest.AutoStopConfig = request.AutoStopConfig()
        autoStop.type = type
        autoStop.valueSet = value
        request.autoStop = autoStop
        sendCtrRequest(request)
    }
}

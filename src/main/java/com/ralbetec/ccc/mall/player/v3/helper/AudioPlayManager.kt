/*
 * AudioPlayManager turns device playback status reports and status-change events into tips, toasts
 * and timed-out signals for a single registered PlayStatusListener. startPlay stores the listener
 * and subscribes playInfoListener to DeviceMediaSuperManager. Each accepted report cancels all
 * pending messages and, depending on its state, schedules delayed "too long" and "timeout"
 * messages on a main-looper handler. onStatusChanged schedules connection tips and starts a
 * network poll that cancels them once the network is connected. stop always drops pending
 * messages, but it unregisters only when its request code matches the one from the latest
 * startPlay.
 */
package com.ralbetec.ccc.mall.player.v3.helper

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.audio.getCurrentAudioId
import app.mqtt.manager.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.scheduler.RxSchedulers
import app.toast.ToastUtils
import app.view.isTablet
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class AudioPlayManager private constructor(){

    /**
     * The platform label is resolved once, at construction, and is inserted into the connection
     * too-long and timeout toasts.
     */
    private var playerPlatform: String = if (isTablet()) {
        AppContextHolder.getContext().getString(R.string.ccc_core_platform_tab)
    } else {
        AppContextHolder.getContext().getString(R.string.ccc_core_platform_phone)
    }

    private var callback: PlayStatusListener? = null

    /**
     * Set by startPlay and cleared only by a matching stop; while it is false, the handler and
     * playInfoListener ignore everything, so delayed messages that arrive late do nothing.
     */
    private var isInit = false

    //生成一个请求码，只有请求码一样才是同一个注册的才能去解注册
    private var currentRequestCode = 0

    /**
     * Holds the network poll subscription; it is disposed before each new poll, in stopTimer, in
     * startPlay and by the poll itself once connected.
     */
    private var timer: Disposable? = null

    /**
     * The handler runs on the main looper, so tips and toasts reach the UI thread; messages are
     * queued with delays and cancelled all at once with removeCallbacksAndMessages(null).
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (!isInit) {
                    return
                }
                when (msg.what) {
                    TIP_TYPE_PREPARE -> callback?.showTip(
                        AppContextHolder.getContext().getString(R.string.mall_player_status_tip_prepare_play)
                    )
                    TIP_TYPE_DEVICECONNECTTING -> callback?.showTip(
                        AppContextHolder.getContext().getString(R.string.mall_play_audio_connectting_device)
                    )
                    TIP_TYPE_DEVICECONNECTTING_TOOLONG -> ToastUtils.showShortToast(
                        AppContextHolder.getContext()
                            .getString(R.string.mall_play_audio_connectting_device_too_long, playerPlatform)
                    )
                    // The timeout cases pass true to setTimedOut, while every other path in this
                    // class calls it with the default false.
                    TIP_TYPE_DEVICECONNECTTING_TIMEOUT -> {
                        callback?.setTimedOut(true)
                        ToastUtils.showShortToast(
                            AppContextHolder.getContext()
                                .getString(R.string.mall_play_audio_connectting_device_timeout, playerPlatform)
                        )
                    }
                    TIP_TYPE_LOADING_TOOLONG -> ToastUtils.showShortToast(
                        AppContextHolder.getContext()
                            .getString(R.string.mall_play_audio_loading_too_long)
                    )
                    TIP_TYPE_LOADING_TIMEOUT -> {
                        callback?.setTimedOut(true)
                        ToastUtils.showShortToast(
                            AppContextHolder.getContext()
                                .getString(R.string.mall_play_audio_loading_timeout)
                        )
                    }
                    TIP_TYPE_BUFFER_TOOLONG, TIP_TYPE_BUFFER_TOOLONG_2 -> ToastUtils.showShortToast(
                        AppContextHolder.getContext()
                            .getString(R.string.mall_play_audio_buffer_too_long)
                    )
                    TIP_TYPE_BUFFER_TIMEOUT -> {
                        callback?.setTimedOut(true)
                        ToastUtils.showShortToast(
                            AppContextHolder.getContext()
                                .getString(R.string.mall_play_audio_buffer_timeout)
                        )
                    }
                }
            }
        }

    //是否去显示loading提示
    private var shouldDoLoadingTip = true

    /**
     * Maps a device ID to the audio id it last reported with state 6; the loading and buffering
     * tips are skipped for that same audio, and every stop clears the map.
     */
    private val deviceActiveAudio = HashMap<String, String?>()

    private val playInfoListener: ResultCallback<AudioPlayInfoResponse> = object : ResultCallback<AudioPlayInfoResponse> {
        override fun onResult(isSuccess: Boolean, response: AudioPlayInfoResponse?) {
            if (!isSuccess || response == null) return
            if (!isInit) return
            if (TextUtils.isEmpty(response.deviceID)) {
                return
            }
            // Reports from any device other than the current one are dropped before anything is
            // cancelled.
            val deviceID = DeviceMediaSuperManager.getInstance().currentDeviceID
            if (deviceID != response.deviceID) return
            // Any accepted report, including an unhandled state, cancels every pending message,
            // the connection tips from onStatusChanged among them, so each report restarts the tip
            // schedule.
            handler.removeCallbacksAndMessages(null)
            Logger2.d("")

            val audioId: String = response.getCurrentAudioId()
            // For example, state 4 for audio "a" with no state-6 record shows the buffering tip,
            // toasts at 12 s and at 24 s, then times out at 36 s, unless another report arrives
            // first and cancels them.
            when (response.state) {
                -1, 0, 5, 6, 7 -> {
                    callback?.setTimedOut()
                    if (response.state == -1) {
                        ToastUtils.showShortToast(resolveErrorText(response))
                    }
                    if (response.state == 6) {
                        deviceActiveAudio[response.deviceID] = audioId
                    }
                }
                2 -> {
                    callback?.showTip(null)
                }
                3 -> {
                    // Same check as in the buffering branch: when this audio was last seen with
                    // state 6 on this device, no tip or timers are started.
                    if (deviceActiveAudio[response.deviceID] != audioId) {
                        callback?.showTip(
                            AppContextHolder.getContext().getString(R.string.mall_play_audio_loading)
                        )
                        handler.sendEmptyMessageDelayed(TIP_TYPE_LOADING_TOOLONG, 6000L)
                        handler.sendEmptyMessageDelayed(TIP_TYPE_LOADING_TIMEOUT, 12000L)
                    }
                }
                4 -> {
                    if (deviceActiveAudio[response.deviceID] != audioId) {
                        callback?.showTip(
                            AppContextHolder.getContext().getString(R.string.mall_play_audio_bufferring)
                        )
                        handler.sendEmptyMessageDelayed(TIP_TYPE_BUFFER_TOOLONG, 12000L)
                        handler.sendEmptyMessageDelayed(TIP_TYPE_BUFFER_TOOLONG_2, 24000L)
                        handler.sendEmptyMessageDelayed(TIP_TYPE_BUFFER_TIMEOUT, 36000L)
                    }
                }
            }
        }
    }

    /**
     * failedReason values 1 to 4 select specific messages, and any other value falls back to the
     * unknown-error text.
     */
    private fun resolveErrorText(response: AudioPlayInfoResponse): String {
        return when (response.failedReason) {
            1 -> AppContextHolder.getContext()
                .getString(R.string.mall_play_audio_not_support_format)
            2 -> AppContextHolder.getContext()
                .getString(R.string.mall_play_audio_error_network_loading)
            3 -> AppContextHolder.getContext()
                .getString(R.string.mall_play_audio_error_network_url)
            4 -> AppContextHolder.getContext()
                .getString(R.string.mall_play_audio_error_network)
            else -> AppContextHolder.getContext().getString(R.string.mall_play_audio_error_unknown)
        }
    }


    interface PlayStatusListener {
        fun showTip(tip: String?)
        fun setTimedOut(isTimeOut: Boolean = false)
    }

    companion object {
        //当前正准备播放
        private const val TIP_TYPE_PREPARE = 1

        //设备连接中
        private const val TIP_TYPE_DEVICECONNECTTING = 2

        //设备连接太长
        private const val TIP_TYPE_DEVICECONNECTTING_TOOLONG = 3

        //设备连接超时
        private const val TIP_TYPE_DEVICECONNECTTING_TIMEOUT = 4

        //loading太长
        private const val TIP_TYPE_LOADING_TOOLONG = 5

        //loading超时
        private const val TIP_TYPE_LOADING_TIMEOUT = 6

        //播放缓冲太长(12s)
        private const val TIP_TYPE_BUFFER_TOOLONG = 7

        //播放缓冲超长(24s)
        private const val TIP_TYPE_BUFFER_TOOLONG_2 = 10

        //播放缓冲超时(36s)
        private const val TIP_TYPE_BUFFER_TIMEOUT = 8

        /**
         * The constructor is private, so this synchronized lazy value is the only instance,
         * created on the first getInstance call.
         */
        private val lazyInstance: Lazy<AudioPlayManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {AudioPlayManager() }

        fun getInstance(): AudioPlayManager {
            return lazyInstance.value
        }
    }

    /**
     * Cancels every queued tip, ends the network poll and tells the listener that playback is not
     * timed out.
     */
    private fun stopTimer() {
        Logger2.d("")
        handler.removeCallbacksAndMessages(null)
        timer?.dispose()
        callback?.setTimedOut()
    }

    /**
     * Schedules a connecting tip at 3 s, a too-long toast at 9 s and a timeout at 15 s; the
     * network poll started next can cancel all three.
     */
    private fun checkAndDoPlayFail() {
        stopTimer()
        handler.sendEmptyMessageDelayed(TIP_TYPE_DEVICECONNECTTING, 3000L)
        handler.sendEmptyMessageDelayed(TIP_TYPE_DEVICECONNECTTING_TOOLONG, 9000L)
        handler.sendEmptyMessageDelayed(TIP_TYPE_DEVICECONNECTTING_TIMEOUT, 15000L)
        checkNetworkAndDoPlayFail()
    }

    // Polls the network once a second for up to 15 seconds and clears the pending tips once connected
    @SuppressLint("MissingPermission")
    private fun checkNetworkAndDoPlayFail() {
        timer?.dispose()
        // The interval emits its first tick after one second, and its 15 ticks span the same 15 s
        // as the connection timeout message; the check runs on the main thread.
        timer = Observable.interval(1, TimeUnit.SECONDS)
            .take(15)
            .subscribeOn(RxSchedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong: Long? ->
                val context = AppContextHolder.getContext()
                val isConnected = NetworkUtils.isConnected(context)
                if (isConnected) {
                    handler.removeCallbacksAndMessages(null)
                    callback?.setTimedOut()
                    // Disposing from inside doOnNext ends the poll at the first connected tick, so
                    // no later tick repeats the cancel.
                    timer?.dispose()
                }
                Logger2.d("" + !isConnected)
            }
            .doOnDispose { Logger2.d("") }
            .subscribe()
    }

    //数据状态发生变化
    fun onStatusChanged(position: Int) {
        // Only positions 1, 4 and 5 start the connection tip schedule; any other value is ignored.
        when (position) {
            1 -> {
                checkAndDoPlayFail()
                shouldDoLoadingTip = false
            }
            4, 5 -> checkAndDoPlayFail()
        }
    }

    fun stop(requestCode: Int) {
        //自己发送，自己注销
        handler.removeCallbacksAndMessages(null)
        deviceActiveAudio.clear()
        // Pending messages and the audio map are cleared even on a mismatch; for example, after
        // startPlay(l1, 1) then startPlay(l2, 2), stop(1) leaves l2 registered.
        if (requestCode == currentRequestCode) {
            isInit = false
            DeviceMediaSuperManager.getInstance().removeCallback(playInfoListener)
            callback = null
        }
    }

    /**
     * Replaces any earlier listener and request code without unregistering them; it disposes the
     * poll but leaves already queued messages in place.
     */
    fun startPlay(
        callback: PlayStatusListener,
        requestCode: Int
    ) {
        isInit = true
        this.callback = callback
        DeviceMediaSuperManager.getInstance().addCallback(playInfoListener)
        currentRequestCode = requestCode
        shouldDoLoadingTip = true
        timer?.dispose()
    }

}

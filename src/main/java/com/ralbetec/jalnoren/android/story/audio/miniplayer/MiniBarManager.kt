/*
 * Holds playback state shared by every registered mini player bar and fans EventBus events out to
 * those bars on the main thread. Handlers update currentAudio, duration and position, then call
 * the bars' loading and refresh hooks. playingState and showTipsState are observed forever from
 * init, so each setValue on them reaches every bar through setPlaying or setMuted. playMode
 * decides who writes playingState: MediaManager state events in AppPlay, and device play-info
 * events plus PlayInteractionListener in ElreZo. toggleElreZo switches that mode, and
 * getCurrentPlayer caches one controller for the current device.
 */
package com.ralbetec.jalnoren.android.story.audio.miniplayer

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.audio3.AudioPublishUtils
import events.DeviceCommandEvent
import events.DeviceOnlineEvent
import app.deviceevent.DeviceStateEvent
import events.PlayInfoChangedEvent
import app.elrezo.PlayEventListener
import app.elrezo.PlayState
import logging.Logger2
import app.model2.AudioChangedEvent
import app.model2.CodedName
import app.model2.Marker
import app.model2.TimeSpan
import mqttevent.MqttConnectEvent
import rx.SchedulerTransformer
import common.KeyValueStore
import app.text.substringAfterMarker
import audio.playback.AudioPlaybackHelper
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager
import com.ralbetec.jalnoren.android.story.device.event.DeviceListReadyEvent
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.events.LoadPlaylistFailedEvent
import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceAudioPlayManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.mall.player.v3.player.PlayControllerCache
import com.ralbetec.ccc.mall.player.v3.player.PlayInteractionController
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.DeviceStatusManager
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.ccc.ui.util.ktx.isMqttInstance
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 统一管理所有迷你播放条的播放状态与界面刷新
 */
object MiniBarManager{

    /**
     * Registered bars in insertion order. addMiniBarView skips duplicates, and every event handler
     * walks this list.
     */
    private val miniBarViews = mutableListOf<MiniPlayerListener>()
    /**
     * Starts in AppPlay, and only toggleElreZo assigns it.
     */
    private var playMode = PlaySource.AppPlay
    /**
     * Reused by getCurrentPlayer while its deviceID matches the current device, and replaced
     * otherwise.
     */
    private var currentPlayer: PlayInteractionController?=null

    /**
     * Every setValue, even one that repeats the value, is delivered to all bars by the forever
     * observer registered in init.
     */
    private var playingState = MutableLiveData<Boolean>()
    private var showTipsState = MutableLiveData<Boolean>()
    private var messageState = MutableLiveData<String>()

    /**
     * Instance ids of devices asked to connect in toggleElreZo; each id is removed on its
     * first matching CONNECTED event.
     */
    private val pendingMqttInstanceIds = mutableListOf<String>()

    /**
     * A single shared instance, so getCurrentPlayer can detach it from the old controller before
     * attaching it to the new one.
     */
    private val playInteractionListener = PlayInteractionListener()

    private var currentAudio: AudioDetailBean? = null
    /**
     * Both values are in seconds: TimeSpan supplies seconds, and millisecond positions are divided
     * by 1000 before being stored.
     */
    private var duration = 0
    private var position = 0

    init {
        // This object never unregisters, so it receives events for as long as the process lives.
        EventBus.getDefault().register(this)

        currentAudio = MediaManager.getInstance().currentAudio
        val audioRecordManager = AudioRecordManager.getInstance()
        if (audioRecordManager.hasRecord(currentAudio)) {
            var recordPosition = audioRecordManager.getRecordPosition().toInt()
            // A nonzero saved position is moved forward by 1000 ms before conversion. For example,
            // 42300 ms becomes 43300 and then position 43, while 0 stays 0.
            if (recordPosition != 0) {
                recordPosition += 1000
            }
            duration = currentAudio?.audioPlayLen?.toInt() ?: 0
            position = recordPosition / 1000
        }

        // LiveData.observeForever must be called on the main thread, so the first access to this
        // object has to happen there. These observers are never removed.
        playingState.observeForever {
            dispatchPlayingChanged(it)
        }
        showTipsState.observeForever {
            dispatchShowTipsChanged(it)
        }
    }

    private fun dispatchPlayingChanged(playing:Boolean){
        miniBarViews.forEach {
            it.setPlaying(playing)
        }
    }

    private fun dispatchShowTipsChanged(showTips:Boolean){
        miniBarViews.forEach {
            it.setMuted(showTips)
        }
    }

    /**
     * 当前音频播放的进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimeSpan) {
        duration = event.endSeconds
        // Clamps the start to the end. For example, start 130 with end 120 gives position 120, and
        // start 50 gives 50.
        position = when {
            event.startSeconds < duration -> event.startSeconds
            else -> duration
        }
        miniBarViews.forEach {
            it.hideLoading()
        }
    }

    /**
     * 刷新当前音频及时长
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Marker) {
        currentAudio = MediaManager.getInstance().currentAudio
        // Falls back to the recorded audio when MediaManager has nothing loaded, so duration can
        // still be shown.
        if (currentAudio == null) {
            currentAudio = AudioRecordManager.getInstance().recordedAudio
        }
        duration = currentAudio?.audioPlayLen?.toInt() ?: 0
        miniBarViews.forEach {
            it.hideLoading()

            // Because this runs inside the loop, playingState is reset only when at least one bar
            // is registered, and it is set once per bar.
            if (playMode == PlaySource.AppPlay) {
                playingState.value = false
            }
            it.refresh()
        }
    }

    /**
     * 当前音频播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CodedName?) {
        val state = MediaManager.getInstance().playbackStateValue
        var isPlaying = false
        Logger2.d("AudioBottomMiniPlayerFragment->onEventMainThread>>>state : $state")
        currentAudio = MediaManager.getInstance().currentAudio
        when (state) {
            // In states 0 and 1, the helper's millisecond position is converted to seconds and the
            // bars show loading. isPlaying stays false.
            0, 1 -> {
                position = (AudioPlaybackHelper.getPlaybackPosition() / 1000).toInt()
                miniBarViews.forEach {
                    it.showLoading()
                }
            }
            // 6 is the only state counted as playing here.
            6 -> isPlaying = true
            7 -> {
                /** 播放错误 */
                val appContext: Context = AppContextHolder.getAppContext()
                // When the network is up, a toast is shown unless the audio is a paid detail. The
                // failure text in event.name chooses between the resource-missing message and the
                // network message. When offline, no toast is shown and each bar gets onStop
                // instead.
                if (NetworkUtils.isConnected(appContext)) {
                    if (!AudioPublishUtils.isPaidDetail(currentAudio)) {//收费节目不提示
                        if (event != null
                            && event.name != null) {
                            if (event.name.contains("播放源获取失败")) {
                                ToastUtils.showToast(appContext, "找不到资源哦")
                            } else {
                                ToastUtils.showToast(appContext, "播放失败，请检查网络状态")
                            }
                        } else {
                            ToastUtils.showToast(appContext, "播放失败，请检查网络状态")
                        }
                    }
                } else {
                    miniBarViews.forEach {
                        it.onStop()
                    }
                }
            }
        }
        miniBarViews.forEach {
            // Only AppPlay mirrors the MediaManager state into playingState. In ElreZo, bars are
            // refreshed and the device-driven value is left alone.
            when {
                playMode == PlaySource.AppPlay -> playingState.value = isPlaying
            }
            it.refresh()
        }
    }

    /**
     * 音频切换
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {
        currentAudio = MediaManager.getInstance().currentAudio
        // A new audio restarts at 0 seconds. The old duration is kept until a later TimeSpan or
        // Marker event.
        position = 0
        miniBarViews.forEach {
            // Hiding before showing resets each bar's loading indicator, even if it was already
            // visible.
            it.hideLoading()
            it.showLoading()
        }
        // Bars get onPrepared 500 ms after the switch, on the schedulers chosen by
        // applySchedulers.
        Observable.just(1)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe {
                miniBarViews.forEach {
                    it.onPrepared()
                }
            }
    }

    /**
     * 设备状态变化，刷新播放条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceStateEvent) {
        miniBarViews.forEach {
            it.hideLoading()
            it.refresh()
        }
    }

    /**
     * 发送命令给设备完成 消除loading
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceCommandEvent) {
        miniBarViews.forEach {
            it.hideLoading()
        }
    }

    /**
     * 设备播放信息变化，设备播放模式下同步播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayInfoChangedEvent) {
        // The state comes from the current device's play info, not from the event itself.
        val state: Int = getPlayInfo().state
        // Device states 3 and 4 both count as playing, and only mirror into playingState in
        // ElreZo mode.
        val isPlaying = state == 3 || state == 4
        miniBarViews.forEach {
            it.hideLoading()
            it.refresh()
            if (playMode == PlaySource.ElreZo) {
                playingState.value = isPlaying
            }
        }
    }

    /**
     * MQTT连接成功后，刷新等待连接的设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MqttConnectEvent) {
        if (event.state != BranoRio.CONNECTED) {
            return
        }

        // The event's instance id is cut with substringAfterMarker and compared against the plain
        // mqttInstanceConfigID strings stored by toggleElreZo. Because remove returns false for
        // ids that are not pending, each pending id leads to at most one refresh pass.
        if(!pendingMqttInstanceIds.remove(event.instanceId.substringAfterMarker())){
            return
        }

        // Refreshes only the online devices that belong to this MQTT instance and now report as
        // connected.
        DeviceInfoCache.listOnline().forEach {
            if (it.isMqttInstance(event.instanceId)
                && MqttConnector.instance.isDeviceConnected(it.deviceID)) {
                DeviceMediaSuperManager.getInstance().refreshDevice(it.deviceID)
            }
        }
    }

    /**
     * 设备列表获取成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceListReadyEvent) {
        // The call order leaves every bar refreshed and showing loading.
        miniBarViews.forEach {
            it.hideLoading()
            it.refresh()
            it.showLoading()
        }
    }

    /**
     * 设备上下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceOnlineEvent) {
        if (!event.isOnline) {
            miniBarViews.forEach {
                it.hideLoading()
                it.refresh()
                it.showLoading()
            }
        }
    }

    /**
     * 播放列表加载失败时清除播放记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loadPlaylistFailedEvent: LoadPlaylistFailedEvent) {
        // Nothing is cleared while audio or radio is playing.
        if (MediaManager.getInstance().isPlayingOrRadio) {
            return
        }
        // Only the "ByUserDownload" type clears the record. position is left unchanged.
        if (loadPlaylistFailedEvent.type == "ByUserDownload") {
            AudioRecordManager.getInstance().clear()
            currentAudio = null
            duration = 0
            miniBarViews.forEach {
                it.hideLoading()
            }
        }
    }

    private fun showMessage(message:String){
        miniBarViews.forEach {
            // This return exits showMessage itself, since forEach is inline, so at most one toast
            // appears however many bars are showing.
            if(it.isShowing()){
                ToastUtils.showShortToast(message)
                return
            }
        }
    }

    /**
     * 切换APP/设备播放模式
     */
    fun toggleElreZo(){
        var toggleMode = playMode
        when (toggleMode) {
            PlaySource.AppPlay -> {
                // This is captured before the status fetch. The callback's refresh decision and
                // the mode switch below both use this snapshot.
                var hasCastDevice = CastDeviceManager.instance.getCastDevices().isNotEmpty()
                pendingMqttInstanceIds.clear()
                // The callback acts only on success. Connected online devices are refreshed only
                // when there is no cast device. The rest are asked to connect and their instance
                // ids are queued once for the MqttConnectEvent handler.
                DeviceStatusManager.getInstance().fetchDeviceStatuses(false) { success ->
                            if (success) {
                                DeviceInfoCache.listOnline().forEach {
                                    if(MqttConnector.instance.isDeviceConnected(it.deviceID)){
                                        if(!hasCastDevice){
                                            DeviceMediaSuperManager.getInstance()
                                                .refreshDevice(it.deviceID)
                                        }
                                    }else{
                                        MqttConnector.instance.connectDevice(it.deviceID)
                                        if(!pendingMqttInstanceIds.contains(it.mqttInstanceConfigID.toString())){
                                            pendingMqttInstanceIds.add(it.mqttInstanceConfigID.toString())
                                        }
                                    }
                                }
                            }
                        }
               // Without a cast device, the mode stays AppPlay and the method returns early. The
               // bar refresh and tip handling below are skipped.
               if(!hasCastDevice){
                   ToastUtils.showToast(AppContextHolder.getAppContext(), "设备播放后，才能点击按钮查看播放信息哦～")
                   return
               }
                DeviceMediaSuperManager.getInstance()
                    .setCurrentDevice(getCurrentDeviceId())
                toggleMode = PlaySource.ElreZo
            }

            PlaySource.ElreZo -> {
                toggleMode = PlaySource.AppPlay
                // Leaving ElreZo always resets playing to false, so no device state lingers in app
                // mode.
                playingState.value = false
            }
        }

        this.playMode = toggleMode
        miniBarViews.forEach {
            it.hideLoading()
            it.showLoading()
            it.refresh()
            // playingState can still be null if nothing has set it yet. In that case the bar is
            // told it is not playing.
            playingState.value.let { playing->
                it.setPlaying(playing ?: false)
            }
        }

        // Switching modes dismisses a visible tip and stores it as seen, so showTipsIfNeeded won't
        // raise it again.
        if (showTipsState.value == true) {
            showTipsState.value = false
            KeyValueStore.getInstance()
                .put("minibar_show_tips_key", true)
        }
    }

    /**
     * 显示tip
     */
    fun showTipsIfNeeded() {
        // In ElreZo mode, the tip is stored as seen without ever being shown.
        if (playMode == PlaySource.ElreZo) {
            KeyValueStore.getInstance()
                .put("minibar_show_tips_key", true)
            return
        }
        val showTips = KeyValueStore.getInstance()
            .getBoolean("minibar_show_tips_key", false)
        // The tip is raised only if it was never stored as seen and is not already showing.
        if (!showTips && showTipsState.value != true) {
            showTipsState.value = true
        }
    }

    fun addMiniBarView(iMiniBarView: MiniPlayerListener){
        if(miniBarViews.contains(iMiniBarView)){
            return
        }
        miniBarViews.add(iMiniBarView)
    }

    fun isPreparing():Boolean{
        // True while playing or on radio, or when the playback state is 6, the same value the
        // state handler treats as playing.
        return MediaManager.getInstance().isPlayingOrRadio || MediaManager.getInstance().playbackStateValue == 6
    }

    fun getCurrentAudio():AudioDetailBean?{
        return currentAudio
    }

    fun getCurrentAudioBean():AudioBean?{
        // Looks up the device-side audio for the current cast device, unlike getCurrentAudio,
        // which returns the app-side MediaManager audio.
        return DeviceAudioPlayManager.getInstance().getCurrentAudio(getCurrentDeviceId())
    }

    fun getCurrentDeviceId():String{
        return CastDeviceManager.instance.getCurrentDevice()
    }

    fun getPlayInfo():AudioPlayInfoResponse{
        return DeviceMediaSuperManager.getInstance().getPlayInfo(getCurrentDeviceId())
    }

    fun getPosition():Int{
        return position
    }

    fun getPlayingState(): MutableLiveData<Boolean> {
        return playingState
    }

    fun getShowTipsState(): MutableLiveData<Boolean> {
        return showTipsState
    }

    fun getMessageState(): MutableLiveData<String> {
        return messageState
    }

    /**
     * Recomputed on every read from the current cast device, and never cached.
     */
    val isDeviceConnected:Boolean
        get() = DeviceMediaSuperManager.getInstance()
            .isDeviceReady(CastDeviceManager.instance.getCurrentDevice())

    fun getDuration(): Int {
        return duration
    }

    fun getPlayMode(): PlaySource {
        return playMode
    }

    fun getCurrentPlayer(): PlayInteractionController {
        val deviceId = getCurrentDeviceId()
        // 已有播放控制器且设备未更换时直接复用
        val player = currentPlayer?.takeIf {
            // For example, if the cached controller belongs to device A and the current device is
            // now B, it is dropped. The shared listener then moves to the controller obtained for
            // B.
            it.deviceID == deviceId
        }
        if(player!=null){
            return player
        }
        currentPlayer?.removeListener(playInteractionListener)
        // PlayControllerCache may return an existing controller for this device. Removing the
        // listener first keeps it attached to only one controller.
        currentPlayer = PlayControllerCache.getOrCreate(deviceId
            ,false)
        currentPlayer!!.addListener(playInteractionListener)
        return currentPlayer!!
    }

    fun removeMiniBarView(iMiniBarView: MiniPlayerListener) {
        miniBarViews.remove(iMiniBarView)
    }

    /**
     * 设备播放交互回调
     */
    private class PlayInteractionListener : PlayEventListener{
        override fun onPlayInfo(
            deviceCode: Int,
            response: AudioPlayInfoResponse
        ) {

        }

        override fun playInteraction(playInteractionEnum: PlayState, extendInfo: String) {
            val instance = MiniBarManager
            // Interactions are ignored outside ElreZo.
            if(instance.playMode != PlaySource.ElreZo){
                return
            }
            // Resets to false first, so only LOADING ends with playing true. ERROR, TIMEOUT and
            // any other state leave it false.
            instance.playingState.setValue(false)
            if(playInteractionEnum == PlayState.LOADING){
                instance.playingState.setValue(true)
            }else if(playInteractionEnum == PlayState.ERROR) {
                instance.showMessage("播放失败")
            }else if(playInteractionEnum == PlayState.TIMEOUT){
                // A non-empty extendInfo selects the device-offline message, and an empty one
                // selects the generic timeout message.
                if(extendInfo.isNotEmpty()){
                    instance.showMessage("设备未联网，请通过按键进行播放控制")
                }else{
                    instance.showMessage("等待超时，请检查设备网络状态")
                }
            }
        }
    }
}

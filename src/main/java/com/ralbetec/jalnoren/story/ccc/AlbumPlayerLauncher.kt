/*
 * Sends an album to a bound device for playback, and wires the device and MQTT layer into app
 * startup and login. playAlbum first checks the bound devices and then the online devices in
 * DeviceInfoCache, reporting each reason playback did not start to PlayReporter. It then either
 * opens a device chooser or starts the player directly. init registers the lifecycle tracker and
 * initialises the SDK for the environment chosen from developer settings.
 */
package com.ralbetec.jalnoren.story.ccc

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.audio.DevicePlayerLauncher
import app.init.AppInitializer
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import app.ixsavia.PlayReporter
import app.toast.ToastUtils
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.ccc.api.env.EnvType
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.player.common.ElreZoHelper
import com.ralbetec.ccc.mall.player.common.popup.showDeviceChooser
import com.ralbetec.ccc.ui.cache.DeviceInfoCache

object AlbumPlayerLauncher {
    private val mainHandler = Handler(Looper.getMainLooper())

    // 返回值：3 无可用设备，0 弹出设备选择，1 直接播放
    @JvmStatic
    fun playAlbum(
        activity: Activity,
        albumBean: AlbumBean,
        startPos: Int,
        source: String,
        sourceFrom: String,
        commonCallback: ResultCallback<Boolean>
    ): Int {
        val localDevices = DeviceInfoCache.listAll()
        if (localDevices.isEmpty()) {
            // 未添加设备
            ElreZoHelper.showBindDeviceDialog(activity)
            PlayReporter.reportNotStarted("未绑定设备")
            return 3
        }
        val onlineDevices = DeviceInfoCache.listOnline()
        if (onlineDevices.isEmpty()) {
            // 已添加设备但无在线设备
            ToastUtils.showShortToastRes(R.string.ccc_play_device_no_online_device)
            PlayReporter.reportNotStarted("已添加设备但无在线设备")
            return 3
        }
        // The branch depends on the number of bound devices, offline ones included; with two bound
        // devices and one online, the chooser is still shown.
        if (localDevices.size > 1) {
            // 多个设备供选择
            activity.showDeviceChooser(
                false,
                false,
                { d ->
                    DevicePlayerLauncher.startDevicePlayer(
                        activity,
                        d.deviceID,
                        sourceFrom,
                        null,
                        albumBean,
                        startPos,
                        source
                    )
                    // commonCallback is called only after a device is picked here; the direct path
                    // and the cancel path never call it.
                    commonCallback.onResult(true, true)
                },
                { PlayReporter.reportNotStarted("取消选择播放的设备") },
                false,
                null,
                null
            )
        } else {
            // Here exactly one device is bound and at least one is online, and the first online
            // device is used.
            DevicePlayerLauncher.startDevicePlayer(
                activity,
                onlineDevices[0].deviceID,
                sourceFrom,
                null,
                albumBean,
                startPos,
                source
            )
        }
        // The bound-device count is checked again, so 0 means only that the chooser was opened and
        // playback now depends on the user's choice.
        return if (localDevices.size > 1) 0 else 1
    }


    /**
     * Picks the environment from the developer settings' app domain; a missing, empty or unknown
     * value falls back to RELEASE, so "HostOuterTest" gives STAGING.
     */
    private fun getEnvType(): EnvType {
        val host =
            BBDeveloper.getInstance().getDeveloperBean()?.getAppDomainUrl().orEmpty()
        if (TextUtils.isEmpty(host)) {
            return EnvType.RELEASE
        }
        return when (host) {
            "HostInnerDev" -> EnvType.DEV
            "HostOuterTest" -> EnvType.STAGING
            "HostRelease" -> EnvType.RELEASE
            else -> EnvType.RELEASE
        }
    }

    @JvmStatic
    fun init(application: Application, isDebug: Boolean, channelCode: String) {
        // The activities' starts and stops reach the MQTT manager (connect for a device page, foreground
        // state) through the tracker's events.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        AppInitializer.init3(
            application,
            isDebug,
            true,
            11,
            channelCode,
            getEnvType()
        )
    }

    /**
     * Forwards the login state to MqttManager: true logs in with userId, and false logs out and
     * ignores userId.
     */
    @JvmStatic
    fun updateTimer(isLogin: Boolean, userId: Long) {
        if (isLogin) {
            MqttManager.getInstance().login(userId)
        } else {
            MqttManager.getInstance().logout()
        }
    }
}

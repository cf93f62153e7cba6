/*
 * Handles openDevicePlayer: reads a device id and album from a Bundle, then either answers early
 * with "1" or caches the album's audio and opens the device player.
 */
package com.ralbetec.ccc.servicerouter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import action.ActionResponse
import action.BaseAction
import app.mqtt.manager.MqttManager
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.player.v3.DevicePlayerActivityV3
import com.ralbetec.ccc.mall.player.v3.cache.AudioCache
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady

/**
 * 特性功能: 打开设备播放器
 */
class OpenDevicePlayerAction : BaseAction("openDevicePlayer") {
    override fun execute(data: Any?): ActionResponse {
        val bundle =
            data as? Bundle ?: return ActionResponse("no_impl")

        val context = MqttManager.getInstance().appContext
        val id = bundle.getString("EXTRA_DEVICE_ID")
        val album = bundle.getParcelable<AlbumBean>("extra_album_data")

        // If either check passes, the response is "1" and no screen opens.
        if (context.checkDeviceReady(id, isShowWarn = false)) {
            //设备在线
            return ActionResponse("1")
        } else if (ModuleControlManager.getInstance()
                .interceptModuleSilently(context, id, ModuleType.AUDIO_PLAY)
        ) {
            return ActionResponse("1")
        } else {
            // Audio is stored under the device id before launch; a null album or list skips this
            // step.
            album?.audioBeanList?.let {
                AudioCache.instance.storeAudioBeans(id, it)
            }
            val intent = Intent(context, DevicePlayerActivityV3::class.java)
            intent.putExtra("extra_player_bundle", bundle)
            // NEW_TASK lets startActivity work when the application context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

            // Skipped on Android 8.0 (O) and for non-Activity contexts.
            if (context is Activity && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                context.overridePendingTransition(0, 0)
            }
        }
        return ActionResponse()
    }
}

/*
 * Opens DevicePlayerActivityV3 for one device. The launch returns early when any of three checks
 * holds: network state, a device update block, or module interception. Otherwise it packs the
 * arguments into a Bundle sent as "extra_player_bundle". If an album is given, its audio list is
 * also stored in AudioCache under the device ID. The object below forwards Java callers to the
 * same extension.
 */
package app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.player.v3.DevicePlayerActivityV3
import com.ralbetec.ccc.mall.player.v3.cache.AudioCache
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected

// -------- AudioPlayer--------
/**
 * 启动小设备音频播放页，参数
 * @param deviceID    设备唯一ID
 * @param controlType 设备控制类型
 * @param dataSource  播放音频来源
 * @param bean        需要播放的AlbumBean
 * @param audioPos    播放音频的位置
 * @param source      来源
 */
fun Context.startDevicePlayer(deviceID: String,
                              controlType: String,
                              dataSource: String? = "",
                              bean: AlbumBean? = null,
                              audioPos: Int = -1,
                              source: String = "") {
    if (isNetworkConnected()) return
    if (DeviceControlModel2.instance.blockIfUpdating(deviceID)) return
    if (ModuleControlManager.getInstance().interceptModuleSilently(this, deviceID, ModuleType.AUDIO_PLAY)) {
        return
    }

    val intent = Intent(this, DevicePlayerActivityV3::class.java)
    val bundle = Bundle().apply {
        putString("EXTRA_DEVICE_ID", deviceID)
        // A null dataSource leaves the key out. The default "" is still written.
        dataSource?.let { putString("extra_datasource", it) }
        // The AudioCache entry is written before startActivity, so it exists by the time the
        // activity starts.
        bean?.let {
            putParcelable("extra_album_data", it)
            //缓存AudioBeanList
            AudioCache.instance.storeAudioBeans(deviceID, it.audioBeanList)
        }
        putInt("extra_audio_pos", audioPos)
        putString("extra_source", source)
        putString("extra_control_type", controlType)
    }
    intent.putExtra("extra_player_bundle", bundle)
    // NEW_TASK lets this start from a Context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    // The enter/exit animation is turned off only when started from an Activity and not on Android
    // 8.0 (API 26).
    if (this is Activity && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
        this.overridePendingTransition(0, 0)
    }
}

// -------- AudioPlayer--------

/** The launcher's callers name it as an object: each call hands on to [startDevicePlayer] above. */
object DevicePlayerLauncher {
    /**
     * Arguments map in order: type to controlType, listType to dataSource, currentIndex to
     * audioPos, and from to source.
     */
    @JvmStatic
    fun startDevicePlayer(
        context: Context,
        deviceId: String,
        type: String,
        listType: String?,
        albumBean: AlbumBean?,
        currentIndex: Int,
        from: String
    ) = context.startDevicePlayer(deviceId, type, listType, albumBean, currentIndex, from)
}

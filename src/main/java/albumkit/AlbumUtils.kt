package albumkit

import app.audio.getAudioKey
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager

object AlbumUtils {

    /**
     * True when the album is the device's own play queue: the same audios in the same order as
     * the queue the device last reported. An empty album or no device id is never the device's.
     */
    fun isDeviceAlbum(album: AlbumBean, deviceId: String?): Boolean {
        if (deviceId.isNullOrEmpty() || album.audioBeanList.isEmpty()) return false
        val queue = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId).audios
        return album.audioBeanList.map { it.getAudioKey() } == queue
    }
}

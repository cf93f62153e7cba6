package com.ralbetec.jalnoren.story.hicar

import android.content.Intent
import android.os.Bundle
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.core.App
import com.ralbetec.jalnoren.core.service.setting.SettingManager

/**
 * What the HiCar screens share: whether HiCar mode is on, and the ways from one HiCar screen to another.
 */
object HiCarHolder {

    object HiCarModeChecker {
        /** HiCar mode is the setting that the HiCar entry turns on. */
        fun isEnabled(): Boolean = SettingManager.getDefault().hiCarMode

        /** The downloads tab is offered while there are downloaded audios to list. */
        @JvmStatic
        fun isDownloadEnabled(): Boolean =
            DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO)?.isNotEmpty() == true

        /** Whether the HiCar screen plays: HiCar mode is on and the player plays. */
        object PlayState {
            @JvmStatic
            fun isPlaying(): Boolean = isEnabled() && MediaManager.getInstance().isPlaying()
        }
    }

    object Navigator {
        /** The HiCar entry's extras: "isHiCarMode" switches HiCar mode; without it the mode stays as it is. */
        @JvmStatic
        fun handleIntent(params: Bundle) {
            val settings = SettingManager.getDefault()
            settings.hiCarMode = params.getBoolean("isHiCarMode", settings.hiCarMode)
        }

        /** album_id, album_name */
        @JvmStatic
        fun openAlbum(params: Bundle) = open("com.ralbetec.jalnoren.story.hicar.album.AlbumDetailActivity", params)

        /** audio_id, audio_name */
        @JvmStatic
        fun openAudioPlay(params: Bundle) = open("com.ralbetec.jalnoren.story.hicar.audio.AudioPlayActivity", params)

        @JvmStatic
        fun openAudioDetail(params: Bundle) = openAudioPlay(params)

        /** The player's catalog button: the play queue. */
        @JvmStatic
        fun openMenu(params: Bundle) = open("com.ralbetec.jalnoren.story.hicar.audio.AudioPlayListActivity", params)

        @JvmStatic
        fun openHistory() = open("com.ralbetec.jalnoren.story.hicar.record.RecentlyPlayedActivity", null)

        @JvmStatic
        fun openDownloads() = open("com.ralbetec.jalnoren.story.hicar.record.DownloadedActivity", null)

        private fun open(activityName: String, params: Bundle?) {
            val context = App.getContext()
            val intent = Intent().setClassName(context, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            params?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}

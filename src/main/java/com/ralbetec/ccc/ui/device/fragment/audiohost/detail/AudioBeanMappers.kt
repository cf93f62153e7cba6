/*
 * Turns album audio and device-file list items into AudioBean playback entries and collects them
 * from a BindingAdapter's models.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.mqtt.pen.param.DeviceFile

fun AlbumAudioData.albumAudioToBean(): AudioBean {
    return AudioBean().apply {
        // A non-numeric or empty albumAudioID gives an albumID of 0.
        albumID = albumAudioID.toLongOrNull() ?: 0L
        audioID = this@albumAudioToBean.audioID
        duration = this@albumAudioToBean.duration.toInt()
        title = audioName
        sortIndex = this@albumAudioToBean.sortIndex
        imgUrl = coverUrl
    }
}

fun DeviceFile.deviceFileToBean(): AudioBean {
    return AudioBean().apply {
        // A device file is identified only by its path, and its other AudioBean fields keep their
        // defaults.
        localAudioId = filePath
        title = name
    }
}

fun BindingAdapter.collectAudioBeans(): List<AudioBean> {
    return buildList {
        // Null or empty models give an empty list, and items of any other type are skipped, so the
        // result can be shorter than the model list.
        models?.takeIf { it.isNotEmpty() }?.forEach { item ->
            when (item) {
                is AlbumAudioData -> add(item.albumAudioToBean())
                is DeviceFile -> add(item.deviceFileToBean())
            }
        }
    }
}

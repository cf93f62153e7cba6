/*
 * Offers Context extensions that open AudioDetailActivity with a route path in "key_type", which
 * the host reads to pick its detail page. Each extension also passes the device id and either the
 * play info or the album id.
 */
package com.ralbetec.ccc.ui.device

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ralbetec.ccc.ui.model.page.PlayListInfo

/**
 * When a launcher is given, the activity starts through it so the caller receives the result;
 * otherwise it starts with no result.
 */
fun Context.startDetailLocal(
    deviceID: String,
    playInfo: PlayListInfo,
    launcher: ActivityResultLauncher<Intent>? = null,
) {
    val intent = Intent(this, AudioDetailActivity::class.java)
    intent.putExtra("key_type", "/navigation/detail_local")
    intent.putExtra("key_audio_play_info", playInfo)
    intent.putExtra("key_device_id", deviceID)
    if (launcher != null) {
        launcher.launch(intent)
    } else {
        startActivity(intent)
    }
}

fun Context.startDetailOnline(deviceId: String, albumId: Long, isLocalMap: Boolean = false) {
    // Setting isLocalMap to true selects "/navigation/detail_online_map_local"; the default false
    // selects "/navigation/detail_online".
    val type = if (isLocalMap) "/navigation/detail_online_map_local" else "/navigation/detail_online"
    val intent = Intent(this, AudioDetailActivity::class.java)
    intent.putExtra("key_type", type)
    intent.putExtra("key_album_id", albumId)
    intent.putExtra("key_device_id", deviceId)
    startActivity(intent)
}

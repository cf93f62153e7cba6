/*
 * Opens RecStickerCollectionActivity with the device id under "key_device_id".
 * FLAG_ACTIVITY_NEW_TASK lets non-activity contexts start it.
 */
package com.ralbetec.ccc.ui.device.rec

import android.content.Context
import android.content.Intent

fun Context.startStickerCollection(deviceID: String) {
    val intent = Intent(this, RecStickerCollectionActivity::class.java)
    intent.putExtra("key_device_id", deviceID)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/*
 * Opens RecStickerListActivity with book id, resource name and device id extras. There is no
 * new-task flag, so the caller should be an activity context.
 */
package com.ralbetec.ccc.ui.device.rec

import android.content.Context
import android.content.Intent

fun Context.startStickerList(bookID: String, deviceID: String, resName: String) {
    val intent = Intent(this, RecStickerListActivity::class.java)
    intent.putExtra("extra_book_id", bookID)
    intent.putExtra("extra_res_name", resName)
    intent.putExtra("key_device_id", deviceID)
    startActivity(intent)
}
